package com.dradavia.wallet.ui.custom.pull_to_refresh

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Keeps a view pinned right below the PullToRefreshLayout, moving with it as it is pulled or
 * collapsed. CollapseBehavior and CollapseScrollBehavior lay their views out below the pinned one.
 */
class PinBehavior : CoordinatorLayout.Behavior<View>() {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean =
        dependency is PullToRefreshLayout

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        val header = BehaviorUtils.findDependencyByClass<PullToRefreshLayout>(parent, child) ?: return false
        BehaviorUtils.layoutBelow(parent, child, header, layoutDirection)
        return true
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency !is PullToRefreshLayout) return false
        BehaviorUtils.trackOffsetChanges(parent, child, this, dependency, dependency)
        return true
    }
}
