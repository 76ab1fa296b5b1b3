/*
 * Response holding the default fiat code and the list of offered codes. Either stays null when
 * absent from the JSON.
 */
package com.dradavia.wallet.model.util.web.fiat

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class FiatCurrencyInfoDto : Serializable {
    @SerializedName("default_fiat_currency")
    var defaultFiatCurrency: String? = null

    @SerializedName("fiat_currencies")
    var fiatCurrencies: List<String>? = null
}
