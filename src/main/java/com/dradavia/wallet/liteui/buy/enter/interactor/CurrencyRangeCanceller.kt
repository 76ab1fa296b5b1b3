/*
 * Callback that cancels the whole producer scope with a CancellationException carrying the given
 * message, whereas closing the channel would end it normally.
 */
package com.dradavia.wallet.liteui.buy.enter.interactor

import android.util.Range
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope

class CurrencyRangeCanceller(private val scope: ProducerScope<Range<Double>>) : (String) -> Unit {
    override fun invoke(message: String) {
        scope.cancel(CancellationException(message))
    }
}
