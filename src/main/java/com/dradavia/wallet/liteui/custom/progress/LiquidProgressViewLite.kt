/*
 * Wraps a LiquidProgressBar centered in a frame and gives the frame its own hardware layer whose
 * paint recolors every pixel to circlesColor while keeping alpha, so the inner bar's black alpha
 * mask comes out in the chosen color. The remaining properties only forward to the inner bar or
 * its drawable, whose setters do the recomputing.
 */
package com.dradavia.wallet.liteui.custom.progress

import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.dradavia.wallet.liteui.R

class LiquidProgressViewLite @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var circlesColor: Int = Color.BLACK
        set(value) {
            field = value
            recalculateFilter()
        }
    private val liquidProgressBar: LiquidProgressBar = LiquidProgressBar(context)

    init {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        addView(liquidProgressBar, layoutParams)
        // Installs the filter with the default black before the styled attributes are read.
        recalculateFilter()


        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.LiquidProgressViewLite,
            0, 0)
        try {
            // Assigning through the setter rebuilds the filter with the new color.
            circlesColor = typedArray.getColor(R.styleable.LiquidProgressViewLite_circleColorLite, Color.BLACK)
        } catch (e: Exception) {
            // If reading the color throws, the error is only printed and the black filter stays in
            // place.
            e.printStackTrace()
        } finally {
            typedArray.recycle()
        }

    }

    // Replaces the color of the circles with circlesColor while keeping their alpha.
    private fun createLiquidColorFilter(): Paint {
        val paint = Paint()
        // Only the red, green and blue channels of circlesColor are used, as constant offsets with
        // zero weights, so its own alpha has no effect. For 0xFF2196F3, every pixel becomes 33,
        // 150, 243 with its alpha unchanged.
        paint.colorFilter = ColorMatrixColorFilter(ColorMatrix(floatArrayOf(
            0f, 0f, 0f, 0f, Color.red(circlesColor).toFloat(),
            0f, 0f, 0f, 0f, Color.green(circlesColor).toFloat(),
            0f, 0f, 0f, 0f, Color.blue(circlesColor).toFloat(),
            0f, 0f, 0f, 1f, 0f)))
        return paint
    }

    private fun recalculateFilter() {
        setLayerType(View.LAYER_TYPE_HARDWARE, createLiquidColorFilter())
    }

    /**
     * Reads and writes go straight to the inner bar, so setting this rebuilds the bar's threshold
     * filter.
     */
    var circlesAlphaThreshold: Float
        set(value) {
            liquidProgressBar.circlesAlphaThreshold = value
        }
        get() = liquidProgressBar.circlesAlphaThreshold
    /**
     * Setting any of these size or count properties makes the drawable resize its circle and
     * recompute positions before redrawing.
     */
    var innerCircleSize: Int
        set(value) {
            liquidProgressBar.liquidProgressDrawable.innerCircleSize = value
        }
        get() = liquidProgressBar.liquidProgressDrawable.innerCircleSize
    var outerCircleSize: Int
        set(value) {
            liquidProgressBar.liquidProgressDrawable.outerCircleSize = value
        }
        get() = liquidProgressBar.liquidProgressDrawable.outerCircleSize
    var gradientSize: Int
        set(value) {
            liquidProgressBar.liquidProgressDrawable.gradientSize = value
        }
        get() = liquidProgressBar.liquidProgressDrawable.gradientSize
    var circlesMargin: Int
        set(value) {
            liquidProgressBar.liquidProgressDrawable.circlesMargin = value
        }
        get() = liquidProgressBar.liquidProgressDrawable.circlesMargin
    var circlesCount: Int
        set(value) {
            liquidProgressBar.liquidProgressDrawable.circlesCount = value
        }
        get() = liquidProgressBar.liquidProgressDrawable.circlesCount
}
