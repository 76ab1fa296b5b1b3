/*
 * A pull-down refresh header built on AppBarLayout for use inside a CoordinatorLayout. It starts
 * collapsed, and its nested PullToRefreshBehavior tracks the offset during finger-driven nested
 * scrolls: releasing at offset 0 fires refreshCallback, and releasing anywhere else animates the
 * header back to collapsed. setRefreshing flips isRefreshing and drives the expand or collapse
 * animations through that behavior; while refreshing, new nested scrolls are refused. offlineMode
 * and a timed error mode restyle the title, subtitle, colours and icon through the inflated
 * binding, which is parked in detachedBinding while the view is detached from its window.
 */
package com.dradavia.wallet.ui.custom.pull_to_refresh

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.LayoutPullToRefreshBinding
import com.dradavia.wallet.model.helper.formatLastUpdateTime
import com.dradavia.wallet.model.helper.runIn
import com.google.android.material.appbar.AppBarLayout
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class PullToRefreshLayout : AppBarLayout, CoordinatorLayout.AttachedBehavior {

    /**
     * Invoked by PullToRefreshBehavior.onStopNestedScroll when a pull is released with the header
     * fully open (offset 0).
     */
    var refreshCallback: (() -> Unit)? = null
    /**
     * Invoked when a collapse animation ends; expandCallback is invoked when an expand animation
     * ends.
     */
    var collapseCallback: (() -> Unit)? = null
    var expandCallback: (() -> Unit)? = null
    /**
     * Invoked from the offset listener, but only when the offset differs from the last reported
     * one.
     */
    var offsetChangedCallback: (() -> Unit)? = null

    /**
     * Changed only by setRefreshing. While true, onStartNestedScroll rejects new scrolls, and
     * onLayoutChild re-expands the header after layout.
     */
    private var isRefreshing = false
    /**
     * While true, setRefreshing ignores error commands, and errorMode(false) leaves the offline
     * styling in place.
     */
    private var isOfflineModeEnable = false

    /**
     * Null while the view is detached. Every setter uses safe calls, so header updates made in
     * that time are dropped rather than applied.
     */
    private var binding: LayoutPullToRefreshBinding? = null
    /**
     * Holds the binding across a detach so that onAttachedToWindow can restore it.
     */
    private var detachedBinding: LayoutPullToRefreshBinding? = null

    /**
     * Starts collapsed without animation and removes the background, elevation, shadow colour and
     * state-list animator, so the header casts no lift shadow.
     */
    constructor(context: Context) : super(context) {
        setExpanded(false, false)
        background = ColorDrawable(Color.TRANSPARENT)
        elevation = 0f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineSpotShadowColor = Color.TRANSPARENT
        }
        stateListAnimator = null

        binding = LayoutPullToRefreshBinding.inflate(LayoutInflater.from(context), this, true)

        // Starts at -1, so the first report fires the callback unless that offset is exactly -1.
        // After that, the callback fires only when the offset changes, e.g. -200 then -200 fires
        // once.
        var verticalOffsetPrevious = -1
        addOnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffsetPrevious != verticalOffset) {
                offsetChangedCallback?.invoke()
            }
            verticalOffsetPrevious = verticalOffset
        }
    }

    /**
     * Same setup as the single-argument constructor; this overload is the one used when the view
     * is inflated from XML.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setExpanded(false, false)
        background = ColorDrawable(Color.TRANSPARENT)
        elevation = 0f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineSpotShadowColor = Color.TRANSPARENT
        }
        stateListAnimator = null

        binding = LayoutPullToRefreshBinding.inflate(LayoutInflater.from(context), this, true)

        var verticalOffsetPrevious = -1
        addOnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffsetPrevious != verticalOffset) {
                offsetChangedCallback?.invoke()
            }
            verticalOffsetPrevious = verticalOffset
        }
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        setExpanded(false, false)
        background = ColorDrawable(Color.TRANSPARENT)
        elevation = 0f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineSpotShadowColor = Color.TRANSPARENT
        }
        stateListAnimator = null

        binding = LayoutPullToRefreshBinding.inflate(LayoutInflater.from(context), this, true)

        var verticalOffsetPrevious = -1
        addOnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffsetPrevious != verticalOffset) {
                offsetChangedCallback?.invoke()
            }
            verticalOffsetPrevious = verticalOffset
        }
    }

    val refreshing: Boolean
        get() = this.isRefreshing

    /**
     * Returns a new PullToRefreshBehavior on each call. CoordinatorLayout uses it when the layout
     * params carry no behavior of their own.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> {
        return PullToRefreshBehavior()
    }

    /**
     * Throws ClassCastException if the parent is not a CoordinatorLayout. Returns false when the
     * attached behavior is some other type.
     */
    fun isCollapseAnimating(): Boolean {
        return ((layoutParams as CoordinatorLayout.LayoutParams).behavior as? PullToRefreshBehavior)
            ?.isCollapseAnimating() ?: false
    }

    /**
     * The flag is set before setRefreshing runs, so error handling already sees the new mode. The
     * subtitle is reset to the current time, and it reuses the title colour.
     */
    fun offlineMode(isOffline: Boolean) {
        isOfflineModeEnable = isOffline
        setRefreshing(PtrCommand(isOffline))
        setBackgroundColor(getBackgroundColor(isOffline))
        setTitle(getTitle(if (isOffline) TitleResIdEnum.Offline else TitleResIdEnum.Online))
        setTitleColor(getTitleColor(isOffline))
        setSubTitle(getSubTitle())
        setSubTitleColor(getTitleColor(isOffline))
        setIndicatorIcon(getIndicatorIcon(isOffline))
    }

    /**
     * Behavior to handle nested scrolling
     */
    class PullToRefreshBehavior : AppBarLayout.Behavior() {

        /**
         * Set once a scroll-up arrives while the header is fully collapsed, and cleared when the
         * next nested scroll is accepted. While set, pre-scroll, scroll and stop handling are all
         * skipped.
         */
        private var stopHandleNestedScroll = false
        /**
         * Holds the single running offset animation; each new collapse or expand cancels the
         * previous one first.
         */
        private var offsetAnimator: ValueAnimator? = null
        /**
         * True from the start of a collapse animation until its onAnimationEnd; exposed through
         * isCollapseAnimating.
         */
        private var isCollapsing = false

        init {
            // The header cannot be dragged by touching it directly; only nested scrolls of the
            // content move it.
            this.setDragCallback(object : AppBarLayout.BaseBehavior.BaseDragCallback<AppBarLayout>() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return false
                }
            })
        }

        /**
         * Looks at the first dependent AppBarLayout. Returns true when there is none, when its
         * behavior is not an AppBarLayout.Behavior, or when its offset is 0. For example, if that
         * bar sits at -120, this returns false, and the header ignores scrolls until that bar is
         * back at 0.
         */
        private fun isProcessNestedScroll(
            parent: CoordinatorLayout,
            child: AppBarLayout
        ): Boolean {
            val dependentAppBar = parent.getDependents(child).firstOrNull { it is AppBarLayout } as AppBarLayout?
                ?: return true
            val dependentBehavior =
                (dependentAppBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as? AppBarLayout.Behavior
                    ?: return true

            return when (dependentBehavior.topAndBottomOffset) {
                0 -> true
                else -> false
            }
        }

        /**
         * Animates over 300 ms from the current offset to minus the total scroll range. For
         * example, with a range of 200 and an offset of -50, it animates from -50 to -200. abl
         * must be a PullToRefreshLayout, or the end listener's cast throws.
         */
        fun collapseWithAnimation(abl: AppBarLayout) {
            offsetAnimator?.cancel()

            // Create and start the ValueAnimator
            offsetAnimator = ValueAnimator().apply {
                interpolator = DecelerateInterpolator()
                duration = 300L

                // Inside apply, topAndBottomOffset resolves to the behavior's own offset, because
                // ValueAnimator has no such property.
                val value = topAndBottomOffset
                setIntValues(value, -abl.totalScrollRange)

                addUpdateListener { animation ->
                    setTopAndBottomOffset(animation.animatedValue as Int)
                }

                // The work is split across two listeners: this one marks the collapse as running,
                // and the next clears the mark and fires collapseCallback when the animation ends.
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        this@PullToRefreshBehavior.isCollapsing = true
                    }

                    override fun onAnimationEnd(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })

                addListener(object : Animator.AnimatorListener {

                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        this@PullToRefreshBehavior.isCollapsing = false
                        (abl as PullToRefreshLayout).collapseCallback?.invoke()
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })

                start()
            }
        }

        /**
         * Animates over 300 ms from the current offset to 0 (fully open), then invokes
         * expandCallback when the animation ends.
         */
        fun expandWithAnimation(abl: AppBarLayout) {
            offsetAnimator?.cancel()

            // Create and start the ValueAnimator
            offsetAnimator = ValueAnimator().apply {
                interpolator = DecelerateInterpolator()
                duration = 300L

                val value = topAndBottomOffset
                setIntValues(value, 0)

                addUpdateListener { animation ->
                    setTopAndBottomOffset(animation.animatedValue as Int)
                }

                addListener(object : Animator.AnimatorListener {

                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        (abl as PullToRefreshLayout).expandCallback?.invoke()
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })

                start()
            }
        }

        override fun onStartNestedScroll(
            parent: CoordinatorLayout,
            child: AppBarLayout,
            directTargetChild: View,
            target: View,
            nestedScrollAxes: Int,
            type: Int,
        ): Boolean {
            // Fling momentum (non-touch) scrolls are refused, so only a finger-driven scroll can
            // pull the header.
            if (type == ViewCompat.TYPE_NON_TOUCH) {
                return false
            }

            if ((child as PullToRefreshLayout).isRefreshing) {
                return false
            }

            return when {
                isProcessNestedScroll(parent, child) -> {
                    offsetAnimator?.cancel()
                    // A new gesture is accepted here, so the stop flag from the previous gesture
                    // is cleared.
                    stopHandleNestedScroll = false
                    // Lift-on-scroll is enabled only for the base call, whose acceptance test
                    // treats a lift-on-scroll bar as able to scroll. It is disabled again right
                    // after, so lifting never applies otherwise.
                    child.setLiftOnScroll(true)
                    val onStartResult = super.onStartNestedScroll(
                        parent,
                        child,
                        directTargetChild,
                        target,
                        nestedScrollAxes,
                        type
                    )
                    child.setLiftOnScroll(false)
                    onStartResult
                }

                else -> false
            }
        }

        override fun onNestedPreScroll(
            parent: CoordinatorLayout,
            child: AppBarLayout,
            target: View, dx: Int, dy: Int, consumed: IntArray, type: Int
        ) {
            // A positive dy is a scroll up. For example, with a range of 200, an offset of -200
            // and a dy of 15, the header is already hidden, so the rest of the gesture goes to the
            // content.
            if (dy > 0 && topAndBottomOffset == -child.totalScrollRange) {
                stopHandleNestedScroll = true // stop handling once the bar is fully scrolled away
            }
            if (!stopHandleNestedScroll && isProcessNestedScroll(parent, child)) {
                super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type)
            }
        }

        override fun onNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            abl: AppBarLayout,
            target: View,
            dxConsumed: Int,
            dyConsumed: Int,
            dxUnconsumed: Int,
            dyUnconsumed: Int,
            type: Int,
            consumed: IntArray
        ) {
            // Same gate as onNestedPreScroll: this is skipped after the stop flag is set, or while
            // a dependent bar is scrolled.
            if (!stopHandleNestedScroll && isProcessNestedScroll(coordinatorLayout, abl)) {
                super.onNestedScroll(
                    coordinatorLayout,
                    abl,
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

        override fun onStopNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            abl: AppBarLayout,
            target: View,
            type: Int
        ) {
            // Returns before calling super, so a gesture that ended with the header hidden
            // triggers neither a refresh nor a collapse.
            if (stopHandleNestedScroll) {
                return
            }

            // Only a full pull (offset 0) requests a refresh. A partial pull, e.g. released at -80
            // of -200, snaps back collapsed.
            if (topAndBottomOffset == 0) {
                (abl as PullToRefreshLayout).refreshCallback?.invoke()
            } else {
                collapseWithAnimation(abl)
            }

            super.onStopNestedScroll(coordinatorLayout, abl, target, type)
        }

        /**
         * Touches on the header itself are never intercepted, which matches the disabled dragging.
         */
        override fun onInterceptTouchEvent(
            parent: CoordinatorLayout,
            child: AppBarLayout,
            ev: MotionEvent
        ): Boolean {
            return false
        }

        override fun onLayoutChild(
            parent: CoordinatorLayout,
            abl: AppBarLayout,
            layoutDirection: Int
        ): Boolean {
            val layoutChild = super.onLayoutChild(parent, abl, layoutDirection)
            // If a relayout leaves a refreshing header not fully open, it is animated open again.
            if ((abl as PullToRefreshLayout).isRefreshing && topAndBottomOffset != 0) {
                expandWithAnimation(abl)
            }
            return layoutChild
        }

        fun isCollapseAnimating(): Boolean {
            return isCollapsing
        }
    }

    fun setLastUpdatedTime(time: Long) {
        // -1 is treated as "no time" and leaves the current text unchanged.
        if (time != -1L) {
            binding?.tvPullToRefreshTime?.text = getTimeString(time)
        }
    }

    fun setRefreshing(ptrCommand: PtrCommand) {
        val refreshing = ptrCommand.isRefresh
        val error = ptrCommand.withError

        // Commands are checked in this order. In offline mode, errors are ignored.
        if (isOfflineModeEnable && error) {
            return
        }

        // An error with isRefresh false shows error styling for DELAY_SHOW_ERROR_MESSAGE, then
        // errorMode(false) runs. isRefreshing is left unchanged here.
        if (!refreshing && error) {
            errorMode(true)
            runTimer {
                errorMode(false)
            }
            return
        }
        // A command that repeats the current state is ignored, so animations run only on an actual
        // change.
        if (refreshing == isRefreshing) return
        isRefreshing = refreshing
        onRefreshingStateChanged(refreshing)
    }

    override fun onDetachedFromWindow() {
        // If binding is already null, e.g. on a second detach, the saved binding is kept instead
        // of being overwritten with null.
        detachedBinding = binding ?: detachedBinding
        binding = null
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (binding == null) {
            binding = detachedBinding
        }
    }

    private fun runTimer(onTimerFinished: () -> Unit) {
        // The delay is awaited via Dispatchers.IO, and the callback, which touches views, is run
        // via Dispatchers.Main.
        Dispatchers.IO.runIn {
            delay(DELAY_SHOW_ERROR_MESSAGE)
            Dispatchers.Main.runIn {
                onTimerFinished()
            }
        }
    }

    /**
     * Does nothing when the attached behavior is not a PullToRefreshBehavior. layoutParams must be
     * CoordinatorLayout.LayoutParams.
     */
    private fun onRefreshingStateChanged(refreshing: Boolean) {
        if (refreshing) {
            (layoutParams as CoordinatorLayout.LayoutParams).behavior?.let { behavior ->
                (behavior as? PullToRefreshBehavior)?.expandWithAnimation(this)
            }
        } else {
            (layoutParams as CoordinatorLayout.LayoutParams).behavior?.let { behavior ->
                (behavior as? PullToRefreshBehavior)?.collapseWithAnimation(this)
            }
        }
    }

    /**
     * Ending the error restores the non-refreshing, online look, unless offline mode was switched
     * on meanwhile; in that case the offline styling stays.
     */
    private fun errorMode(isError: Boolean) {
        if (isError) {
            enableErrorMode()
        } else if (!isOfflineModeEnable) {
            setRefreshing(PtrCommand(isRefresh = false))
            offlineMode(false)
        }
    }

    /**
     * Uses the offline background and text colours, together with the online indicator icon.
     */
    private fun enableErrorMode() {
        setTitle(getTitle(TitleResIdEnum.Error))
        setBackgroundColor(getBackgroundColor(true))
        setTitleColor(getTitleColor(true))
        setSubTitle(getSubTitle())
        setSubTitleColor(getTitleColor(true))
        setIndicatorIcon(getIndicatorIcon(false))
    }

    /**
     * The subtitle is the "last updated" label with the current time.
     */
    private fun getSubTitle(): String {
        return getTimeString(Date().time)
    }

    private fun getTimeString(
        time: Long
    ) = context.getString(
        R.string.lbl_last_updated,
        formatLastUpdateTime(time)
    )

    private fun getTitle(titleType: TitleResIdEnum): String {
        return context.getString(titleType.titleResId)
    }

    private fun setTitle(title: String) {
        binding?.tvPullToRefreshTitle?.text = title
    }

    /**
     * The same colour is used for the title and the subtitle.
     */
    private fun getTitleColor(isOffline: Boolean): Int {
        return ContextCompat.getColor(
            context,
            if (isOffline) R.color.safety_orange else R.color.black_alpha_60
        )
    }

    private fun setTitleColor(color: Int) {
        binding?.tvPullToRefreshTitle?.setTextColor(color)
    }

    private fun setSubTitle(subtitle: String) {
        binding?.tvPullToRefreshTime?.text = subtitle
    }

    private fun setSubTitleColor(color: Int) {
        binding?.tvPullToRefreshTime?.setTextColor(color)
    }

    private fun getBackgroundColor(isOffline: Boolean): Int {
        return ContextCompat.getColor(
            context,
            if (isOffline) R.color.linen else R.color.white_smoke
        )
    }

    private fun getIndicatorIcon(isOffline: Boolean): Drawable? {
        return ContextCompat.getDrawable(
            context,
            if (isOffline) R.drawable.ic_pull_to_refresh_offline else R.drawable.ic_pull_to_refresh
        )
    }

    private fun setIndicatorIcon(indicatorIcon: Drawable?) {
        binding?.imageView?.setImageDrawable(indicatorIcon)
    }

    companion object {
        /**
         * How long the error styling stays before errorMode(false) runs, in milliseconds.
         */
        private const val DELAY_SHOW_ERROR_MESSAGE = 2000L
    }
}
