/*
 * Replaces the interactor's cached fiat-currency list with the new response, then computes the
 * allowed amount range for one fiat code and sends it into the producer scope. The cache is
 * cleared before refilling, so it holds only the latest response.
 */
package com.dradavia.wallet.liteui.buy.enter.interactor

import android.util.Range
import com.dradavia.wallet.model.network.payment.provider.PaymentHandler
import com.dradavia.wallet.model.util.web.providers.PaymentFiatCurrencyDto
import kotlinx.coroutines.channels.ProducerScope

class ProvidersResponseHandler(private val interactor: BuyCurrencyEnterAmountInteractor,
                               private val fiatCurrencyCode: String,
                               private val scope: ProducerScope<Range<Double>>
) : (List<PaymentFiatCurrencyDto>) -> Unit {
    override fun invoke(providers: List<PaymentFiatCurrencyDto>) {
        interactor.cachedPaymentFiatCurrency.also { cachedData ->
            cachedData.clear()
            providers.forEach {
                cachedData.add(it)
            }
        }
        // An empty (0..0) range means no limits are known, so any amount is allowed
        val range = PaymentHandler().getRangeForCurrency(fiatCurrencyCode, providers).let { r ->
            if (r.lower == 0.0 && r.upper == 0.0) {
                // For example, a 0.0..0.0 result from PaymentHandler becomes
                // 0.0..Double.MAX_VALUE, while 10.0..500.0 passes through unchanged.
                Range(0.0, Double.MAX_VALUE)
            } else r
        }
        // trySend does not suspend; if the channel is closed or full, the range is dropped without
        // an error.
        scope.trySend(range)
    }
}
