package com.dradavia.wallet.ui.custom.textview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class ShapeTextViewPro @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Integer division by the density truncated to a whole number, e.g. 7 at density 2 gives 3.
     */
    private fun pxToDp(px: Int) : Int {
        return px / resources.displayMetrics.density.toInt()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The end margin follows the text: none when the text is null or blank, otherwise
            // FULL_END_MARGIN passed through pxToDp.
            rightMargin = pxToDp(if (text.isNullOrBlank()) EMPTY_END_MARGIN else FULL_END_MARGIN)
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)

        // Null or blank text makes the view GONE, so it takes no space.
        visibility = if (text?.toString()?.isBlank() == false) VISIBLE else GONE

        // Forces onLayout to run again so the margin matches the new text.
        requestLayout()
    }

    companion object {
        private const val EMPTY_END_MARGIN = 0
        private const val FULL_END_MARGIN = 7
    }
}
