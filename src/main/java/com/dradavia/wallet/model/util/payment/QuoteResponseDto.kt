/*
 * Holds the body of a provider quote: amounts and fees as doubles from snake_case keys, plus the
 * digital currency, quote id and fiat currency code. The initializers run through the no-arg
 * constructor, so a missing number reads as 0.0 and a missing string stays empty.
 */
package com.dradavia.wallet.model.util.payment

import androidx.annotation.Keep
import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class QuoteResponseDto : Serializable {

    @SerializedName("digital_amount")
    var digitalAmount: Double = 0.0

    @SerializedName("digital_currency")
    var digitalCurrency: CurrencyDto? = null

    @SerializedName("extra_fee_amount")
    var extraFeeAmount: Double = 0.0

    @SerializedName("fee_amount")
    var feeAmount: Double = 0.0

    @SerializedName("fiat_amount")
    var fiatAmount: Double = 0.0

    @SerializedName("fiat_total")
    var fiatTotal: Double = 0.0

    @SerializedName("network_fee_amount")
    var networkFeeAmount: Double = 0.0

    @SerializedName("provider_fee_amount")
    var providerFeeAmount: Double = 0.0

    /**
     * Taken as sent; nothing here adds up the other fee fields into it.
     */
    @SerializedName("total_fee_amount")
    var totalFeeAmount: Double = 0.0

    @SerializedName("quote_id")
    var quoteId: String? = ""

    @SerializedName("fiat_currency")
    var fiatCurrency: String? = ""
}
