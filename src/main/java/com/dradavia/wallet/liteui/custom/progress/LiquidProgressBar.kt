/*
 * Draws an indeterminate progress bar whose drawable is a row of circles, and renders the whole
 * view through a hardware layer whose paint turns alpha into a near-binary black mask so blurred
 * overlapping circles fuse into one shape. Setting circlesAlphaThreshold rebuilds that paint.
 */
package com.dradavia.wallet.liteui.custom.progress

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import com.dradavia.wallet.liteui.R

class LiquidProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.liquidProgressViewLiteStyle
) : ProgressBar(context, attrs, defStyleAttr) {

    companion object {
        private const val MAX_ALPHA = 255f
        private const val ALPHA_MULTIPLIER = 160f
        private const val DEFAULT_ALPHA_THRESHOLD = 205f
    }

    val liquidProgressDrawable: LiquidProgressDrawable
    var circlesAlphaThreshold: Float = DEFAULT_ALPHA_THRESHOLD
        set(value) {
            field = value
            recalculateFilter()
        }

    init {
        liquidProgressDrawable = LiquidProgressDrawable(context)
        indeterminateDrawable = liquidProgressDrawable
        recalculateFilter()
    }

    // Amplifies alpha and cuts it at the threshold so overlapping blurred circles merge like liquid.
    private fun createLiquidAlphaFilter(): Paint {
        val paint = Paint()
        // Output alpha works out to 255 + 160 * (alpha - threshold). With the default 205, b =
        // 8000 and c = 32545, so alpha 205 or more saturates to 255 and alpha below about 203.4
        // clamps to 0. The RGB rows are zero, so the mask is black.
        val b = (MAX_ALPHA - circlesAlphaThreshold) * ALPHA_MULTIPLIER
        val c = ALPHA_MULTIPLIER * MAX_ALPHA - MAX_ALPHA - b
        paint.colorFilter = ColorMatrixColorFilter(ColorMatrix(floatArrayOf(
            0f, 0f, 0f, 0f, 0f,
            0f, 0f, 0f, 0f, 0f,
            0f, 0f, 0f, 0f, 0f,
            0f, 0f, 0f, ALPHA_MULTIPLIER, -c)))
        return paint
    }

    private fun recalculateFilter() {
        // The paint applies to the composited layer, so overlapping circles merge before the
        // threshold is applied.
        setLayerType(View.LAYER_TYPE_HARDWARE, createLiquidAlphaFilter())
    }
}
