/*
 * Shows a three-step slider whose thumb sits at the left padding, the centre or the right edge
 * minus padding for progress 0, 1 and 2. Setting progress places the thumb directly. Touches are
 * snapped to the nearest step and only reported to the listener; they do not move the thumb.
 * Placement needs a measured width, so a global layout listener waits for a layout with nonzero
 * width, positions the thumb, then unregisters itself.
 */
package com.dradavia.wallet.ui.custom.seek.fee

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.dradavia.wallet.R
import com.dradavia.wallet.model.closestValue

class SteppedSeekBar : FrameLayout {

    private lateinit var container: View
    var listener: SteppedSeekBarListener? = null
    private lateinit var thumb: View

    /**
     * Inset of the outer step points from both edges, in pixels.
     */
    private val padding = resources.getDimensionPixelSize(R.dimen.padding_seek_bar).toFloat()

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_sepped_seek_bar, this)
        bindViews()
    }

    private fun bindViews() {
        thumb = findViewById(R.id.thumb)
        container = findViewById(R.id.stepped_seek_bar_container)
        viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        refreshLayout {
            describe()
        }
    }

    private fun describe() {
        viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    /**
     * Only 0, 1 and 2 move the thumb; any other value is stored but leaves the thumb where it is.
     */
    var progress = 1
        set(value) {
            field = value
            clarificationThumbWithProgressValue()
        }


    private fun clarificationThumbWithProgressValue() {
        thumb.x = when (progress) {
            0 -> padding
            // With width 300 and a 40 px thumb, x is 150 - 20 = 130.
            1 -> (width / 2 - thumb.width / 2).toFloat()
            2 -> width - thumb.width - padding
            else -> return
        }
        jumpToNearestPoint(false, thumb.x)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_MOVE,
            -> {
                jumpToNearestPoint(true, event.x)
            }
        }
        // Returning true, including for ACTION_DOWN, keeps the following move and up events coming
        // to this view.
        return true
    }

    // Snaps to the nearest of the three step points and reports the step when triggered by the user
    private fun jumpToNearestPoint(fromUser: Boolean, xThumb: Float) {
        // Width 300 and padding 10 give points 10, 150 and 290; x 200 snaps to 150, step 1.
        val rightPoint = (width - padding).toFloat()
        val centerPoint = (rightPoint + padding) / 2
        val points = listOf(padding, centerPoint, rightPoint)
        val closestValue = points.closestValue(xThumb) ?: padding.toFloat()
        if (fromUser) {
            val progress = getProgress(centerPoint, rightPoint, closestValue)
            listener?.onProgressChanged(progress)
        }
    }

    /**
     * Maps a snapped point back to a step: the centre gives 1, the right point gives 2, anything
     * else gives 0.
     */
    private fun getProgress(center: Float, rightLimit: Float, closest: Float): Int {
        var progress = 1
        if (closest != center) {
            progress = if (closest == rightLimit) 2 else 0
        }
        return progress
    }

    private fun refreshLayout(onRefreshed: () -> Unit) {
        // Before the first layout the width is 0 and the step positions would be wrong, so nothing
        // happens and the layout listener stays registered.
        if (width > 0) {
            clarificationThumbWithProgressValue()
            onRefreshed()
        }
    }

}
