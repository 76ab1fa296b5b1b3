/*
 * Resizes the field's text in one-pixel steps after every edit so that it fits the width inside
 * its paddings, between two dimension-resource bounds. afterTextChanged calls changeTextSize,
 * which measures the text with the current paint and picks a single direction. The decrease and
 * increase helpers then call themselves, measuring again after each step, until the text fits or a
 * bound is reached.
 */
package com.dradavia.wallet.liteui.dialog.request.helpers

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import com.dradavia.wallet.R

internal class AutoSizeInputTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : KeyBackEditTextLite(context, attrs) {

    private val defaultTextSize = resources.getDimension(R.dimen.size_font_request_funds_amount_big_lite)
    private val minimumTextSize = resources.getDimension(R.dimen.size_font_request_funds_amount_small_lite)

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) = Unit

            override fun afterTextChanged(edit: Editable?) = changeTextSize()
        })
    }

    private fun calculateTextWidth(): Float = paint.measureText(text.toString())

    private fun changeTextSize() {
        val textWidth = calculateTextWidth()
        // Before the view is laid out, width is 0, so any non-empty text counts as too wide and
        // shrinks toward the minimum.
        val maxWidthParams = (width - (totalPaddingStart + totalPaddingEnd))
        if (isTextCanBeDecreased(textWidth, maxWidthParams)) {
            decreaseTextSize(textWidth, maxWidthParams)
        } else if (isTextCanBeIncreased(textWidth, maxWidthParams)) {
            increaseTextSize(textWidth, maxWidthParams)
        }
    }

    private fun decreaseTextSize(
        textWidth: Float,
        maxWidthParams: Int,
    ) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - ITERATION_VALUE)
        if (isTextCanBeDecreased(textWidth, maxWidthParams)) {
            decreaseTextSize(calculateTextWidth(), maxWidthParams)
        }
    }

    private fun increaseTextSize(
        textWidth: Float,
        maxWidthParams: Int,
    ) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + ITERATION_VALUE)
        val newTextWidth = calculateTextWidth()
        if (newTextWidth > maxWidthParams) {
            // Undoing a step that overshoots leaves the largest size that fits: if 40px fits and
            // 41px is too wide, the size ends at 40px.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - ITERATION_VALUE)
        } else if (isTextCanBeIncreased(newTextWidth, maxWidthParams)) {
            increaseTextSize(newTextWidth, maxWidthParams)
        }
    }

    /**
     * The minimum bound stops shrinking even when the text still overflows.
     */
    private fun isTextCanBeDecreased(
        textWidth: Float,
        maxWidthParams: Int,
    ): Boolean = (textWidth > maxWidthParams && textSize > minimumTextSize)

    private fun isTextCanBeIncreased(
        textWidth: Float,
        maxWidthParams: Int,
    ): Boolean = (textWidth < maxWidthParams && textSize < defaultTextSize)


    companion object {
        // One pixel, because every setTextSize call here uses COMPLEX_UNIT_PX and textSize is in
        // pixels.
        private const val ITERATION_VALUE = 1f
    }
}
