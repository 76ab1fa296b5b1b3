/*
 * A ProgressBar that uses a LiquidProgressDrawable as its indeterminate drawable and draws on a
 * hardware layer. The layer's paint has a colour matrix that sharpens the alpha channel around
 * circlesAlphaThreshold, and setting the threshold rebuilds that paint.
 */
package com.dradavia.wallet.ui.custom

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar

import com.dradavia.wallet.R

class LiquidProgressBar : ProgressBar {
    companion object {
        private const val  ALPHA_MULTIPLIER = 160F
        private const val  DEFAULT_ALPHA_THRESHOLD = 205F
        private const val  MAX_ALPHA =  255F
    }
    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, R.attr.liquidProgressViewStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        liquidProgressDrawable = LiquidProgressDrawable(getContext())
        circlesAlphaThreshold = DEFAULT_ALPHA_THRESHOLD
        indeterminateDrawable = liquidProgressDrawable
        recalculateFilter()
    }

    val liquidProgressDrawable: LiquidProgressDrawable

    private var circlesAlphaThreshold: Float

    fun getCirclesAlphaThreshold(): Float {
        return circlesAlphaThreshold
    }

    fun setCirclesAlphaThreshold(circlesAlphaThreshold: Float) {
        this.circlesAlphaThreshold = circlesAlphaThreshold
        recalculateFilter()
    }

    private fun recalculateFilter() {
        // A layer paint is applied when the whole layer is composited, so overlapping soft circles
        // are thresholded together rather than one by one.
        setLayerType(LAYER_TYPE_HARDWARE, createLiquidAlphaFilter())
    }

    private fun createLiquidAlphaFilter(): Paint {
        val alpha = circlesAlphaThreshold
        val negativeOffset = MAX_ALPHA - alpha
        // With the default threshold of 205: negativeOffset is 50, and offset = 40800 - 8000 - 255
        // = 32545. Output alpha is 160·a - 32545, clamped to 0..255, so it is 0 at about a ≤ 203.4
        // and 255 at a ≥ 205.
        val offset = MAX_ALPHA * ALPHA_MULTIPLIER - negativeOffset * ALPHA_MULTIPLIER - MAX_ALPHA
        val paint = Paint()
        // The three colour rows are all zero, so every pixel's RGB becomes 0 and only the alpha
        // row has an effect.
        val cm = ColorMatrix(
            floatArrayOf(
                0f, 0f, 0f, 0f, 0f,
                0f, 0f, 0f, 0f, 0f,
                0f, 0f, 0f, 0f, 0f,
                0f, 0f, 0f, ALPHA_MULTIPLIER, -offset
            )
        )
        paint.colorFilter = ColorMatrixColorFilter(cm)
        return paint
    }
}
