/*
 * Multiplies a color's own alpha by a factor and keeps its RGB: alpha 200 with 0.5 gives 100.
 */
package com.dradavia.wallet.model.util

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

@ColorInt
fun @receiver:ColorInt Int.withAlpha(alpha: Float): Int {
    return Color.argb((alpha * Color.alpha(this)).roundToInt(), Color.red(this), Color.green(this), Color.blue(this))
}
