/*
 * Extends ScrollView so that a resize keeps a focused field inside an EnterSeedView in view. On a
 * size change, it walks up from the focused view to find an enclosing EnterSeedView. If one exists
 * and the focus was visible at the old height, it scrolls either to bring the focus on screen with
 * a margin or to align the EnterSeedView's top. Without an EnterSeedView, ScrollView's normal
 * resize handling runs instead.
 */
package com.dradavia.wallet.ui.custom.scroll

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent
import android.widget.LinearLayout
import android.widget.ScrollView

import com.dradavia.wallet.R
import com.dradavia.wallet.ui.custom.EnterSeedView

class EnterSeedScrollView : ScrollView {

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {}

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
    }

    /**
     * Maps the descendant's bounds into this view's coordinates. It then checks overlap with the
     * window from scrollY to scrollY + height, widened by deltaY on both sides.
     */
    private fun isWithinDeltaOfScreen(descendant: View, deltaY: Int, height: Int): Boolean {
        val rect = Rect()
        descendant.getDrawingRect(rect)
        offsetDescendantRectToMyCoords(descendant, rect)

        val compareVer = scrollY + height
        return rect.bottom + deltaY >= scrollY && rect.top - deltaY <= compareVer
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // With no focus, or with focus on this view itself, the resize is ignored and super is not
        // called.
        val focus = findFocus()
        if (focus != null && this != focus) {
            // look for the enclosing EnterSeedView of the focused view
            var parent: ViewParent? = focus.parent
            while (parent != null && parent !is EnterSeedView) {
                parent = parent.parent
            }
            val layout: LinearLayout? = parent as? EnterSeedView

            if (layout == null) {
                super.onSizeChanged(w, h, oldw, oldh)
            } else if (isWithinDeltaOfScreen(focus, 0, oldh)) {
                val rect = Rect()
                focus.getDrawingRect(rect)
                offsetDescendantRectToMyCoords(focus, rect)

                val rect2 = Rect()
                layout.getDrawingRect(rect2)
                offsetDescendantRectToMyCoords(layout, rect2)

                val top = rect2.top
                val scrollDelta =
                    if (height + top < rect.top) {
                        computeScrollDeltaToGetChildRectOnScreen(rect) +
                            resources.getDimensionPixelOffset(R.dimen.margin_16)
                    } else {
                        rect2.top - scrollY
                    }

                // Caps the scroll at the content left below the viewport. For example, a child
                // bottom of 1000, height 600 and scrollY 300 allows at most 100.
                val min = Math.min(
                    scrollDelta,
                    getChildAt(0).bottom - (height + scrollY)
                )

                scrollBy(0, min)
            }
        }
    }
}
