/*
 * Shared helpers for the CoordinatorLayout behaviors in this package: type-filtered lookups over a
 * child's dependencies or dependents, placing a child under another view, and aligning a child to
 * a tracked view's bottom edge. Each lookup returns the first match in the order CoordinatorLayout
 * reports, or null.
 */
package com.dradavia.wallet.ui.custom.pull_to_refresh

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import com.google.android.material.appbar.AppBarLayout

object BehaviorUtils {

    /**
     * Returns the first dependency that is a T and whose attached behavior is a B; the reified
     * inline type parameters make both is-checks possible at run time.
     */
    inline fun <reified T : View, reified B> findDependencyByBehavior(parent: CoordinatorLayout, child: View): T? {
        for (dependency in parent.getDependencies(child)) {
            if (dependency is T) {
                val lp = dependency.layoutParams as CoordinatorLayout.LayoutParams
                val behavior = lp.behavior
                if (behavior is B) {
                    return dependency
                }
            }
        }
        return null
    }

    inline fun <reified T> findDependencyByClass(parent: CoordinatorLayout, child: View): T? {
        for (dependency in parent.getDependencies(child)) {
            if (dependency is T) {
                return dependency
            }
        }
        return null
    }

    /**
     * Walks the views that depend on child, the reverse direction of the two lookups above.
     */
    inline fun <reified T> findDependentByClass(parent: CoordinatorLayout, child: View): T? {
        for (dependency in parent.getDependents(child)) {
            if (dependency is T) {
                return dependency
            }
        }
        return null
    }

    /**
     * Places child at its measured size inside a box whose left and right come from the parent's
     * padding plus child's margins and whose top starts at childAbove's bottom plus topMargin;
     * lp.gravity, resolved for layoutDirection, picks the spot inside that box.
     */
    fun layoutBelow(parent: CoordinatorLayout, child: View, childAbove: View, layoutDirection: Int) {
        child.offsetTopAndBottom(0)

        val lp = child.layoutParams as CoordinatorLayout.LayoutParams

        val paddingLeft = parent.paddingLeft + lp.leftMargin
        val paddingRight = parent.width - parent.paddingRight - lp.rightMargin
        val paddingTop = childAbove.bottom + lp.topMargin
        val paddingBottom = childAbove.bottom + parent.height - parent.paddingBottom - lp.bottomMargin

        tempRect1.set(paddingLeft, paddingTop, paddingRight, paddingBottom)

        GravityCompat.apply(
            resolveGravity(lp.gravity),
            child.measuredWidth,
            child.measuredHeight,
            tempRect1,
            tempRect2,
            layoutDirection
        )
        child.layout(tempRect2.left, tempRect2.top, tempRect2.right, tempRect2.bottom)
    }

    /**
     * Saved references to avoid allocations.
     */
    private val tempRect1 = Rect()
    private val tempRect2 = Rect()

    /**
     * An unset gravity falls back to start and top, so the child sits at the box's leading top
     * corner.
     */
    private fun resolveGravity(gravity: Int): Int {
        return if (gravity == Gravity.NO_GRAVITY) GravityCompat.START or Gravity.TOP else gravity
    }

    /**
     * Moves child so its top, minus any AppBarLayout offset of its own, lines up with trackView's
     * bottom; for example top 100, own offset -20 and trackView bottom 150 give a shift of 30,
     * leaving top 130. Returns early if either behavior is not an AppBarLayout.Behavior.
     */
    fun <T : View> trackOffsetChanges(
        parent: CoordinatorLayout,
        child: T,
        behavior: CoordinatorLayout.Behavior<T>,
        pullToRefreshLayout: PullToRefreshLayout,
        trackView: View
    ) {
        val refreshLp = pullToRefreshLayout.layoutParams as CoordinatorLayout.LayoutParams
        val refreshBehavior = refreshLp.behavior as? AppBarLayout.Behavior ?: return

        var childTop = child.top
        if (child is AppBarLayout) {
            val childLp = child.layoutParams as CoordinatorLayout.LayoutParams
            val childBehavior = childLp.behavior as? AppBarLayout.Behavior ?: return
            childTop -= childBehavior.topAndBottomOffset
        }

        val trackOffset = -(childTop - trackView.bottom)
        child.offsetTopAndBottom(trackOffset)

        // A full layout pass runs only when the refresh layout's offset sits at either end, fully
        // collapsed at minus totalScrollRange or fully expanded at 0.
        if (refreshBehavior.topAndBottomOffset == -pullToRefreshLayout.totalScrollRange)
            behavior.onLayoutChild(parent, child, parent.layoutDirection)
        if (refreshBehavior.topAndBottomOffset == 0)
            behavior.onLayoutChild(parent, child, parent.layoutDirection)
    }

}
