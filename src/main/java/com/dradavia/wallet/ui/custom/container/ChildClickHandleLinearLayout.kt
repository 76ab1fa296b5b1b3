package com.dradavia.wallet.ui.custom.container

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * Once it has a click listener, touches on its children go to the layout itself, so a tap
 * anywhere on it is one click.
 */
class ChildClickHandleLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean =
        hasOnClickListeners() || super.onInterceptTouchEvent(ev)
}
