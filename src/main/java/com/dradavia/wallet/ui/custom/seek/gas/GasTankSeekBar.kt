/*
 * Draws a read-only gauge on a SeekBar whose range is 0 to GAS_TANK_SEEK_BAR_MAX, so progress
 * changes only through code. Touches, presses, clicks and focus are all turned off. Each
 * constructor wraps the thumb in GasTankThumbDrawable, whose onBoundsChange passes the thumb
 * center to thumbPositionChangedCallback and then recolors the progress and the thumb. In onDraw
 * the thumb is painted first, and then a circle around it is clipped out so that super.onDraw
 * leaves a gap around the thumb.
 */
package com.dradavia.wallet.ui.custom.seek.gas

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.dradavia.wallet.R
import com.google.android.material.animation.ArgbEvaluatorCompat
import kotlin.math.max

@SuppressLint("AppCompatCustomView")
class GasTankSeekBar : SeekBar {

    /**
     * Receives the thumb's center, in the thumb drawable's bounds coordinates, each time those
     * bounds change; null means nobody is listening.
     */
    var thumbPositionChangedCallback: ((Point) -> Unit)? = null

    private val leftMostColor = ContextCompat.getColor(context, R.color.golden_yellow)
    private val rightMostColor = ContextCompat.getColor(context, R.color.jade)

    /**
     * Added to the x center of the clip circle in drawThumbClip.
     */
    private val margin2 =
        resources.getDimensionPixelOffset(R.dimen.margin_2)

    /**
     * Blends the two end colors by the progress fraction. With progress 250 of max 1000 the
     * fraction is 0.25, which gives a color a quarter of the way from golden_yellow to jade. The
     * float conversion keeps the fraction from truncating to 0.
     */
    private fun calculateTintColor() {
        val tintColor = ArgbEvaluatorCompat().evaluate(
            progress.toFloat() / max,
            leftMostColor, rightMostColor
        )

        progressTintList = ColorStateList.valueOf(tintColor)
        thumbTintList = ColorStateList.valueOf(tintColor)
    }

    /**
     * The save/restore pair keeps this translation from reaching the clip and super.onDraw.
     */
    private fun drawThumb(canvas: Canvas) {
        if (thumb != null) {
            val saveCount = canvas.save()
            // Translate by the padding and thumb offset
            // so the thumb is drawn at its position.
            canvas.translate(
                paddingLeft.toFloat() - thumbOffset,
                paddingTop.toFloat()
            )
            thumb.draw(canvas)
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * Cuts a circle whose radius is half the thumb height out of the canvas clip, centered on the
     * thumb shifted by padding, thumbOffset and margin2. The clip is not restored, so everything
     * super.onDraw draws afterwards skips that circle. clipOutPath and clipPath with DIFFERENCE
     * give the same clip on their own API levels.
     */
    private fun drawThumbClip(canvas: Canvas, thumbBounds: Rect) {
        val circlePath = Path().apply {
            addCircle(
                thumbBounds.exactCenterX() + paddingLeft - thumbOffset + margin2,
                thumbBounds.exactCenterY(),
                thumbBounds.height() / 2f,
                Path.Direction.CW
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            canvas.clipOutPath(circlePath)
        }
        else
        {
            canvas.clipPath(circlePath, Region.Op.DIFFERENCE)
        }
    }

    /**
     * The thumb has to be drawn before the clip is applied, or it would fall inside the cut circle
     * and not show.
     */
    override fun onDraw(canvas: Canvas) {
        drawThumb(canvas)
        // Use the bounds of the wrapped drawable when the thumb is a wrapper
        val currentThumb = thumb
        val thumbBounds = if (currentThumb is DrawableWrapper) {
            currentThumb.drawable?.bounds
        } else {
            currentThumb.bounds
        }
        // If a wrapper holds no drawable, no clip is made and super draws without a gap.
        thumbBounds?.let { bounds ->
            drawThumbClip(canvas, bounds)
        }
        super.onDraw(canvas)
    }

    override fun setPressed(pressed: Boolean) {
        // Disable click states
    }

    /**
     * Returning false here means no touch reaches onTouchEvent, so the user cannot move the thumb.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Block touch event
        return false
    }

    /**
     * setMax runs first so calculateTintColor takes its fraction over 1000; getDrawable(...)!!
     * throws if the thumb resource cannot be loaded.
     */
    constructor(context: Context) : super(context) {
        setMax(GAS_TANK_SEEK_BAR_MAX)
        isClickable = false
        isLongClickable = false
        isFocusable = false
        isFocusableInTouchMode = false
        isContextClickable = false

        val thumb = ContextCompat.getDrawable(context, R.drawable.thumb_internal_green)!!
        val thumbGapSize = resources.getDimensionPixelOffset(R.dimen.margin_gas_tank_thumb)
        // The lambda reads thumbPositionChangedCallback at call time, so a callback assigned after
        // construction still receives later positions.
        setThumb(GasTankThumbDrawable(thumb, thumbGapSize) {
            thumbPositionChangedCallback?.invoke(it)
            calculateTintColor()
        })
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setMax(GAS_TANK_SEEK_BAR_MAX)
        isClickable = false
        isLongClickable = false
        isFocusable = false
        isFocusableInTouchMode = false
        isContextClickable = false

        val thumb = ContextCompat.getDrawable(context, R.drawable.thumb_internal_green)!!
        val thumbGapSize = resources.getDimensionPixelOffset(R.dimen.margin_gas_tank_thumb)
        setThumb(GasTankThumbDrawable(thumb, thumbGapSize) {
            thumbPositionChangedCallback?.invoke(it)
            calculateTintColor()
        })
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        setMax(GAS_TANK_SEEK_BAR_MAX)
        isClickable = false
        isLongClickable = false
        isFocusable = false
        isFocusableInTouchMode = false
        isContextClickable = false

        val thumb = ContextCompat.getDrawable(context, R.drawable.thumb_internal_green)!!
        val thumbGapSize = resources.getDimensionPixelOffset(R.dimen.margin_gas_tank_thumb)
        setThumb(GasTankThumbDrawable(thumb, thumbGapSize) {
            thumbPositionChangedCallback?.invoke(it)
            calculateTintColor()
        })
    }

    /**
     * Wraps the thumb so that each placement by the seek bar is reported and then moved left by
     * gapSize.
     */
    class GasTankThumbDrawable(
        drawable: Drawable,
        private val gapSize: Int,
        private val thumbPositionChangedCallback: (Point) -> Unit
    ) : DrawableWrapper(drawable) {

        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            // The center is reported before the shift below, so listeners get the unshifted
            // position.
            thumbPositionChangedCallback.invoke(Point(bounds.centerX(), bounds.centerY()))
            // Both edges move left by gapSize but are clamped at 0. Bounds 40..80 with a gap of 8
            // become 32..72, while 5..45 become 0..37. The rectangle is edited in place after
            // super.onBoundsChange has given the wrapped drawable the unshifted bounds, and
            // onDraw's clip uses those.
            bounds.left = max(
                bounds.left - gapSize,
                0
            )
            bounds.right = max(
                bounds.right - gapSize,
                0
            )
        }
    }

    companion object {
        /**
         * Upper end of the progress range: progress 0 maps to leftMostColor and 1000 maps to
         * rightMostColor.
         */
        const val GAS_TANK_SEEK_BAR_MAX = 1000
    }
}
