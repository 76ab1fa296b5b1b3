/*
 * Runs an Android CountDownTimer whose length comes from a remote expiry timestamp or a
 * thirty-second default, and invokes the observer's callback when it finishes. initialStartEvent
 * builds the timer once and then starts it, observeTimer stores the callback, and onCleared
 * cancels and resets the timer. The callback should be registered before the countdown ends,
 * because onFinish reads it at that moment.
 */
package com.dradavia.wallet.model.background.exchange

import android.os.CountDownTimer
import com.dradavia.wallet.model.helper.parseDateFromRemote
import java.util.Date

class ExchangeFixedRateTimerImpl : ExchangeFixedRateTimer {

    /**
     * Holds whole seconds left, written on each tick; a nonzero value makes initialStartEvent skip
     * restarting.
     */
    private var millisUntilFinished: Long = 0
    private var countDownTimer: CountDownTimer? = null
    private var onTick: (() -> Unit)? = null

    private fun isTimerRunning(): Boolean {
        return millisUntilFinished != 0L
    }

    private fun millisInFuture(timeValidInterval: String?): Long {
        timeValidInterval ?: return ExchangeFixedRateTimer.INITIAL_TIME_IN_FUTURE
        val dateFromRemote = parseDateFromRemote(timeValidInterval)
        return if (dateFromRemote != null) {
            // Remaining time is expiry minus now: an expiry 45_000 ms after now gives a 45_000 ms
            // countdown.
            dateFromRemote - Date().time
        } else {
            ExchangeFixedRateTimer.INITIAL_TIME_IN_FUTURE
        }
    }

    override fun initialStartEvent(timeValidInterval: String?) {
        if (isTimerRunning()) {
            return
        }

        // An existing timer is reused and restarted, so a new timeValidInterval has no effect
        // until onCleared resets it.
        if (countDownTimer == null) {
            val millisInFuture = millisInFuture(timeValidInterval)
            val countDownInterval = countDownInterval()
            countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
                override fun onTick(millisUntilFinished: Long) {
                    this@ExchangeFixedRateTimerImpl.millisUntilFinished = millisUntilFinished / 1000
                }

                override fun onFinish() {
                    this@ExchangeFixedRateTimerImpl.onTick?.invoke()
                }
            }
        }
        countDownTimer?.start()
    }

    override fun observeTimer(onTick: () -> Unit) {
        this.onTick = onTick
    }

    override fun onCleared() {
        countDownTimer?.let {
            it.cancel()
            // Calling onFinish here fires the observer's callback once more before it is cleared
            // below.
            it.onFinish()
            countDownTimer = null
            millisUntilFinished = 0L
        }
        onTick = null
    }

    private fun countDownInterval() = ExchangeFixedRateTimer.INITIAL_COUNT_DOWN_INTERVAL
}
