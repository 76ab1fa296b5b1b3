/*
 * Draws a row of identical circles centred in its bounds and animates them by drawable level:
 * every circle but the first slides one slot left, while the first travels from the leftmost slot
 * to the rightmost. The size and count properties reshape the shared circle drawable and recompute
 * slot centres through recalculate, which a bounds change also calls. onLevelChange only stores
 * offsets, and draw reads them. Slot centres stay empty until the first bounds change or property
 * write, because property initialisers bypass the setters.
 */
package com.dradavia.wallet.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import com.dradavia.wallet.R

class LiquidProgressDrawable(context: Context) : Drawable() {

    /**
     * Centre x of each slot; for example, width 200, dotSize 20, margin 10 and count 4 give 55,
     * 85, 115, 145.
     */
    private var circlesPositions: FloatArray = floatArrayOf()
    private var dotSize = 0
    private var dotsPositionOffset = 0.0f
    private var dropPositionOffset = 0.0f
    /**
     * Flips each time the level reaches MAX_LEVEL, which reverses the direction of the sweep.
     */
    private var moveForward = true

    /**
     * One drawable is reused for every circle, and its bounds are centred on the origin so
     * drawCircle only needs a translate.
     */
    private val circleDrawable: Drawable =
        ContextCompat.getDrawable(context, R.drawable.liquid_progress_circle)!!
    var innerCircleSize: Int = context.resources.getDimensionPixelSize(R.dimen.size_default_liquid_inner_circle)
        set(value) {
            field = value
            recalculate()
        }
    var outerCircleSize: Int = context.resources.getDimensionPixelSize(R.dimen.size_default_liquid_outer_circle)
        set(value) {
            field = value
            recalculate()
        }
    var gradientSize: Int = context.resources.getDimensionPixelSize(R.dimen.size_default_liquid_gradient)
        set(value) {
            field = value
            recalculate()
        }
    var circlesMargin: Int = context.resources.getDimensionPixelSize(R.dimen.margin_default_liquid_circles)
        set(value) {
            field = value
            recalculate()
        }
    var circlesCount: Int = DEFAULT_CIRCLES_SIZE
        set(value) {
            field = value
            recalculate()
        }

    init {
        recalculateCircleDrawable()
    }

    private fun drawCircle(canvas: Canvas, positionOffset: Float) {
        val restore = canvas.save()
        // Moves the origin to the slot centre at mid height, so the circle is drawn centred on
        // that point.
        canvas.translate(positionOffset, bounds.height().toFloat() / 2)
        circleDrawable.draw(canvas)
        canvas.restoreToCount(restore)
    }

    /**
     * Width of all dots plus the gaps between them, for example 4 × 20 + 3 × 10 = 110.
     */
    private fun getTotalWidth(): Int = dotSize * circlesCount + circlesMargin * (circlesCount - 1)

    private fun recalculate() {
        recalculateCircleDrawable()
        // Left edge of the centred row, for example 100 - 55 = 45; adding half a dot gives the
        // first centre, 55.
        val circlesPosition = bounds.width() / 2f - getTotalWidth() / 2f
        val xPositionOffset = circlesPosition + dotSize / 2f
        circlesPositions = FloatArray(circlesCount)
        if (circlesCount > 0) {
            for (indexer in 0 until circlesCount) {
                circlesPositions[indexer] = (xPositionOffset + circlesMargin * indexer) + (dotSize * indexer)
            }
        }
        invalidateSelf()
    }

    private fun recalculateCircleDrawable() {
        // Sizes apply only when the resource is a layer list whose first two layers are gradient
        // shapes, with layer 0 as the outer circle and layer 1 as the inner one.
        if (circleDrawable is LayerDrawable) {
            val layerDrawable = circleDrawable
            val outerCircle = layerDrawable.getDrawable(0) as GradientDrawable
            outerCircle.setSize(outerCircleSize, outerCircleSize)
            outerCircle.gradientRadius = gradientSize.toFloat()
            val innerCircle = layerDrawable.getDrawable(1) as GradientDrawable
            innerCircle.setSize(innerCircleSize, innerCircleSize)
        }
        // The drawable's intrinsic width becomes the slot width used for spacing and for the total
        // row width.
        val maxCircleSize = circleDrawable.intrinsicWidth
        dotSize = maxCircleSize
        val halfCircleSize = maxCircleSize / 2
        // Subtracting half from the full size keeps odd sizes whole; for example, 21 gives bounds
        // from -10 to 11.
        circleDrawable.setBounds(
            -halfCircleSize,
            -halfCircleSize,
            maxCircleSize - halfCircleSize,
            maxCircleSize - halfCircleSize
        )
    }

    override fun draw(canvas: Canvas) {
        val count = circlesCount
        if (count == 0) {
            return
        }
        // Circles 1 to n-1 shift left by up to one slot step (dotSize + margin); with the example
        // slots and offset 0.5 they sit at 70, 100 and 130.
        for (indexer in 1 until count) {
            drawCircle(
                canvas,
                circlesPositions[indexer] - (circlesPositions[1] - circlesPositions[0]) * dotsPositionOffset
            )
        }
        // The first circle is drawn last, so it sits on top as it moves from slot 0 to the last
        // slot; at offset 0.5 it is at 55 + 90 × 0.5 = 100, over a sliding circle.
        drawCircle(
            canvas,
            circlesPositions[0] + (circlesPositions[circlesCount - 1] - circlesPositions[0]) * dropPositionOffset
        )
    }

    override fun getIntrinsicHeight(): Int = circleDrawable.intrinsicHeight

    override fun getIntrinsicWidth(): Int = getTotalWidth()

    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        recalculate()
    }

    override fun onLevelChange(level: Int): Boolean {
        // Maps level 0..10000 to 0..1; for example, 2500 gives 0.25.
        val levelOffset = level.toFloat() / MAX_LEVEL
        // Reaching the maximum reverses direction before the offset is chosen, so in forward mode
        // that same call yields 1 - 1 = 0.
        if (level == MAX_LEVEL) {
            moveForward = !moveForward
        }
        if (moveForward) {
            dotsPositionOffset = levelOffset
            dropPositionOffset = levelOffset
        } else {
            dotsPositionOffset = 1 - levelOffset
            dropPositionOffset = dotsPositionOffset
        }
        // Returning true tells the caller that the appearance changed and needs redrawing.
        return true
    }

    companion object {

        private const val MAX_LEVEL = 10000
        private const val DEFAULT_CIRCLES_SIZE = 4

    }

}
