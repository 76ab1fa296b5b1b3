/*
 * Positions scrolling content under the collapsing AppBarLayout, or under the PullToRefreshLayout
 * when withoutCollapseLayout is set. After the standard measure succeeds, if that app bar depends
 * on a PinBehavior view, the content is measured again, shorter by that view's height.
 */
package com.dradavia.wallet.ui.custom.pull_to_refresh

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

internal class CollapseScrollBehavior(private val withoutCollapseLayout: Boolean = false) :
    AppBarLayout.ScrollingViewBehavior() {

    /**
     * Example: measured height 800 with a 100-pixel pinned view gives a second measure at 700,
     * EXACTLY for MATCH_PARENT and AT_MOST otherwise; with no app bar or no pinned view nothing
     * changes.
     */
    private fun correctHeightForPinBehavior(
        parent: CoordinatorLayout,
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        heightUsed: Int
    ) {
        with(BehaviorUtils) {
            val dependency = findDependencyByClass<AppBarLayout>(parent, child) ?: return
            val pinCollapseBehavior = findDependencyByBehavior<View, PinBehavior>(parent, dependency) ?: return

            val layoutParams = child.layoutParams
            val heightMode = if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                View.MeasureSpec.EXACTLY
            } else {
                View.MeasureSpec.AT_MOST
            }
            // Measured height minus the height of the pinned view
            val availableHeight = child.measuredHeight - pinCollapseBehavior.measuredHeight

            parent.onMeasureChild(
                child,
                parentWidthMeasureSpec,
                widthUsed,
                View.MeasureSpec.makeMeasureSpec(availableHeight, heightMode),
                heightUsed
            )
        }
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        return if (withoutCollapseLayout) {
            dependency is PullToRefreshLayout
        } else {
            // The refresh layout is excluded here so only the collapsing app bar acts as the
            // header.
            dependency is AppBarLayout &&
                    dependency !is PullToRefreshLayout
        }
    }

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        val flag = super.onMeasureChild(
            parent, child, parentWidthMeasureSpec, widthUsed,
            parentHeightMeasureSpec, heightUsed
        )

        // Corrects only when super measured the child; otherwise CoordinatorLayout's own
        // measurement stands.
        if (flag) {
            correctHeightForPinBehavior(
                parent, child, parentWidthMeasureSpec, widthUsed, heightUsed
            )
        }

        return flag
    }
}
