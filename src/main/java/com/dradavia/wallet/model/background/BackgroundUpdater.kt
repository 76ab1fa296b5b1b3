/*
 * Runs runWork repeatedly on an IO coroutine, gated by a one-slot channel. resume queues a token
 * that lets the loop run once, and pause marks the updater paused and drops any pending token.
 * After each run the loop waits period milliseconds and queues the next run only while auto-repeat
 * is on and the updater is resumed.
 */
package com.dradavia.wallet.model.background

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

abstract class BackgroundUpdater {

    companion object {
        private val TAG = BackgroundUpdater::class.java.canonicalName
        private const val DEFAULT_PERIOD: Long = 60000 // 1 min
    }

    /**
     * Capacity 1 means repeated resume calls leave at most one pending run, because trySend fails
     * silently when a token is already waiting.
     */
    private var channel = Channel<Unit>(1)
    private var job: Job? = null
    private var delayJob: Job? = null
    private var isResumed = false
    var isAutoRepeatOn = false
    var period = DEFAULT_PERIOD

    fun pause() {
        Log.d(TAG, "Paused")
        isResumed = false
        channel.tryReceive()
    }

    fun resume() {
        Log.d(TAG, "Resumed")
        isResumed = true
        channel.trySend(Unit)
    }


    fun isResumed() = isResumed

    fun start() {
        // Each call launches a new loop on a fresh scope, and job keeps only the latest one.
        job = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                channel.receive()
                runWork()

                // The wait runs as a child held in delayJob, so cancelling it ends the wait early;
                // the catch absorbs that cancellation and the loop goes on.
                delayJob = launch {
                    try {
                        delay(period)
                    } catch (ce: CancellationException) {
                        // a cancelled delay simply ends the wait
                    }
                }
                delayJob?.join()

                // A pause during the wait stops the re-queue, so the loop blocks on receive until
                // resume is called.
                if (isAutoRepeatOn && isResumed) {
                    channel.trySend(Unit)
                }
            }
        }
    }

    abstract suspend fun runWork()
}
