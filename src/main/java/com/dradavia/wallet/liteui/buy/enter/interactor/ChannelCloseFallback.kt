/*
 * Has the same effect as ChannelCloseAction: invoking it closes the producer scope's channel with
 * no cause.
 */
package com.dradavia.wallet.liteui.buy.enter.interactor

import android.util.Range
import kotlinx.coroutines.channels.ProducerScope

class ChannelCloseFallback(private val scope: ProducerScope<Range<Double>>) : () -> Unit {
    override fun invoke() {
        scope.channel.close()
    }
}
