package com.dradavia.wallet.ui.custom

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import com.dradavia.wallet.ui.custom.pull_to_refresh.PullToRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import kotlinx.parcelize.Parcelize
import kotlin.math.abs

/**
 * A custom view that follows the scroll offset of an AppBarLayout to move its content view
 * and fade its title views.
 */
class CollapseScrollerContentView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr)

    private var currentOffset = 0
    private var contentView: ViewGroup? = null
    private var appBarLayout: AppBarLayout? = null
    private var offsetAnimatorHandler: OffsetAnimatorHandler? = null
    private var initialContentViewY = 0f
    private var offsetChangedCallback: (() -> Unit)? = null
    private var lastAppBarOffset = 0
    private var titleViews: Array<View>? = null
    private var pullToRefreshLayout: PullToRefreshLayout? = null
    private var restoreTitleY: Float? = null
    private var centerView: View? = null

    /**
     * Centers the "centerView" depending on the given scroll offset
     * from the AppBarLayout.
     */
    private fun centerInContentView(verticalOffset: Int) {
        val appBar = appBarLayout ?: return
        val center = centerView ?: return
        val titleViews = titleViews ?: return
        // titleViews must not be empty; first() throws NoSuchElementException otherwise.
        val centerDestination = estimateTopPositionOfScroll(titleViews.first()).toInt()
        // Moves the center view down by half of the collapsed distance and up by half the
        // estimated title position. With totalScrollRange 200 and centerDestination 60: offset 0
        // gives -100 - 0 - 30 = -130; offset -200 gives -100 + 100 - 30 = -30.
        center.translationY = -(appBar.totalScrollRange / 2f) -
            (verticalOffset / 2f) -
            (centerDestination / 2f)
    }

    /**
     * Estimates the top position of the content view after scrolling, from the heights of the
     * children between the title view's parent and the content view.
     */
    private fun estimateTopPositionOfScroll(titleView: View): Float {
        var foundTitleView = false
        var sumHeight = 0
        // Sums only the children after the title's parent and before the content view. If the
        // title's parent is not a direct child, nothing is summed.
        for (childView in children) {
            if (childView == titleView.parent) {
                foundTitleView = true
                continue
            }
            if (childView == contentView) {
                break
            }
            if (foundTitleView) {
                sumHeight += childView.measuredHeight
            }
        }
        // titleView must have a View parent, or this cast throws.
        return sumHeight + (titleView.parent as View).measuredHeight / 2f +
            titleView.measuredHeight / 2f
    }

    /**
     * Listens to scroll events of the "AppBarLayout".
     */
    private fun initAppBarListener() {
        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            if (lastAppBarOffset != offset) {
                offsetChangedCallback?.invoke()
            }
            // This is recorded before the refresh check, so the next callback compares against the
            // real AppBar offset even when handling is skipped.
            lastAppBarOffset = offset

            // Do NOT handle scrolling or center position if an animation of the
            // "PullToRefreshLayout" is running
            if (pullToRefreshLayout?.refreshing == true ||
                pullToRefreshLayout?.isCollapseAnimating() == true
            ) {
                return@OnOffsetChangedListener
            }

            // Update the target of the animator handler if it's currently running
            offsetAnimatorHandler?.takeIf { it.isRunning }?.run {
                endValue = offset
                return@OnOffsetChangedListener
            }

            // Apply the offset and center the child view contents
            setOffset(offset)
            centerInContentView(offset)
        })
    }

    /**
     * Listens to pull gesture events of the "PullToRefreshLayout".
     */
    private fun initPullToRefreshListener() {
        val appBar = appBarLayout ?: return
        pullToRefreshLayout?.collapseCallback = {
            // If the AppBarLayout is fully collapsed, animate the content to its collapsed offset
            if (lastAppBarOffset == -appBar.totalScrollRange) {
                setOffsetWithAnimation(-appBar.totalScrollRange)
            }
        }
        pullToRefreshLayout?.expandCallback = {
            // If the content is fully collapsed, animate it back to the expanded offset
            if (currentOffset == -appBar.totalScrollRange) {
                setOffsetWithAnimation(0)
            }
        }
    }

    /**
     * Positions the child views depending on the offset from the "AppBarLayout".
     */
    private fun setOffset(offset: Int) {
        val appBar = appBarLayout ?: return
        val titleViews = titleViews ?: return
        val contentView = contentView ?: return
        if (currentOffset == offset) {
            return
        }
        currentOffset = offset

        val totalScroll = appBar.totalScrollRange
        // AppBarLayout offsets run from 0 down to -totalScrollRange, so this fraction runs 0..1.
        // Example: offset -50 with range 200 gives 0.25, so the content moves a quarter of the way
        // toward the title and the titles get alpha 0.75.
        val currentScrollPercentage = abs(offset).toFloat() / totalScroll
        setYContent(
            contentView,
            (titleViews.first().y - initialContentViewY) * currentScrollPercentage
        )
        setToolbarViewsAlpha(titleViews, 1 - currentScrollPercentage)
    }

    /**
     * Animates the scroll offset from the current value to the given one.
     */
    private fun setOffsetWithAnimation(offset: Int) {
        // This is cancelled first so two animators never drive setOffset at the same time.
        offsetAnimatorHandler?.cancel()
        val handler = OffsetAnimatorHandler {
            setOffset(it)
        }
        // Starts from the applied offset, so an interrupted animation continues from where the
        // content is.
        handler.startValue = currentOffset
        handler.endValue = offset
        handler.start()
        offsetAnimatorHandler = handler
    }

    /**
     * Modifies the alpha on the given views.
     */
    private fun setToolbarViewsAlpha(views: Array<View>, alpha: Float) {
        views.forEach { view ->
            view.alpha = alpha
        }
    }

    /**
     * Modifies the translated Y coordinate of the content view.
     */
    private fun setYContent(content: ViewGroup, y: Float) {
        content.translationY = y
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        centerInContentView(lastAppBarOffset)

        // A value of 0 means "not captured yet"; a restored nonzero value is kept.
        if (initialContentViewY == 0f) {
            initialContentViewY = contentView?.y ?: return
        }

        // Restore position of the content view from the saved instance.
        restoreTitleY?.let {
            contentView?.animate()?.cancel()
            contentView?.y = it
            restoreTitleY = null
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Extend the height of the "contentView" by the estimated top position of the scroll.
        val contentView = contentView ?: return
        val titleViews = titleViews ?: return
        // The content is measured taller by the same distance it can be translated up, so its
        // bottom edge still reaches the original bottom when fully collapsed.
        val estimatedHeight = contentView.measuredHeight +
            estimateTopPositionOfScroll(titleViews.first()).toInt()
        contentView.measure(
            MeasureSpec.makeMeasureSpec(contentView.measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(estimatedHeight, MeasureSpec.EXACTLY)
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var superState = state
        var savedState: Parcelable? = null
        // A non-Bundle state, which is what onSaveInstanceState returns when the views are not
        // set, goes to super unchanged.
        if (state is Bundle) {
            savedState = state.getParcelable("state")
            superState = state.getParcelable("superState")
        }
        super.onRestoreInstanceState(superState)

        if (savedState == null) {
            return
        }
        val restoredState = savedState as SavedState

        initialContentViewY = restoredState.initialContentY
        // Without title views, only initialContentViewY is restored.
        val titleViews = titleViews ?: return
        restoreTitleY = restoredState.contentY

        titleViews.forEach { view ->
            view.alpha = restoredState.titleAlpha
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val contentView = contentView ?: return super.onSaveInstanceState()
        val titleViews = titleViews ?: return super.onSaveInstanceState()
        return bundleOf(
            "state" to SavedState(
                titleViews.first().alpha,
                contentView.y,
                initialContentViewY
            ),
            "superState" to super.onSaveInstanceState()
        )
    }

    fun setCollapseAwareViews(
        contentView: ViewGroup,
        pullToRefreshLayout: PullToRefreshLayout,
        appBarLayout: AppBarLayout,
        titleViews: Array<View>,
        offsetChangedCallback: (() -> Unit)? = null
    ) {
        this.contentView = contentView
        this.appBarLayout = appBarLayout
        this.titleViews = titleViews
        this.offsetChangedCallback = offsetChangedCallback
        this.pullToRefreshLayout = pullToRefreshLayout
        // appBarLayout must be assigned before this, or no pull callbacks are registered.
        initPullToRefreshListener()
        initAppBarListener()
    }

    fun setViewToCenterInContentView(centerView: View) {
        this.centerView = centerView
    }

    @Parcelize
    data class SavedState(
        var titleAlpha: Float = 0f,
        var contentY: Float = 0f,
        var initialContentY: Float = 0f
    ) : Parcelable

    class OffsetAnimatorHandler(private val callback: (Int) -> Unit) {
        var startValue: Int = 0
        var endValue: Int = 0

        private val valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                onUpdate(it.animatedValue as Float)
            }
        }

        private fun onUpdate(value: Float) {
            // Example: start -200, end 0, value 0.5 gives -100; toInt truncates toward zero.
            callback((startValue + (endValue - startValue) * value).toInt())
        }

        val isRunning: Boolean get() = valueAnimator.isRunning

        fun cancel() {
            valueAnimator.cancel()
        }

        fun start() {
            valueAnimator.start()
        }
    }
}
