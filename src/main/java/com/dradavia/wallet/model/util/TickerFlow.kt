/*
 * Turns off a view's clicks and turns them back on after a delay. A one-shot flow waits, then
 * emits once, and the view becomes clickable again on that emission. The pending job is kept in
 * one top-level variable, so dropTickerJob can cancel it.
 */
package com.dradavia.wallet.model.util

import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Shared by all views, so each new call replaces the reference to the previous job.
 */
var tickerJob: Job? = null

fun View.disableClickWithReleaseTimeout(releaseDelayMs: Long, scope: CoroutineScope) {
    // A view that is already disabled starts no second job.
    if (!isClickable) return
    isClickable = false
    tickerJob = tickerFlow(releaseDelayMs)
        .onEach { isClickable = true }
        .launchIn(scope)
}

fun dropTickerJob(){
    tickerJob?.cancel()
    tickerJob = null
}

/**
 * Emits only once, after periodMillis, and then completes.
 */
fun tickerFlow(periodMillis: Long = 1500): Flow<Unit> = flow<Unit> {
    delay(periodMillis)
    emit(Unit)
}

// Function forms of the tickerJob setter, as callers use them.
@JvmName("assignTickerJob")
fun setTickerJob(job: Job?) {
    tickerJob = job
}

@JvmName("assignTickerJobExt")
fun Job.setTickerJob() = setTickerJob(this)
