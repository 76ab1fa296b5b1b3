/*
 * Declares a countdown timer contract for exchange rates, with a thirty-second default length and
 * one-second ticks.
 */
package com.dradavia.wallet.model.background.exchange

interface ExchangeFixedRateTimer {

    fun initialStartEvent(timeValidInterval: String?)

    fun observeTimer(onTick: () -> Unit)

    fun onCleared()

    companion object {
        const val INITIAL_TIME_IN_FUTURE = 30_000L
        const val INITIAL_COUNT_DOWN_INTERVAL = 1_000L
    }
}
