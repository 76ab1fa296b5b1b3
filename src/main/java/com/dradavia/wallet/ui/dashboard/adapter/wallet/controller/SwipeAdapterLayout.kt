/*
 * Container for the swipeable list. On each ACTION_DOWN it checks its direct ViewGroup children
 * and their SwipeMenuLayout rows, and closes every open row whose visible rect does not contain
 * the touch point. It never intercepts the touch itself, so the gesture still reaches the rows.
 */
package com.dradavia.wallet.ui.dashboard.adapter.wallet.controller

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Holds the list of swipeable rows: a touch anywhere outside a row whose menu is open closes that
 * menu.
 */
class SwipeAdapterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * A single Rect is reused across rows and touches, so no Rect is allocated per event.
     */
    private val rowRect = Rect()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only the down event triggers closing, so each gesture closes menus once at its start.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) closeMenusOutside(ev.rawX.toInt(), ev.rawY.toInt())
        return super.onInterceptTouchEvent(ev)
    }

    private fun closeMenusOutside(x: Int, y: Int) {
        for (i in 0 until childCount) {
            val list = getChildAt(i) as? ViewGroup ?: continue
            for (j in 0 until list.childCount) {
                val row = list.getChildAt(j) as? SwipeMenuLayout ?: continue
                if (!row.isMenuShow) continue
                row.getGlobalVisibleRect(rowRect)
                // A touch inside an open row leaves it open, so its menu buttons can still be
                // pressed.
                if (!rowRect.contains(x, y)) row.closeMenu()
            }
        }
    }
}
