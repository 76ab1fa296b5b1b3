/*
 * Reformats phone number text as it is typed, using libphonenumber's as-you-type formatter for one
 * region. On each edit, afterTextChanged calls reformat, which clears the formatter and feeds it
 * every non-separator character, marking the one at or before the cursor. The result replaces the
 * whole text, and the cursor moves to the formatter's remembered position. isSelfChange keeps that
 * replacement from being reformatted, and isStopFormatting, once set, suspends formatting until
 * the field is emptied.
 */
package com.dradavia.wallet.ui.custom.phone

import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import com.dradavia.wallet.App
import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

open class PhoneNumberFormatWatcher @JvmOverloads constructor(
    countryCode: String? = Locale.getDefault().country
) : TextWatcher {

    /**
     * requireNotNull throws IllegalArgumentException when null is passed explicitly as the country
     * code, so construction fails instead of building a formatter without a region.
     */
    private val formatter: AsYouTypeFormatter =
        PhoneNumberUtil.createInstance(App.instance).getAsYouTypeFormatter(requireNotNull(countryCode))

    private var isSelfChange: Boolean = false

    private var isStopFormatting: Boolean = false

    private fun getFormattedNumber(
        f: AsYouTypeFormatter,
        lastNonSeparator: Char,
        hasCursor: Boolean
    ): String {
        return if (hasCursor) {
            f.inputDigitAndRememberPosition(lastNonSeparator)
        } else {
            f.inputDigit(lastNonSeparator)
        }
    }

    /**
     * Returns true as soon as any character in start until start + count is a separator by
     * PhoneNumberUtils rules. An empty range gives false.
     */
    private fun hasSeparator(s: CharSequence, start: Int, count: Int): Boolean {
        val counterEnd = start + count
        var i = start
        while (i < counterEnd) {
            if (!PhoneNumberUtils.isNonSeparator(s[i])) {
                return true
            }
            i++
        }
        return false
    }

    private fun reformat(s: CharSequence, cursor: Int): String? {
        return reformat(formatter, s, cursor)

    }

    private fun stopFormatting() {
        isStopFormatting = true
        formatter.clear()
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
        if (!isSelfChange && isStopFormatting) {
        }
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        if (!isSelfChange && isStopFormatting) {
        }
    }

    @Synchronized
    override fun afterTextChanged(s: Editable?) {
        if (s == null) {
            return
        }
        if (isStopFormatting) {
            // Formatting stays suspended while any text remains, and clearing the field turns it
            // back on for the next edit.
            isStopFormatting = s.isNotEmpty()
            return
        }
        if (isSelfChange) {
            return
        }
        val formatted = reformat(s, Selection.getSelectionEnd(s))
        if (formatted != null) {
            val rememberedPos: Int = formatter.getRememberedPosition()
            isSelfChange = true
            s.replace(0, s.length, formatted, 0, formatted.length)
            // The cursor is moved only when the editable holds exactly the formatted string,
            // because the remembered position indexes into that string.
            if (formatted == s.toString()) {
                Selection.setSelection(s, rememberedPos)
            }
            isSelfChange = false
        }
        PhoneNumberUtils.addTtsSpan(s, 0, s.length)
    }

    fun reformat(
        formatter: AsYouTypeFormatter,
        s: CharSequence,
        cursor: Int
    ): String? {
        val curIndex = cursor - 1
        var formatted: String? = null
        var hasCursor = false
        formatter.clear()
        var lastNonSeparator: Char = 0.toChar()
        val len = s.length
        // Each character is fed one step late, when the next non-separator appears, so the cursor
        // flag set at curIndex lands on the last non-separator at or before it. For "12 3" with
        // cursor 2, '2' goes through inputDigitAndRememberPosition and '3' is fed plainly. With no
        // non-separators the result is null and afterTextChanged leaves the text alone.
        for (i in 0 until len) {
            val c = s[i]
            if (PhoneNumberUtils.isNonSeparator(c)) {
                if (lastNonSeparator != 0.toChar()) {
                    formatted = getFormattedNumber(formatter, lastNonSeparator, hasCursor)
                    hasCursor = false
                }
                lastNonSeparator = c
            }
            if (i == curIndex) {
                hasCursor = true
            }
        }
        if (lastNonSeparator != 0.toChar()) {
            formatted = getFormattedNumber(formatter, lastNonSeparator, hasCursor)
        }
        return formatted?.trim()
    }
}
