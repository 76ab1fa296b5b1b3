/*
 * Hosts a LiquidProgressBar centred in a frame and recolours everything it draws. The whole view
 * is rendered through a hardware layer whose paint carries a color matrix built from circlesColor.
 * Changing the color rebuilds that paint. The size and count properties keep no state here and
 * read or write the child's liquidProgressDrawable directly.
 */
package com.dradavia.wallet.ui.custom

import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.dradavia.wallet.R

class LiquidProgressView : FrameLayout {

    private val liquidProgressBar = LiquidProgressBar(context)

    /**
     * Java-visible setter kept apart from the property setter, which the JvmName below renames so
     * the two do not clash on the same JVM signature.
     */
    fun setCirclesColor(value: Int) {
        circlesColor = value
    }

    @set:JvmName("assignCirclesColor")
    var circlesColor = Color.BLACK
        set(value) {
            field = value
            recalculateFilter()
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val liquidProgressBarLayoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        liquidProgressBarLayoutParams.gravity = Gravity.CENTER
        addView(liquidProgressBar, liquidProgressBarLayoutParams)
        // Applies the filter for the initial black value; the attribute read next sets the color
        // again through the property setter, which rebuilds the filter.
        recalculateFilter()

        // Black when the color is not set.
        val view = context.theme.obtainStyledAttributes(attrs, R.styleable.LiquidProgressView, 0, 0)
        try {
            circlesColor = view.getColor(R.styleable.LiquidProgressView_circlesColor, Color.BLACK)
        } finally {
            view.recycle()
        }
    }

    /**
     * Each output RGB channel ignores the input and takes its constant from circlesColor, while
     * alpha passes through unchanged, so every drawn pixel becomes circlesColor at its own
     * transparency; for example, 0xFF3366 paints RGB 255, 51, 102.
     */
    private fun createLiquidColorFilter(): Paint {
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(
            ColorMatrix(
                floatArrayOf(
                    0f,
                    0f,
                    0f,
                    0f,
                    Color.red(circlesColor).toFloat(),
                    0f,
                    0f,
                    0f,
                    0f,
                    Color.green(circlesColor).toFloat(),
                    0f,
                    0f,
                    0f,
                    0f,
                    Color.blue(circlesColor).toFloat(),
                    0f,
                    0f,
                    0f,
                    1f,
                    0f
                )
            )
        )
        return paint
    }

    private fun recalculateFilter() {
        // The layer paint's filter applies to the composited layer, so the child's circles are
        // tinted after they are drawn.
        setLayerType(LAYER_TYPE_HARDWARE, createLiquidColorFilter())
    }

    /**
     * Passes straight through to the child bar's threshold accessors without keeping a copy here.
     */
    var circlesAlphaThreshold: Float
        get() = liquidProgressBar.getCirclesAlphaThreshold()
        set(value) {
            liquidProgressBar.setCirclesAlphaThreshold(value)
        }

    /**
     * Each size write goes to the child's drawable, whose own setter does any recomputation.
     */
    var outerCircleSize: Int
        get() = liquidProgressBar.liquidProgressDrawable.outerCircleSize
        set(value) {
            liquidProgressBar.liquidProgressDrawable.outerCircleSize = value
        }

    var gradientSize: Int
        get() = liquidProgressBar.liquidProgressDrawable.gradientSize
        set(value) {
            liquidProgressBar.liquidProgressDrawable.gradientSize = value
        }

    var innerCircleSize: Int
        get() = liquidProgressBar.liquidProgressDrawable.innerCircleSize
        set(value) {
            liquidProgressBar.liquidProgressDrawable.innerCircleSize = value
        }

    var circlesMargin: Int
        get() = liquidProgressBar.liquidProgressDrawable.circlesMargin
        set(value) {
            liquidProgressBar.liquidProgressDrawable.circlesMargin = value
        }

    var circlesCount: Int
        get() = liquidProgressBar.liquidProgressDrawable.circlesCount
        set(value) {
            liquidProgressBar.liquidProgressDrawable.circlesCount = value
        }

}
