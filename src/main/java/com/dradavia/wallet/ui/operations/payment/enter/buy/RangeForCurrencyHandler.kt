/*
 * Turns a callback that receives a currency list into one that receives a range. It asks
 * PaymentHandler for the range that matches the given currency title and passes that range to the
 * callback.
 */
package com.dradavia.wallet.ui.operations.payment.enter.buy

import android.util.Range

import com.dradavia.wallet.model.network.payment.provider.PaymentHandler
import com.dradavia.wallet.model.util.web.providers.PaymentFiatCurrencyDto

class RangeForCurrencyHandler(
    private val currency: String,
    private val callback: (Range<Double>) -> Unit
) : (List<PaymentFiatCurrencyDto>) -> Unit {
    override fun invoke(fiatCurrencies: List<PaymentFiatCurrencyDto>) {
        // A new PaymentHandler is made on each call.
        val range = PaymentHandler().getRangeForCurrency(
            currencyTitle = currency,
            fiatPaymentCurrencies = fiatCurrencies,
        )
        callback(range)
    }
}
