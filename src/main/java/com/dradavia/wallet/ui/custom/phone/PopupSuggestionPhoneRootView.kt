/*
 * Caps the card's height at the space between the top of the visible window frame and the anchor
 * view, minus the margin_16 dimension, so the suggestion list fits above the anchor. The anchor is
 * held through a WeakReference and set by PopupSuggestionPhone. Without one, the card measures
 * normally.
 */
package com.dradavia.wallet.ui.custom.phone

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.dradavia.wallet.R
import java.lang.ref.WeakReference

class PopupSuggestionPhoneRootView : CardView {

    private var anchorView: WeakReference<View>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maximumHeight = getMaximumHeight()
        // A limit of 0 means there is none to apply. That happens when there is no anchor, the
        // anchor has been collected or is not visible, or no space remains above it.
        if (maximumHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        val defaultMaxSize = heightSize.times(10)

        val finalHeightSpec: Int
        // Bounded specs keep their mode with size min(heightSize * 10, maximumHeight), so
        // heightSize 800 and a 600 limit give 600. An unspecified spec becomes AT_MOST the limit.
        when (heightMode) {
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> finalHeightSpec =
                MeasureSpec.makeMeasureSpec(defaultMaxSize.coerceAtMost(maximumHeight), heightMode)
            MeasureSpec.UNSPECIFIED -> finalHeightSpec = MeasureSpec.makeMeasureSpec(maximumHeight, MeasureSpec.AT_MOST)
            else -> finalHeightSpec = MeasureSpec.makeMeasureSpec(defaultMaxSize, heightMode)
        }

        super.onMeasure(widthMeasureSpec, finalHeightSpec)
    }
    private fun getMaximumHeight(): Int {
        val anchorView = this.anchorView?.get() ?: return 0

        val windowVisibleDisplayFrame = Rect()
        anchorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame)

        val anchorRect = Rect()
        if (!anchorView.getGlobalVisibleRect(anchorRect)) {
            return 0
        }

        // Space available above the anchor inside the visible window frame
        val halfParentHeight = anchorRect.top - windowVisibleDisplayFrame.top

        return (halfParentHeight - resources.getDimensionPixelOffset(R.dimen.margin_16)).coerceAtLeast(0)
    }
    fun setAnchorView(anchorView: View) {
        this.anchorView = WeakReference(anchorView)
    }
}
