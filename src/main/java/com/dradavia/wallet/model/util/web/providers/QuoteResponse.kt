/*
 * Gson model of a quote reply, read from snake_case JSON keys. @Keep stops code shrinking from
 * removing or renaming the class and its fields, which Gson's reflective field lookup needs.
 */
package com.dradavia.wallet.model.util.web.providers

import androidx.annotation.Keep
import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class QuoteResponse: Serializable {
    @SerializedName("quote_id")
    var quoteId: String = ""

    @SerializedName("digital_currency")
    var digitalCurrency: CurrencyDto? = null

    @SerializedName("fee_amount")
    var feeAmount: Double = 0.0

    @SerializedName("network_fee_amount")
    var networkFeeAmount: Double = 0.0

    @SerializedName("extra_fee_amount")
    var extraFeeAmount: Double = 0.0

    /**
     * The validity time, fiat total and digital amount stay as raw strings. Only the fee fields
     * and fiatAmount are numbers.
     */
    @SerializedName("valid_until")
    var validUntil: String? = ""

    @SerializedName("fiat_currency")
    var fiatCurrency: String? = ""

    @SerializedName("fiat_amount")
    var fiatAmount: Double? = 0.0

    @SerializedName("fiat_total")
    var fiatTotal: String? = ""

    @SerializedName("digital_amount")
    var digitalAmount: String? = ""

    @SerializedName("fees_included")
    var feesIncluded: Boolean? = false
}
