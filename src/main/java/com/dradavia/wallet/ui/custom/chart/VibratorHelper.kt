/*
 * Decides when a balance change gives a short vibration, keeping its state in file-level variables
 * shared by every caller in the process. The first call after start or resetVibrationEffectValue
 * vibrates; later calls vibrate on any change from the previous balance or, with the filter on,
 * when the balance strays from a smoothed estimate by more than a period-dependent percentage.
 */
package com.dradavia.wallet.ui.custom.chart

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.dradavia.wallet.App
import com.dradavia.wallet.model.util.Period
import kotlin.math.abs

private const val defaultVibrationTimeMillis = 30L
private var vibrator: Vibrator? = null


private var errorEstimate = 0f
private const val errMeasure = 0.8f
private var lastEstimate = 0f
/**
 * Percent threshold for calculateChangeKoef's result; stays 0.5 until a filtered call sets it from
 * the period.
 */
private var changeKoefPercentage = 0.5f

private fun calculateChangePercentKoefByPeriod(period: Period) {
    changeKoefPercentage = when (period) {
        Period.HOUR -> 0.2f
        Period.DAY -> 0.4f
        Period.WEEK -> 0.6f
        Period.MONTH -> 1.2f
        Period.YEAR -> 5.0f
    }

}

    private const val measurmentSpeed = 0.001f

    fun doVibrationEffectOnBalanceChange(
        balance: Float,
        period: Period = Period.WEEK,
        enableFilter: Boolean = false
    ) {
        // Looked up lazily and kept once found; a null lookup is retried on the next call.
        if (vibrator == null) {
            vibrator =
                (App.instance?.getSystemService(Context.VIBRATOR_SERVICE)) as? Vibrator
        }
        val lastBalanceFilter = lastBalance

        if (lastBalanceFilter == null) {
            performVibration()
        }
        if (enableFilter) {
            calculateChangePercentKoefByPeriod(period)
            val filteredBalance = kalman(balance)
            val changeKoef: Float = calculateChangeKoef(balance, filteredBalance)
            // A zero balance never vibrates here. With WEEK's 0.6 threshold, estimate 50 against
            // balance 100 differs by 50 percent, so it vibrates.
            if (lastBalanceFilter != null
                && balance.compareTo(0.0f) != 0
                && changeKoef > changeKoefPercentage
            ) {
                performVibration()
            }
        } else {
            if (lastBalanceFilter != null && balance.compareTo(lastBalanceFilter) != 0) {
                performVibration()
            }
        }
        lastBalance = balance
    }

// Difference between the balance and the filtered balance, in percent of the larger one
private fun calculateChangeKoef(balance: Float, filteredBalance: Float): Float {
    return if (balance > filteredBalance) {
        (balance - filteredBalance) / balance * 100
    } else {
        100 * ((filteredBalance - balance) / filteredBalance)
    }
}

// One step of a simple one-dimensional Kalman filter over the balance values
private fun kalman(newBalance: Float): Float {
    errorEstimate = errMeasure
    // Both terms equal errMeasure, so k is always 0.5 and the estimate moves halfway toward the
    // new balance: from 0, balance 100 gives 50, another 100 gives 75.
    val k = errorEstimate / (errorEstimate + errorEstimate)
    val lastEstimateLoc = lastEstimate
    val newEstimate = (newBalance - lastEstimateLoc) * k + lastEstimateLoc
    errorEstimate =
        measurmentSpeed * abs(lastEstimateLoc - newEstimate) + (1 - k) * errMeasure
    lastEstimate = newEstimate
    return newEstimate
}

private var lastBalance: Float? = null

    private fun performVibration() {
        // VibrationEffect needs API 26; older devices use the duration-only call, and a null
        // vibrator makes both a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(
                VibrationEffect.createOneShot(
                    defaultVibrationTimeMillis,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            vibrator?.vibrate(defaultVibrationTimeMillis)
        }
    }
    
    /**
     * The next balance call then vibrates as a first call and the filter restarts from 0; the
     * period threshold is kept.
     */
    fun resetVibrationEffectValue() {
        lastEstimate = 0f
        lastBalance = null
        errorEstimate = 0f
    }
