/*
 * Formats the amount typed into an EditText while it is being edited, using a DecimalFormat picked
 * by whether the amount is crypto or fiat, plus an optional currency label. The text watcher
 * records the pre-edit text and edit position in beforeTextChanged and onTextChanged, then
 * afterTextChanged either deletes the new character or calls reformatText. reformatText removes
 * the label, converts the separator, strips grouping separators and parses the amount, then
 * formats it again, keeps the typed decimal part, adds the label back and reports the result. The
 * watcher is attached only by startListen, and reformatText detaches it while it edits the text.
 * An accessibility delegate keeps the cursor out of the label and moves it off grouping
 * separators.
 */
package com.dradavia.wallet.model.helper

import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

class AmountUiHelper() {

    /**
     * When true, a blank amount is cleared completely by reformatText.
     */
    var hideLabelWhenEmpty: Boolean = false
    /**
     * Used both to parse and to format, and it also supplies the decimal and grouping separators;
     * updateNumberFormat replaces it.
     */
    var numberFormat: DecimalFormat = cryptoAmountFormat
    private var currencyLabel: String? = null
    private var isCryptoEditable = false
    private var isFractionalPartInvalid = false
    /**
     * Text captured in beforeTextChanged, label included; restorePreviousText puts it back when
     * the new text does not parse.
     */
    private var previousText = ""

    /**
     * Called on every exit path of reformatText with the final field text, which includes the
     * label when one was added.
     */
    var onAmountChanged: ((String) -> Unit)? = null

    /**
     * Start index and inserted length of the latest edit, taken from onTextChanged and read later
     * in afterTextChanged.
     */
    private var startChangePosition = 0
    private var changeCount = 0

    /**
     * A typed "." is treated as a decimal point and replaced with the format's own separator.
     */
    private val possibleSeparator = "."
    private var editText: EditText? = null

    /**
     * With the no-argument constructor editText stays null, so every editText call is a no-op, but
     * reformatText still works on any Editable it is given.
     */
    constructor(editText: EditText) : this() {
        this.editText = editText
        initEditText()
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
            // Computed before the edit is applied; afterTextChanged uses it to choose between
            // deleting and reformatting.
            isFractionalPartInvalid = isFractionalPartInvalid(
                s,
                count,
                start,
                isCryptoEditable,
                currencyLabel
            )
            previousText = s?.toString() ?: ""
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
            startChangePosition = start
            changeCount = count
        }

