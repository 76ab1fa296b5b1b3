/*
 * Gson model of an exchangeable currency, holding its code, CoinGecko id and separate payment
 * option details.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep

import com.dradavia.wallet.model.util.web.tokens.PaymentOptionDetailsDto
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class ExchangeCurrencyDto : Serializable {
    /**
     * Fixed and floating details stay null when the response omits them.
     */
    @SerializedName("fixed")
    var fixed: PaymentOptionDetailsDto? = null

    @SerializedName("floating")
    var floating: PaymentOptionDetailsDto? = null

    @SerializedName("coingecko_id")
    var coingeckoId: String? = ""

    @SerializedName("code")
    var code: String? = ""
}
