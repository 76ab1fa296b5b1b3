/*
 * Lays the app bar out directly below an anchor, either a view carrying PinBehavior or, when
 * withoutPinBehavior is set, the PullToRefreshLayout, and shifts it whenever that anchor moves.
 * While the app bar's top is above the pinned view's bottom, its upper part is clipped away, both
 * after anchor changes and after its own offset changes. Nested scrolls reach the base behavior
 * only when the refresh layout is at a resting position, and touch interception is turned off.
 */
package com.dradavia.wallet.ui.custom.pull_to_refresh

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

internal class CollapseBehavior(
    appBarLayout: AppBarLayout,
    private val withoutPinBehavior: Boolean = false
) : AppBarLayout.Behavior() {

    init {
        // Re-clips on every own offset change; the parent is cast at call time, so the app bar
        // must be a CoordinatorLayout child by then.
        appBarLayout.addOnOffsetChangedListener { _, _ ->
            val coordinatorLayout = appBarLayout.parent as CoordinatorLayout
            ensureCutOffTopSide(coordinatorLayout, appBarLayout)
        }
    }

    /**
     * Example: app bar top 100 and pinned view bottom 140 clip away the first 40 pixels of the app
     * bar; with no pinned view the existing clip is left as is.
     */
    private fun ensureCutOffTopSide(parent: CoordinatorLayout, child: AppBarLayout) {
        with(BehaviorUtils) {
            val dependency = findDependencyByBehavior<View, PinBehavior>(parent, child)
            if (dependency != null) {
                if (child.top < dependency.bottom) {
                    child.clipBounds = Rect(
                        0,
                        dependency.bottom - child.top,
                        child.measuredWidth,
                        child.measuredHeight
                    )
                } else {
                    child.clipBounds = null
                }
            }
        }
    }

    /**
     * True when there is no refresh layout, its behavior is not a PullToRefreshBehavior, it is
     * fully collapsed, or it is fully expanded while refreshing; with a range of 200, offset -100,
     * or offset 0 without refreshing, returns false.
     */
    private fun isProcessNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout
    ): Boolean {
        with(BehaviorUtils) {
            val dependency = findDependencyByClass<PullToRefreshLayout>(parent, child) ?: return true
            val refreshBehavior =
                (dependency.layoutParams as CoordinatorLayout.LayoutParams).behavior as? PullToRefreshLayout.PullToRefreshBehavior

            if (refreshBehavior != null &&
                refreshBehavior.topAndBottomOffset != -dependency.totalScrollRange &&
                (refreshBehavior.topAndBottomOffset != 0 || !dependency.refreshing)
            ) {
                return false
            }
            return true
        }
    }

    /**
     * Replaces the base layout entirely: the app bar is placed under its anchor, and if no anchor
     * is found this call lays nothing out.
     */
    override fun layoutChild(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        layoutDirection: Int
    ) {
        if (withoutPinBehavior) {
            with(BehaviorUtils) {
                val headerLayout =
                    findDependencyByClass<PullToRefreshLayout>(parent, child) ?: return

                layoutBelow(parent, child, headerLayout, layoutDirection)
            }
        } else {
            with(BehaviorUtils) {
                val pinBehavior =
                    findDependencyByBehavior<View, PinBehavior>(parent, child)

                if (pinBehavior != null) {
                    layoutBelow(parent, child, pinBehavior, layoutDirection)
                }
            }
        }
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        dependency: View
    ): Boolean {
        // The refresh layout is always a dependency; pin views count only in pin mode, matching
        // the anchor layoutChild uses.
        return if (dependency is PullToRefreshLayout) true
        else if (!withoutPinBehavior) {
            (dependency.layoutParams as CoordinatorLayout.LayoutParams).behavior is PinBehavior
        } else false
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        dependency: View
    ): Boolean {
        // In pin mode, moves of the refresh layout itself are ignored, because the app bar follows
        // the pinned view instead.
        if (!withoutPinBehavior) {
            if (dependency is PullToRefreshLayout) return false
        }

        with(BehaviorUtils) {
            // dependency is required
            val refreshLayout = findDependencyByClass<PullToRefreshLayout>(parent, child) ?: return false

            if (!withoutPinBehavior) {
                val pinBehavior = findDependencyByBehavior<View, PinBehavior>(parent, child) ?: return false
                trackOffsetChanges(parent, child, behavior = this@CollapseBehavior, refreshLayout, pinBehavior)
            } else {
                trackOffsetChanges(parent, child, behavior = this@CollapseBehavior, refreshLayout, refreshLayout)
            }

            // Clipping runs after the move, since the overlap depends on the new top.
            ensureCutOffTopSide(parent, child)

            return true
        }
    }

    override fun onNestedPreScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (isProcessNestedScroll(parent, child)) {
            super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type)
        }
    }

    override fun onNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        if (isProcessNestedScroll(parent, child)) {
            super.onNestedScroll(
                parent,
                child,
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                type,
                consumed
            )
        }
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Lift-on-scroll is on only around the super call, so the base start decision sees it
        // enabled while the app bar keeps it off afterward.
        child.isLiftOnScroll = true
        val flag = super.onStartNestedScroll(
            parent, child, directTargetChild, target, nestedScrollAxes, type
        )
        child.isLiftOnScroll = false
        return flag
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent
    ): Boolean {
        // Never intercepts and skips super, so a drag that starts on the app bar is not captured
        // by this behavior.
        return false
    }
}
