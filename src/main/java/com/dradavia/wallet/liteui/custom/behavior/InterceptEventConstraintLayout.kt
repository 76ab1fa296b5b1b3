/*
 * A ConstraintLayout that takes every touch gesture from its children for itself.
 */
package com.dradavia.wallet.liteui.custom.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class InterceptEventConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val IS_INTERCEPT_EVENTS: Boolean = true
    }

    /**
     * Always true, even for a null event, so the gesture goes to this layout's own onTouchEvent
     * instead.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return IS_INTERCEPT_EVENTS
    }
}
