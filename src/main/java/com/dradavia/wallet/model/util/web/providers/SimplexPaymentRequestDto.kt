/*
 * Gson body for a payment request that names a quote by quoteId and a wallet by walletId. Totals
 * are sent as strings, and the nullable fields default to empty.
 */
package com.dradavia.wallet.model.util.web.providers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class SimplexPaymentRequestDto(): Serializable {
    @SerializedName("quote_id")
    var quoteId: String = ""

    @SerializedName("wallet_id")
    var walletId: String = ""

    @SerializedName("user_location")
    var userLocation: String? = ""

    @SerializedName("fiat_currency")
    var fiatCurrency: String? = ""

    @SerializedName("total")
    var total: String? = ""

    @SerializedName("counter_total")
    var counterTotal: String? = ""
}
