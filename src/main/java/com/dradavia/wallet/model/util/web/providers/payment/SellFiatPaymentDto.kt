/*
 * Adds the same four fiat fields as SellCryptoPaymentDto to PaymentDto. fiatCurrency is a plain
 * string code and defaults to empty.
 */
package com.dradavia.wallet.model.util.web.providers.payment

import com.google.gson.annotations.SerializedName

/**
 * Payment object
 */
class SellFiatPaymentDto() : PaymentDto() {
    @SerializedName("fiat_amount")
    var fiatAmount: Double = 0.0

    @SerializedName("fiat_fee")
    var fiatFee: Double = 0.0

    @SerializedName("fiat_total")
    var fiatTotal: Double = 0.0

    @SerializedName("fiat_currency")
    var fiatCurrency: String = ""
}
