package com.dradavia.wallet.ui.base

import android.app.Activity
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.util.Log

/**
 * Min and max are both 1.0, so any system font scale, for example 1.3 or 0.85, ends up as 1.0.
 */
private const val DEFAULT_FONT_SCALE = 1.0F
private const val MAX_FONT_SCALE = 1.0F
private const val MIN_FONT_SCALE = 1.0F

/**
 * To keep all screen elements in the same place for all the same mobile device,
 * we use normals screen sizes with immutable [MAX_FONT_SCALE]
 */
fun Activity.normalizeScreenScale() {
    // Failures are only logged, so the activity keeps the system scale instead of crashing.
    try {
        normalizeScreenSizes(this)
    } catch (e: Exception) {
        Log.d("LOG_TAG", "error of normalize screen scale. e = ${e.localizedMessage}")
    }
}

/**
 * Applies the adaptive font scale and the matching scaled density
 * to the activity's resources configuration
 */
private fun normalizeScreenSizes(activity: Activity) {
    val configuration = activity.resources.configuration
    configuration.fontScale = getAdaptiveFontSize(configuration.fontScale)
    val metrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(metrics)
    // Scaled density must follow the clamped scale. With density 2.75 and scale 1.0 it becomes
    // 2.75.
    metrics.scaledDensity = configuration.fontScale * metrics.density
    configuration.densityDpi = activity.resources.displayMetrics.densityDpi
    // Applied to the base context's resources, so it affects later lookups, not views that are
    // already inflated.
    activity.baseContext.resources.updateConfiguration(configuration, metrics)
}

/**
 * In case when value is bigger or smaller than the allowed font scale range,
 * font scale is set to [MAX_FONT_SCALE] or [MIN_FONT_SCALE]
 */
private fun getAdaptiveFontSize(defaultFontSize: Float): Float {
    return if (defaultFontSize > MAX_FONT_SCALE) MAX_FONT_SCALE
    else if (defaultFontSize < MIN_FONT_SCALE) MIN_FONT_SCALE
    else defaultFontSize
}
