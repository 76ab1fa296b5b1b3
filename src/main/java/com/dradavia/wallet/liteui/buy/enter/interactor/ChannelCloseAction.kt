/*
 * Callback that closes the producer scope's channel without a cause, so receivers see a normal end
 * rather than an error.
 */
package com.dradavia.wallet.liteui.buy.enter.interactor

import android.util.Range
import kotlinx.coroutines.channels.ProducerScope

class ChannelCloseAction(private val scope: ProducerScope<Range<Double>>) : () -> Unit {
    override fun invoke() {
        scope.channel.close()
    }
}
