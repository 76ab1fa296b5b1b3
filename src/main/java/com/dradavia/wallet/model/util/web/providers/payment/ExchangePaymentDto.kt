/*
 * Payment record for a swap between two assets that adds source and target token, currency and
 * wallet to the shared PaymentDto fields. Gson also reads inherited fields, so one JSON object
 * fills both levels.
 */
package com.dradavia.wallet.model.util.web.providers.payment

import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.dradavia.wallet.model.util.web.currency.WalletReference
import com.dradavia.wallet.model.util.web.token.TokenDto
import com.google.gson.annotations.SerializedName

/**
 * Payment object
 */
class ExchangePaymentDto() : PaymentDto() {
    @SerializedName("from_token")
    var fromToken: TokenDto? = null

    @SerializedName("to_token")
    var toToken: TokenDto? = null

    @SerializedName("from_currency")
    var fromCurrency: CurrencyDto? = null

    @SerializedName("to_currency")
    var toCurrency: CurrencyDto? = null

    @SerializedName("from_wallet")
    var fromWallet: WalletReference? = null

    @SerializedName("to_wallet")
    var toWallet: WalletReference? = null

    /**
     * Every field here defaults to null, so an absent key stays null rather than becoming zero.
     */
    @SerializedName("digital_target_amount")
    var digitalTargetAmount: Double? = null

    @SerializedName("digital_fee")
    var digitalFee: Double? = null

    @SerializedName("digital_extra_fee")
    var digitalExtraFee: Double? = null
}
