/*
 * EditText that shows the untyped remainder of its hint as grey text inside the field itself,
 * acting as an input mask. It registers itself as its own TextWatcher and keeps outside watchers
 * in a private list. On each change it strips the appended remainder, lets the outside watchers
 * work on the clean text, then appends the remainder again and marks it with spans. The ignore
 * counter keeps its own edits from re-entering that cycle, and onSelectionChanged keeps the cursor
 * out of the remainder. Callers read the clean value through getTextWithoutHint.
 */
package com.dradavia.wallet.ui.custom.phone

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.dradavia.wallet.R

class MaskEditText : AppCompatEditText, TextWatcher {
    /**
     * Re-entry guard, non-zero while afterTextChanged edits the text, so callbacks caused by those
     * edits are skipped.
     */
    private var ignore = 0
    /**
     * Outside watchers are kept here instead of on the view, so they only ever see text without
     * the hint remainder.
     */
    private val textWatchers = mutableListOf<TextWatcher>()

    /**
     * Hint remainder currently appended to the text; empty when nothing is appended.
     */
    private var hintAdditional = ""
    private val hintSpan = ForegroundColorSpan(context.getColor(R.color.black_26))
    /**
     * Zero-width marker placed where the typed text ends; it is present only while the remainder
     * is in the text.
     */
    private val hintStartSpan = Any()

    constructor(context: Context) : super(context) {
        super.addTextChangedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        super.addTextChangedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        super.addTextChangedListener(this)
    }

    /**
     * Example: with hint "000-000" and typed "12", the remainder "0-000" is appended after the
     * marker and coloured black_26. If the typed text is at least as long as the hint, nothing is
     * appended.
     */
    private fun addHintToEditable(editable: Editable?) {
        editable ?: return
        if (hint == null) {
            hintAdditional = ""
            return
        }
        if (editable.length >= hint.length) {
            hintAdditional = ""
            return
        }

        // The remainder starts at the typed length, so typed text plus remainder equals the hint
        // length.
        hintAdditional = hint.toString().substring(editable.toString().length)
        editable.setSpan(
            hintStartSpan,
            editable.toString().length,
            editable.toString().length,
            Spannable.SPAN_MARK_MARK
        )
        editable.append(hintAdditional)
        editable.setSpan(
            hintSpan,
            editable.toString().length - hintAdditional.length,
            editable.toString().length,
            Spannable.SPAN_MARK_MARK
        )
    }

    private fun removeHintFromEditable(editable: Editable?) {
        editable ?: return

        if (hintAdditional.isEmpty()) return

        editable.removeSpan(hintSpan)
        editable.removeSpan(hintStartSpan)

        // Searches from the end so that typed characters matching the remainder earlier in the
        // text are not cut.
        editable.lastIndexOf(hintAdditional)
            .takeIf { it != -1 }
            ?.let {
                editable.delete(it, editable.length)
            }
    }

    /**
     * Non-mutating counterpart of removeHintFromEditable. It returns the text before the last
     * occurrence of the remainder, or the text unchanged when the remainder is empty or not found.
     */
    private fun removeLastSavedHintFromText(text: CharSequence): CharSequence {
        if (hintAdditional.isEmpty()) return text
        val lastIndex = text.lastIndexOf(hintAdditional)
        return if (lastIndex == -1) {
            text
        } else {
            text.subSequence(0, lastIndex)
        }
    }

    override fun addTextChangedListener(watcher: TextWatcher) {
        textWatchers.add(watcher)
    }

    /**
     * Order matters: strip the remainder, run the outside watchers on clean text, then re-append.
     * The ignore counter suppresses the callbacks that delete and append trigger.
     */
    override fun afterTextChanged(s: Editable) {
        if (ignore != 0) return
        ignore++
        removeHintFromEditable(s)
        for (i in 0..textWatchers.lastIndex) {
            textWatchers[i].afterTextChanged(s)
        }
        addHintToEditable(s)
        ignore--
    }

    /**
     * Outside watchers receive the text with the remainder removed; start, count and after are
     * passed through unchanged.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (ignore != 0) return
        for (i in 0..textWatchers.lastIndex) {
            textWatchers[i].beforeTextChanged(
                removeLastSavedHintFromText(s),
                start,
                count,
                after
            )
        }
    }

    /**
     * Returns a new string and does not touch the field, for example "12" becomes "120-000" for
     * hint "000-000".
     */
    fun extendTextWithHint(text: String): String {

        if (hint == null)
            return text

        if (text.length < hint.length) {
            val res = hint.toString().substring(text.length)
            return text + res
        }
        return text
    }

    fun getTextWithoutHint(): String {
        val currentText = text ?: return ""
        return if (currentText.getSpanStart(hintStartSpan) != -1) {
            removeLastSavedHintFromText(currentText).toString()
        } else {
            currentText.toString()
        }
    }

    /**
     * Clamps both ends of the selection to the end of the typed text. With "12" typed and the
     * remainder shown, a tap at index 5 becomes setSelection(2, 2).
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // May be called from the super constructor before fields are initialized
        hintAdditional ?: return

        val textWithoutHint = getTextWithoutHint()
        val correctSelStart = when {
            selStart > textWithoutHint.length -> textWithoutHint.length
            else -> selStart
        }
        val correctEnd = when {
            selEnd > textWithoutHint.length -> textWithoutHint.length
            else -> selEnd
        }

        if (correctSelStart != selStart || correctEnd != selEnd) {
            // The resulting selection change arrives with values already in range, so no further
            // correction happens.
            setSelection(correctSelStart, correctEnd)
        }
        super.onSelectionChanged(selStart, selEnd)
    }

    /**
     * Forwards the change with the remainder stripped, and is skipped while afterTextChanged is
     * making its own edits.
     */
    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (ignore != 0) return
        // May be called from the super constructor before fields are initialized
        textWatchers ?: return
        for (i in 0..textWatchers.lastIndex) {
            textWatchers[i].onTextChanged(removeLastSavedHintFromText(text), start, lengthBefore, lengthAfter)
        }
    }

    /**
     * Removes the watcher only from the private list, matching where addTextChangedListener stored
     * it.
     */
    override fun removeTextChangedListener(watcher: TextWatcher) {
        textWatchers.remove(watcher)
    }
}
