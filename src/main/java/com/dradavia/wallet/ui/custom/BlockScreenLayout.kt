/*
 * Touch gate for the screen content: while setScreenBlocked(true) is in force, the layout
 * intercepts every touch and consumes it, so no child receives touches.
 */
package com.dradavia.wallet.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Content container of MainActivity that swallows every touch while the screen is blocked.
 */
class BlockScreenLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var screenBlocked = false

    fun setScreenBlocked(blocked: Boolean) {
        screenBlocked = blocked
    }

    fun isScreenBlocked(): Boolean = screenBlocked

    /**
     * Intercepting sends the gesture to onTouchEvent below, which returns true to consume it while
     * blocked.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean =
        screenBlocked || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent?): Boolean =
        screenBlocked || super.onTouchEvent(event)
}
