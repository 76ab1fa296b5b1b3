/*
 * Computes horizontal centers for a row of equally spaced circles and, driven by the drawable
 * level, draws every circle but the first sliding up to one slot left while the first travels from
 * the leftmost to the rightmost slot, with the direction reversing at maximum level. The size and
 * count setters resize the circle resource and recompute positions, and so does a bounds change,
 * so positions are filled only once bounds are set.
 */
package com.dradavia.wallet.liteui.custom.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import com.dradavia.wallet.liteui.R

class LiquidProgressDrawable(context: Context) : Drawable() {

    companion object {

        private const val MAX_LEVEL = 10000
        private const val DEFAULT_CIRCLES_SIZE = 4
    }

    var innerCircleSize = context.resources.getDimensionPixelSize(R.dimen.size_default_liquid_inner_circle_lite)
        set(value) {
            field = value
            recalculate()
        }
    var outerCircleSize = context.resources.getDimensionPixelSize(R.dimen.size_default_liquid_outer_circle_lite)
        set(value) {
            field = value
            recalculate()
        }
    var gradientSize = context.resources.getDimensionPixelSize(R.dimen.size_default_liquid_gradient_lite)
        set(value) {
            field = value
            recalculate()
        }
    var circlesMargin = context.resources.getDimensionPixelSize(R.dimen.margin_default_liquid_circles_lite)
        set(value) {
            field = value
            recalculate()
        }
    var circlesCount = DEFAULT_CIRCLES_SIZE
        set(value) {
            field = value
            recalculate()
        }

    private var circlesPositions = FloatArray(0)
    private var dropPositionOffset = 0f
    private var dotsPositionOffset = 0f
    private var moveForward = true
    private var dotSize = 0
    private val circleDrawable = ContextCompat.getDrawable(context, R.drawable.liquid_progress_circle_lite)!!

    init {
        recalculateCircleDrawable()
    }

    private fun drawCircle(canvas: Canvas, xOffset: Float) {
        val rotateCount = canvas.save()
        canvas.translate(xOffset, bounds.height() / 2f)
        circleDrawable.draw(canvas)
        canvas.restoreToCount(rotateCount)
    }

    private fun getTotalWidth() = circlesCount * dotSize + (circlesCount - 1) * circlesMargin

    private fun recalculate() {
        recalculateCircleDrawable()
        // Positions are circle centers. For width 100, four 10 px dots and margin 5, the total is
        // 55, the start is 27.5 and the centers are 27.5, 42.5, 57.5 and 72.5.
        val startPositionOffset = bounds.width() / 2f - getTotalWidth() / 2f + dotSize / 2f
        circlesPositions = FloatArray(circlesCount)
        if (circlesCount > 0) {
            for (i in circlesPositions.indices) {
                circlesPositions[i] = (startPositionOffset + circlesMargin * i + dotSize * i)
            }
        }
        invalidateSelf()
    }

    private fun recalculateCircleDrawable() {
        if (circleDrawable is LayerDrawable) {
            val circleLayer = circleDrawable
            // Assumes the resource is a layer list whose first two layers are gradient shapes.
            // Layer 0 takes the outer size and the gradient radius, and layer 1 takes the inner
            // size.
            val strokeActiveCircle = circleLayer.getDrawable(0) as GradientDrawable
            strokeActiveCircle.setSize(outerCircleSize, outerCircleSize)
            strokeActiveCircle.gradientRadius = gradientSize.toFloat()
            val activeCircle = circleLayer.getDrawable(1) as GradientDrawable
            activeCircle.setSize(innerCircleSize, innerCircleSize)
        }
        dotSize = circleDrawable.intrinsicWidth
        // Centers the bounds on the origin so drawCircle can translate straight to a center point.
        // An odd size such as 9 gives -4 to 5, which is still 9 wide.
        circleDrawable.setBounds(-dotSize / 2, -dotSize / 2, dotSize - dotSize / 2, dotSize - dotSize / 2)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        recalculate()
    }

    // Direction of the animation flips each time the level reaches its maximum.
    override fun onLevelChange(level: Int): Boolean {
        // For example, level 2500 gives 0.25 moving forward and 0.75 moving backward. Returning
        // true reports that the appearance changed.
        val levelOffset = level / MAX_LEVEL.toFloat()
        if (level == MAX_LEVEL) moveForward = !moveForward
        if (moveForward) {
            dotsPositionOffset = levelOffset
            dropPositionOffset = dotsPositionOffset
        } else {
            dotsPositionOffset = 1f - levelOffset
            dropPositionOffset = dotsPositionOffset
        }
        return true
    }

    override fun draw(canvas: Canvas) {
        if (circlesCount != 0) {
            if (1 < circlesCount) {
                for (i in 1 until circlesCount) {
                    val startOffset = circlesPositions[i]
                    // Each trailing circle moves left by up to one step, so at offset 1 circle i
                    // sits where circle i-1 started and the row looks shifted by one slot.
                    val offset = startOffset - (circlesPositions[1] - circlesPositions[0]) * dotsPositionOffset
                    drawCircle(canvas, offset)
                }
            }
            val startOffset = circlesPositions[0]
            // The first circle crosses the whole row, from the leftmost center at offset 0 to the
            // rightmost at offset 1. With a single circle the span is 0, so it stays put.
            val offset = startOffset + (circlesPositions[circlesCount - 1] - circlesPositions[0]) * dropPositionOffset
            drawCircle(canvas, offset)
        }
    }

    override fun getIntrinsicHeight() = circleDrawable.intrinsicHeight

    override fun getIntrinsicWidth() = getTotalWidth()
}
