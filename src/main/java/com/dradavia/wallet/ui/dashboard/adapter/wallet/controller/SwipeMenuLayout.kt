package com.dradavia.wallet.ui.dashboard.adapter.wallet.controller

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dradavia.wallet.R
import kotlin.math.abs

/**
 * A row whose content slides to the start by a horizontal swipe, uncovering the menu under it.
 * The content is the child with id foregroundContainer, laid over the menu children before it,
 * or else the first child, with the other children laid out in a row at the end, under it.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var onSwipeListener: OnSwipeListener? = null
    private var downX = 0f
    private var downY = 0f
    private var startTranslation = 0f
    private var isDragging = false
    private var isSettling = false

    init {
        isChildrenDrawingOrderEnabled = true
    }

    private val content: View?
        get() = findViewById<View>(R.id.foregroundContainer)?.takeIf { it.parent == this }
            ?: if (childCount > 1) getChildAt(0) else null

    /**
     * How far the content slides: the width of the menu children (of the menu container when
     * the content lies over one).
     */
    private val menuWidth: Float
        get() {
            val top = content ?: return 0f
            val menu = (0 until childCount).map(::getChildAt).filter { it !== top && it.visibility != View.GONE }
            val single = menu.singleOrNull() as? ViewGroup
            val items = if (single != null && indexOfChild(top) > 0) {
                (0 until single.childCount).map(single::getChildAt).filter { it.visibility != View.GONE }
            } else menu
            return items.sumOf { it.width }.coerceAtMost(width).toFloat()
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (content?.let(::indexOfChild) != 0) return
        var end = width - paddingRight
        for (i in childCount - 1 downTo 1) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            child.layout(end - child.measuredWidth, paddingTop, end, paddingTop + child.measuredHeight)
            end -= child.measuredWidth
        }
    }

    /**
     * The content is drawn (and touched) on top of the menu.
     */
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        val contentIndex = content?.let(::indexOfChild) ?: -1
        return when {
            contentIndex < 0 -> drawingPosition
            drawingPosition == childCount - 1 -> contentIndex
            drawingPosition >= contentIndex -> drawingPosition + 1
            else -> drawingPosition
        }
    }

    @get:JvmName("menuShown")
    val isMenuShow: Boolean
        get() = (content?.translationX ?: 0f) != 0f

    fun isMenuShow(): Boolean = isMenuShow

    fun setOnSwipeListener(listener: OnSwipeListener?) {
        onSwipeListener = listener
    }

    fun closeMenu() {
        content?.animate()?.translationX(0f)?.setDuration(ANIMATION_DURATION)
            ?.withEndAction { if (isSettling) { isSettling = false; isSwiping = false } }?.start()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                startTranslation = content?.translationX ?: 0f
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (!isDragging && abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    startDrag()
                }
            }
        }
        return isDragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val view = content ?: return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (!isDragging && abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    startDrag()
                    // The press that started as a possible click is dropped.
                    super.onTouchEvent(MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL })
                }
                if (isDragging) {
                    view.translationX = (startTranslation + dx).coerceIn(-menuWidth, 0f)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    settle(view)
                    return true
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    private fun startDrag() {
        isDragging = true
        isSwiping = true
        parent?.requestDisallowInterceptTouchEvent(true)
    }

    private fun settle(view: View) {
        isDragging = false
        isSettling = true
        val isExpanded = -view.translationX > menuWidth / 2
        // Told first: the listener may close every row, this one too, and the slide below replaces that close.
        onSwipeListener?.onSwipe(isExpanded)
        view.animate()
            .translationX(if (isExpanded) -menuWidth else 0f)
            .setDuration(ANIMATION_DURATION)
            .withEndAction { isSettling = false; isSwiping = false }
            .start()
    }

    companion object {
        private const val ANIMATION_DURATION = 200L

        /**
         * True from the start of a swipe on any row until it has settled, so a swipe is not also
         * taken as a click.
         */
        @get:JvmName("swipingNow")
        var isSwiping = false
            private set

        fun isSwiping(): Boolean = isSwiping
    }
}