        override fun afterTextChanged(text: Editable?) {
            if (text == null) {
                return
            }

            if (isFractionalPartInvalid) {
                // Deletes only the one character at the position where the edit began.
                text.delete(startChangePosition, startChangePosition + 1)
            } else {
                reformatText(text)
            }
        }
    }

    private fun ensureSelectionInPermittedBounds(editTextValue: String) {
        val currencyLabel = currencyLabel ?: return
        val selectionStart = editText?.selectionStart ?: return
        val selectionEnd = editText?.selectionEnd ?: return

        // A selection index of -1 means there is no selection, so nothing is clamped.
        if (selectionStart == -1 || selectionEnd == -1) return

        val permitStartIndex = if (editTextValue.startsWith(currencyLabel)) {
            currencyLabel.length
        } else {
            0
        }
        val permitEndIndex = if (editTextValue.endsWith(currencyLabel)) {
            editTextValue.length - currencyLabel.length
        } else {
            editTextValue.length
        }

        // Clamps both ends into the label-free range, e.g. text "$12" with label "$" gives range
        // 1..3, so a cursor at 0 moves to 1.
        val newStart = min(max(selectionStart, permitStartIndex), permitEndIndex)
        val newEnd = min(max(selectionEnd, permitStartIndex), permitEndIndex)

        if (newStart != selectionStart || newEnd != selectionEnd) {
            editText?.setSelection(newStart, newEnd)
        }
    }

    private fun initEditText() {
        editText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        editText?.setSingleLine()

        val allowedCharacters = "0123456789., "
        editText?.keyListener = DigitsKeyListener.getInstance(allowedCharacters)

        // Selection-changed accessibility events are used here as the signal that the cursor
        // moved; the bounds are clamped first, then the separator check runs on the same text.
        editText?.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun sendAccessibilityEvent(host: View?, eventType: Int) {
                super.sendAccessibilityEvent(host, eventType)

                if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
                    val editTextValue = editText?.text.toString()
                    ensureSelectionInPermittedBounds(editTextValue)
                    ensureSelectionToLeftOfGroupSeparator(editTextValue)
                }
            }
        }
    }

    fun reformatText(text: Editable) {
        // Detached so the replacements below do not call the watcher again; every return path
        // restores the filters and calls startListen.
        stopListen()

        val filtersBefore = text.filters
        text.filters = arrayOf() // clearing filters to perform the replacements

        var adjustedStartChangePosition = startChangePosition

        currencyLabel?.let { currencyLabel ->
            if (text.startsWith(currencyLabel)) {
                text.replace(0, currencyLabel.length, "")
                // The edit position was measured with the label present, so it is shifted left by
                // the label length, never below 0.
                adjustedStartChangePosition = max(0, adjustedStartChangePosition - currencyLabel.length)
            }

            if (text.endsWith(currencyLabel)) {
                text.replace(text.length - currencyLabel.length, text.length, "")
            }
        }

        if (text.isBlank()) {
            if (hideLabelWhenEmpty) {
                // Without this, whitespace-only text would stay; on this path the label is not
                // added back either way.
                text.clear()
            }
            onAmountChanged?.invoke(text.toString())

            text.filters = filtersBefore
            startListen()
            return
        }

        // Runs before grouping separators are removed, while the edit position still points at the
        // typed character.
        handleConflictedDecimalSeparator(text, adjustedStartChangePosition)

        // all grouping-separators must be removed before amount validation
        val editTextValueUnformatted = text.toString().replace(numberFormat.decimalFormatSymbols.groupingSeparator.toString(), "")

        val editTextAmount = editTextValueUnformatted.toAmountBigDecimal(numberFormat)
        if (editTextAmount == null) {
            // Text that does not parse is reverted to the pre-edit text and is not formatted.
            restorePreviousText(text)
            onAmountChanged?.invoke(text.toString())

            text.filters = filtersBefore
            startListen()
            return
        }

        val formattedEditTextAmountString = numberFormat.format(editTextAmount)

        mergeFormattedTextWithCurrent(formattedEditTextAmountString, text)

        // Runs before insertLabel because getDecimalPart anchors at the end of the text, and a
        // trailing label would hide the decimal part.
        persistDecimalPart(editTextValueUnformatted, text)

        currencyLabel?.let { currencyLabel ->
            insertLabel(text, currencyLabel)
        }

        onAmountChanged?.invoke(text.toString())

        text.filters = filtersBefore

        startListen()
    }

    /**
     * Replaces a single typed "." with the decimal separator of the current number format.
     */
    private fun handleConflictedDecimalSeparator(text: Editable, adjustedStartChangePosition: Int) {
        // Only a single inserted character is considered, and the bounds checks keep subSequence
        // in range. For example, with ',' as the decimal separator, typing "." after "12" turns
        // "12." into "12,".
        if (changeCount == 1 && text.isNotEmpty() && adjustedStartChangePosition <= text.length && changeCount + adjustedStartChangePosition <= text.length) {
            if (text.subSequence(adjustedStartChangePosition, changeCount + adjustedStartChangePosition)
                    .toString() == possibleSeparator
            ) {
                text.replace(
                    adjustedStartChangePosition,
                    changeCount + adjustedStartChangePosition,
                    numberFormat.decimalFormatSymbols.decimalSeparator.toString()
                )
            }
        }
    }

    private fun checkSelectionToLeftOfGroupSeparator(editTextValue: String, selectionIndex: Int): Int {
        // Moves an index that sits just after a grouping separator one place left, e.g. "1,234"
        // with index 2 becomes 1.
        return if (selectionIndex > 0 && editTextValue[selectionIndex - 1] == numberFormat.decimalFormatSymbols.groupingSeparator) {
            selectionIndex - 1
        } else {
            selectionIndex
        }
    }

    /**
     * Matches the decimal separator plus the digits that end the text, and keeps the separator
     * with at most maximumFractionDigits digits after it. It returns "" when there is none.
     */
    private fun getDecimalPart(text: String) = "${Pattern.quote(numberFormat.decimalFormatSymbols.decimalSeparator.toString())}[0-9]*$".let {
        Pattern.compile(it).matcher(text)
    }.let {
        if (it.find()) text.substring(it.start()).take(numberFormat.maximumFractionDigits + 1) else ""
    }

    private fun isCharSeparator(c: Char): Boolean {
        val currencyDecimalFormatSymbols = numberFormat.decimalFormatSymbols
        return c == currencyDecimalFormatSymbols.decimalSeparator ||
                c == currencyDecimalFormatSymbols.groupingSeparator ||
                c == currencyDecimalFormatSymbols.monetaryDecimalSeparator ||
                c == currencyDecimalFormatSymbols.patternSeparator
    }

    private fun restorePreviousText(text: Editable) {
        text.clear()
        text.append(previousText)
        Selection.setSelection(text, startChangePosition, startChangePosition)
    }

    /**
     * Changes text in place, one character at a time, so that it matches formattedText. Matching
     * characters advance both indexes. A separator missing from text is inserted and then matches
     * on the next pass. Any other mismatch deletes the current character. Example: text "1234" and
     * formatted "1,234" gives an insert of ',' after '1', and then the rest matches. Leftover text
     * is cut off and leftover formatted characters are appended.
     */
    private fun mergeFormattedTextWithCurrent(formattedText: String, text: Editable) {
        var formattedTextIndex = 0
        var currentTextIndex = 0

        while (formattedTextIndex < formattedText.length && currentTextIndex < text.length) {
            val formattedChar = formattedText[formattedTextIndex]

            if (formattedChar == text[currentTextIndex]) {
                formattedTextIndex += 1
                currentTextIndex += 1
            } else if (isCharSeparator(formattedChar)) {
                text.insert(currentTextIndex, formattedChar.toString())
            } else {
                text.replace(currentTextIndex, currentTextIndex + 1, "")
            }
        }

        if (currentTextIndex < text.length) text.replace(currentTextIndex, text.length, "")

        if (formattedTextIndex < formattedText.length) text.append(
            formattedText.substring(
                formattedTextIndex,
                formattedText.length
            )
        )
    }

    /**
     * Puts back the decimal part as the user typed it, capped by getDecimalPart, wherever
     * formatting changed it. If the new text has no decimal part, the typed one is appended at the
     * end.
     */
    private fun persistDecimalPart(initialText: String, text: Editable) {
        val initialDecimalPart = getDecimalPart(initialText)
        val newDecimalPart = getDecimalPart(text.toString())

        if (initialDecimalPart != newDecimalPart) {
            text.replace(text.length - newDecimalPart.length, text.length, initialDecimalPart)
        }
    }

    private fun insertLabel(text: Editable, label: String) {
        // Fiat labels go in front of the amount, and crypto labels go after it.
        if (isCryptoEditable.not()) {
            text.insert(0, label)
        } else {
            val startSelection = Selection.getSelectionStart(text)
            text.append(label)

            // keep the cursor where it was before the label was appended
            Selection.setSelection(text, startSelection, startSelection)
        }
    }

    private fun ensureSelectionToLeftOfGroupSeparator(editTextValue: String) {
        val selectionStart = editText?.selectionStart ?: return
        val selectionEnd = editText?.selectionEnd ?: return

        if (selectionStart == -1 || selectionEnd == -1) return

        val newStart = checkSelectionToLeftOfGroupSeparator(editTextValue, selectionStart)
        val newEnd = checkSelectionToLeftOfGroupSeparator(editTextValue, selectionEnd)

        if (selectionStart != newStart || selectionEnd != newEnd) {
            editText?.setSelection(newStart, newEnd)
        }
    }

    fun startListen() {
        editText?.addTextChangedListener(textWatcher)
    }

    fun stopListen() {
        editText?.removeTextChangedListener(textWatcher)
    }

    /**
     * Selects the number format for the current mode, then reformats the text that is already in
     * the field.
     */
    fun reformatEditText() {
        editText?.let { editText ->
            updateNumberFormat()
            reformatText(editText.text)
        }
    }

    /**
     * Only stores the state and picks the format; the visible text changes on the next reformat.
     */
    fun changeCurrencyLabel(currencyLabel: String?, isCryptoEditable: Boolean) {
        this.isCryptoEditable = isCryptoEditable
        this.currencyLabel = currencyLabel
        updateNumberFormat()
    }

    /**
     * Rounding DOWN makes extra fraction digits get cut off rather than rounded, e.g. 1.239 with
     * two fraction digits formats as 1.23.
     */
    private fun updateNumberFormat() {
        numberFormat = if (isCryptoEditable) {
                cryptoAmountFormat.also { it.roundingMode = RoundingMode.DOWN }
            } else {
                fiatAmountFormat.also { it.roundingMode = RoundingMode.DOWN }
            }
    }
}
