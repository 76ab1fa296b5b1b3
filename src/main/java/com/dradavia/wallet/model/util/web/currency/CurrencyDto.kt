/*
 * Gson model with a currency code and CoinGecko id, both empty until set; also Java-serializable.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class CurrencyDto : Serializable {
    @SerializedName("coingecko_id")
    var coingeckoId: String = ""

    @SerializedName("code")
    var code: String = ""
}
