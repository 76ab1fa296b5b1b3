package com.dradavia.wallet.liteui.custom.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A list inside a bottom sheet: while it can still scroll up, the sheet does not take the drag.
 */
class BottomSheetRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(canScrollVertically(-1))
        }
        return super.onInterceptTouchEvent(e)
    }
}
