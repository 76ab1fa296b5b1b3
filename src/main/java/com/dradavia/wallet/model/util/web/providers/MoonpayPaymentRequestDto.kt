/*
 * Request body for a quote-based payment. Quote and wallet ids are non-null, while currency and
 * the string amounts may be set to null, which Gson then omits.
 */
package com.dradavia.wallet.model.util.web.providers

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class MoonpayPaymentRequestDto : Serializable {
    @SerializedName("quote_id")
    var quoteId: String = ""

    @SerializedName("wallet_id")
    var walletId: String = ""

    @SerializedName("fiat_currency")
    var fiatCurrency: String? = ""

    @SerializedName("total")
    var total: String? = ""

    @SerializedName("counter_total")
    var counterTotal: String? = ""
}
