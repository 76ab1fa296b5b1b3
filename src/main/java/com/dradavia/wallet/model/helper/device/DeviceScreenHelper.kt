/*
 * Sorts the device screen into Normal or Small by its diagonal in inches and stores the result in
 * the top-level typeScreenSize. detectScreenSizeInches must run with an Activity before
 * typeScreenSize holds anything but Undefined. Once the size is set, later calls leave it as it
 * is. screenWidth reads the current width from the application's resources each time it is
 * accessed.
 */
package com.dradavia.wallet.model.helper.device

import android.app.Activity
import android.util.DisplayMetrics
import android.view.Display
import com.dradavia.wallet.App
import kotlin.math.pow
import kotlin.math.sqrt

fun detectScreenSizeInches(activity: Activity) {
    // Undefined is the first enum constant, so this check passes only while no size has been set.
    if (typeScreenSize <= TypeScreenSize.Undefined) {
        val screenSizeInches = getScreenSizeInches(activity)
        if (screenSizeInches is DisplaySize.Success) {
            // Example: 1080x2400 pixels at ydpi 400 gives a diagonal of about 2632 / 400 = 6.58
            // inches, so the screen is Normal.
            typeScreenSize = if (screenSizeInches.size >= ULTIMATE_DIAGONAL) {
                TypeScreenSize.Normal
            } else {
                TypeScreenSize.Small
            }
        } else if (screenSizeInches is DisplaySize.NotDetected) {
            typeScreenSize = TypeScreenSize.Small
        }
    }
}

private fun getScreenSizeInches(activity: Activity): DisplaySize.DetectorResult {
    return try {
        val display: Display = activity.windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getRealMetrics(metrics)
        val width = metrics.widthPixels.toFloat()
        val height = metrics.heightPixels.toFloat()
        // Screen diagonal in inches
        val diagonalInches: Float =
            sqrt(width.pow(2) + height.pow(2)) / metrics.ydpi
        DisplaySize.Success(diagonalInches)
    } catch (e: Exception) {
        DisplaySize.NotDetected()
    }
}

/**
 * Returns 0 when the app instance or its resources are unavailable.
 */
fun getScreenWidth() = App.instance?.applicationContext?.resources?.displayMetrics?.widthPixels?.toFloat() ?: 0f

val screenWidth: Float @JvmName("screenWidthValue") get() = getScreenWidth()

private const val ULTIMATE_DIAGONAL = 5.0f

var typeScreenSize: TypeScreenSize =
    TypeScreenSize.Undefined
