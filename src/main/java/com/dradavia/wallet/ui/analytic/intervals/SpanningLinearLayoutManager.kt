/*
 * Gives each child an equal share of the RecyclerView's own width minus its horizontal padding,
 * with scrolling off. Every layout-params factory here uses the private spanLayoutSize, which
 * computes the same value as availableWidth.
 */
package com.dradavia.wallet.ui.analytic.intervals

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Sets all child items to take up an equal amount of horizontal space.
 */
class SpanningLinearLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean
) : SpannableLayoutManager(context, orientation, reverseLayout) {

    private fun spanLayoutSize(layoutParams: RecyclerView.LayoutParams) =
        layoutParams.apply {
            // width is the layout manager's current width taken from its RecyclerView; with 1080
            // px, 24 px padding on each side and 4 items, each item gets 258 px.
            width = ((this@SpanningLinearLayoutManager.width - paddingRight - paddingLeft) / itemCount.toDouble()).roundToInt()
        }

    override fun generateDefaultLayoutParams() =
        spanLayoutSize(super.generateDefaultLayoutParams())

    override fun generateLayoutParams(c: Context, attrs: AttributeSet) =
        spanLayoutSize(super.generateLayoutParams(c, attrs))

    override val availableWidth: Int
        get() = width - paddingRight - paddingLeft

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams) =
        spanLayoutSize(super.generateLayoutParams(lp))

    override fun canScrollHorizontally() = false
    override fun canScrollVertically() = false
}
