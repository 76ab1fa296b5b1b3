/*
 * Request body like the quote-based payment request, but with a user location added and every
 * field required at construction. userLocation alone is immutable.
 */
package com.dradavia.wallet.model.util.web.providers

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class PaymentRequestDto(
    @SerializedName("quote_id")
    var quoteId: String,

    @SerializedName("wallet_id")
    var walletId: String,

    @SerializedName("user_location")
    val userLocation: String,

    @SerializedName("fiat_currency")
    var fiatCurrency: String,

    @SerializedName("total")
    var total: String,

    @SerializedName("counter_total")
    var counterTotal: String,
): Serializable
