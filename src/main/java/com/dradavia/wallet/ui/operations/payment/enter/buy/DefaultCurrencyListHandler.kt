/*
 * Chooses a default fiat currency from a received list and passes it to the view model, then
 * resumes the suspended caller once setup is done or skipped.
 */
package com.dradavia.wallet.ui.operations.payment.enter.buy

import com.dradavia.wallet.model.util.web.providers.PaymentFiatCurrencyDto

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DefaultCurrencyListHandler(
    private val continuation: Continuation<Unit>,
    private val defaultCode: String,
    private val vm: BuyPaymentVm,
) : (List<PaymentFiatCurrencyDto>) -> Unit {

    override fun invoke(
        list: List<PaymentFiatCurrencyDto>,
    ) {
        // An empty list has no currency to choose, so the caller resumes right away.
        if (list.isEmpty()) continuation.resume(Unit) else {
            // Uses the entry whose code equals defaultCode, else the first entry; e.g. [EUR, USD]
            // with USD gives USD, with GBP gives EUR.
            val defaultCurrencyCode = list.firstOrNull { defaultCode == it.code }?.code
                ?: list.first().code

            if (defaultCurrencyCode == null) {
                continuation.resume(Unit)
            } else {
                // The continuation resumes only after setFiatCurrency finishes.
                vm.setFiatCurrency(
                    fiatCurrencyCode = defaultCurrencyCode,
                    fiatCurrencies = list,
                    onComplete = ResumeDefaultCurrency(continuation = continuation),
                )
            }
        }
    }

}
