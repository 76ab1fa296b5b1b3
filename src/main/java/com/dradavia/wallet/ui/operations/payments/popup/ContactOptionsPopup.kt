/*
 * Shows a full-window, dimmed popup whose content sits just above an anchor view and fades in and
 * out. show() gives the anchor, the arrow and a fading dismiss callback to a PopupBackground root,
 * then shows the window. The background records each touch release, dismisses when a click lands
 * outside its first child, and on every layout moves that child above the anchor and centers the
 * arrow.
 */
package com.dradavia.wallet.ui.operations.payments.popup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.getViewRectOnScreen

class ContactOptionsPopup(
    contentView: View,
    private val popupArrowView: View? = null,
) : PopupWindow(
    contentView,
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.MATCH_PARENT,
) {

    companion object {
        fun getWrapperRootView(context: Context): ViewGroup {
            return PopupBackground(context)
        }
    }

    init {
        isOutsideTouchable = true
    }

    /**
     * Dismisses only when the fade ends. The listener is then cleared because the view reuses its
     * animator, and the later fade-in would otherwise call dismiss again.
     */
    private fun dismissWithAnimation() {
        contentView?.animate()
            ?.alpha(0f)
            ?.apply {
                setListener(object : AnimatorListenerAdapter() {

                    override fun onAnimationEnd(animation: Animator?) {
                        dismiss()
                        setListener(null)
                    }
                })
            }
    }


    /**
     * The fields are set before showAtLocation so the first layout already knows the anchor. Zero
     * offsets suffice because the window fills its parent.
     */
    fun show(anchor: View) {
        contentView?.apply {
            if (this is PopupBackground) {
                anchorView = anchor
                onDismissCallback = {
                    dismissWithAnimation()
                }
                arrowView = popupArrowView
            }
            alpha = 0f
            animate().alpha(1f)
        }
        showAtLocation(anchor, Gravity.START, 0, 0)
    }

    class PopupBackground : FrameLayout {

        /**
         * Holds the latest ACTION_UP point in this view's coordinates.
         */
        private val actionUpPoint = PointF()

        var anchorView: View? = null
        var arrowView: View? = null

        var onDismissCallback: (() -> Unit)? = null

        constructor(context: Context) : super(context)

        constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

        constructor(
            context: Context,
            attributeSet: AttributeSet,
            defStyleAttr: Int,
        ) : super(context, attributeSet, defStyleAttr)


        init {
            setBackgroundColor(ContextCompat.getColor(context, R.color.black_alpha_26))

            // Dismiss only when the last touch was released outside the content child
            setOnClickListener { it ->
                val childAt = getChildAt(0)

                // The child's bounds use this view's coordinates, the same space as actionUpPoint,
                // so the two compare directly.
                val rect = Rect()
                rect.top = childAt.top
                rect.left = childAt.left
                rect.right = childAt.right
                rect.bottom = childAt.bottom

                if (!rect.contains(actionUpPoint.x.toInt(), actionUpPoint.y.toInt())) {
                    onDismissCallback?.invoke()
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // The point is stored before super.onTouchEvent starts the click, so the listener sees
            // this release.
            if (event.action == MotionEvent.ACTION_UP) {
                actionUpPoint.set(event.x, event.y)
            }

            return super.onTouchEvent(event)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            super.onLayout(changed, l, t, r, b)

            val childAt = getChildAt(0)
            val anchorView = anchorView
            val arrowView = arrowView

            if (anchorView != null) {
                // Place the content right above the anchor, but never above the top edge
                var top = anchorView.getViewRectOnScreen(this).top - (childAt.measuredHeight)
                var bottom = top + childAt.measuredHeight

                // With an anchor top of 150 and a height of 200, top would be -50. It becomes 0
                // and bottom becomes 200, so the content overlaps the anchor.
                if (top < 0) {
                    top = 0
                    bottom = childAt.measuredHeight
                }

                childAt.layout(childAt.left, top, childAt.right, bottom)

                if (arrowView != null) {
                    // For example, anchor left 40, anchor width 100 and arrow width 20 give arrow
                    // left 80 and right 100, centered on the anchor.
                    arrowView.left = anchorView.left + (anchorView.width / 2 - arrowView.width / 2)
                    arrowView.right = anchorView.left + (anchorView.width / 2 + arrowView.measuredWidth / 2)
                }
            }
        }
    }
}
