/*
 * Text view whose alpha rises by a fixed step when selected and returns to the alpha captured at
 * construction when dropped, while setAlpha resets any value above that raised level back to the
 * default.
 */
package com.dradavia.wallet.ui.custom.pin

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * text with changeable alpha on clicking
 */
class ClickableTextView : AppCompatTextView {

    /**
     * Null only while the superclass constructor runs, before this initializer, so setAlpha then
     * passes values straight through.
     */
    private var defaultTextAlpha: Float? = 0f

    companion object {
        private const val CLICKED_TEXT_ALPHA_DELTA = 0.15f
    }

    constructor(context: Context) : this(context, null) {
        initDefaultText()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle) {
        initDefaultText()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initDefaultText()
    }

    private fun initDefaultText() {
        defaultTextAlpha = super.getAlpha()
    }

    private fun makeTextClicked() {
        // Raises only from the default or below: with default 0.5, one select gives 0.65 and a
        // second select returns early.
        if (alpha > defaultTextAlpha ?: 0.0f) return
        alpha = alpha + CLICKED_TEXT_ALPHA_DELTA
        invalidate()
    }

    fun dropAlphaToDefault() {
        alpha = defaultTextAlpha ?: 0f
        invalidate()
    }

    fun select() {
        makeTextClicked()
    }

    override fun setAlpha(alpha: Float) {
        val defaultAlpha = defaultTextAlpha ?: run {
            super.setAlpha(alpha)
            return
        }
        if (alpha > defaultAlpha + CLICKED_TEXT_ALPHA_DELTA) {
            super.setAlpha(defaultAlpha)
        } else {
            super.setAlpha(alpha)
        }
    }

}
