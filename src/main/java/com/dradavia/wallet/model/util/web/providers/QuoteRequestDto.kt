/*
 * Gson body for a quote request: the fiat currency, the amount as a decimal string and the digital
 * currency id, each under its JSON key.
 */
package com.dradavia.wallet.model.util.web.providers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class QuoteRequestDto(): Serializable {
    @SerializedName("fiat_currency")
    var fiatCurrency: String = ""

    @SerializedName("amount")
    var amount: String = "0.0"

    @SerializedName("digital_currency")
    var digitalCurrencyCoingeckoId: String = ""
}
