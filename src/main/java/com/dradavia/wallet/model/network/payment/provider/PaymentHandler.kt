/*
 * Looks up the allowed fiat amount range for one currency code.
 */
package com.dradavia.wallet.model.network.payment.provider

import android.util.Range
import com.dradavia.wallet.model.util.web.providers.PaymentFiatCurrencyDto

class PaymentHandler {
    fun getRangeForCurrency(currencyTitle: String, fiatPaymentCurrencies: List<PaymentFiatCurrencyDto>): Range<Double> {
        val fiatCurrencyDto = fiatPaymentCurrencies.find { it.code == currencyTitle }
        val min = fiatCurrencyDto?.minAmount ?: 0.0
        var max = fiatCurrencyDto?.maxAmount ?: 0.0
        // android.util.Range rejects a lower bound above the upper bound, so max is raised to min.
        // Min 50 with max 20 gives 50..50, and an unknown code gives 0..0.
        if (min > max) max = min
        return Range(min,max)
    }
}
