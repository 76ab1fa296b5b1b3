/*
 * Keeps a text view hidden while its text is null or blank, and sets its right margin on each
 * layout from whether it has text. setText toggles visibility and requests a layout, so onLayout
 * re-applies the margin.
 */
package com.dradavia.wallet.liteui.custom.textview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

/**
 * Text view with a right margin while it has text; hidden while its text is blank
 */
class ShapeTextViewLite @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    
    companion object {
        private const val FULL_END_MARGIN = 8
        private const val EMPTY_END_MARGIN = 0
    }
    
    private val density: Int
        get() = resources.displayMetrics.density.toInt()
    
    /**
     * Divides by the truncated density, so with a density of 3.0 a value of 8 becomes 2; a
     * fractional density is rounded down before dividing.
     */
    private fun Int.pxToDp(): Int = this / density
    
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val lp = layoutParams as ViewGroup.MarginLayoutParams
        
        var endMargin = FULL_END_MARGIN
        if (text.isNullOrBlank()) endMargin = EMPTY_END_MARGIN
        
        lp.rightMargin = endMargin.pxToDp()
        layoutParams = lp
    }
    
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        
        this.isVisible = !text.isNullOrBlank()
        requestLayout()
    }
}
