/*
 * Makes a non-scrolling linear list in which every child gets an equal share of a width that
 * subclasses supply. Each time RecyclerView asks for layout params, the base params are created
 * and their width is overwritten.
 */
package com.dradavia.wallet.ui.analytic.intervals

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Sets all child items to take up an equal amount of horizontal space.
 */
abstract class SpannableLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    abstract val availableWidth: Int

    /**
     * The width is divided before rounding, so 1000 px over 3 items gives 333 px each and leaves 1
     * px unused.
     */
    private fun spanLayoutSize(layoutParams: RecyclerView.LayoutParams) =
        layoutParams.apply { width = (availableWidth / itemCount.toDouble()).roundToInt() }

    override fun generateDefaultLayoutParams() =
        spanLayoutSize(super.generateDefaultLayoutParams())

    override fun generateLayoutParams(c: Context, attrs: AttributeSet) =
        spanLayoutSize(super.generateLayoutParams(c, attrs))

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams) =
        spanLayoutSize(super.generateLayoutParams(lp))

    /**
     * Items are sized to fit, so scrolling is turned off in both directions.
     */
    override fun canScrollHorizontally() = false
    override fun canScrollVertically() = false
}
