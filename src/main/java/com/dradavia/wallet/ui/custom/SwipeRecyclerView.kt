/*
 * Adds a way to close the swipe menus of every list row currently attached.
 */
package com.dradavia.wallet.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeMenuLayout

class SwipeRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    /**
     * Reaches only attached children, and each one must be a SwipeMenuLayout because the cast
     * throws otherwise.
     */
    fun clearSwipes() {
        val count = childCount
        if (count > 0) {
            for (i in 0 until count) {
                val view = getChildAt(i)
                (view as SwipeMenuLayout).closeMenu()
            }
        }
    }

}
