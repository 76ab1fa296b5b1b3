/*
 * Payment record that adds fiat amount, fee, total and currency code to PaymentDto. The numeric
 * fields read 0.0 when their keys are absent.
 */
package com.dradavia.wallet.model.util.web.providers.payment

import com.google.gson.annotations.SerializedName

/**
 * Payment object
 */
class SellCryptoPaymentDto() : PaymentDto() {
    @SerializedName("fiat_amount")
    var fiatAmount: Double = 0.0

    @SerializedName("fiat_fee")
    var fiatFee: Double = 0.0

    @SerializedName("fiat_total")
    var fiatTotal: Double = 0.0

    @SerializedName("fiat_currency")
    var fiatCurrency: String = ""
}
