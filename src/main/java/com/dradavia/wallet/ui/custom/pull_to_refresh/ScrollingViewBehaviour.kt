/*
 * Moves a ScrollView in a CoordinatorLayout to follow a PullToRefreshLayout sibling.
 * layoutDependsOn marks any PullToRefreshLayout as a dependency, so the parent calls
 * onDependentViewChanged whenever that layout moves or resizes.
 */
package com.dradavia.wallet.ui.custom.pull_to_refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.math.MathUtils

class ScrollingViewBehaviour @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout.Behavior<ScrollView>(context, attrs) {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: ScrollView, dependency: View): Boolean {
        return dependency is PullToRefreshLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: ScrollView, dependency: View): Boolean {
        if (dependency is PullToRefreshLayout) {
            if (dependency.refreshing)
                child.translationY = MathUtils.clamp(dependency.bottom.toFloat(), 0f, dependency.measuredHeight.toFloat())

            // If refreshing and collapsing both hold, this later assignment wins and the offset
            // follows the top edge. Either offset is clamped between zero and the dependency's
            // measured height.
            if (dependency.isCollapseAnimating())
                child.translationY = MathUtils.clamp(dependency.top.toFloat(), 0f, dependency.measuredHeight.toFloat())

            // Returning true tells the parent that the child's position changed.
            return true
        }

        return false
    }
}
