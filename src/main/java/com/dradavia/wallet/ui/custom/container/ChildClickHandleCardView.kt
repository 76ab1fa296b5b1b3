package com.dradavia.wallet.ui.custom.container

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.cardview.widget.CardView

/**
 * Once it has a click listener, touches on its children go to the card itself, so a tap anywhere
 * on it is one click.
 */
class ChildClickHandleCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean =
        hasOnClickListeners() || super.onInterceptTouchEvent(ev)
}
