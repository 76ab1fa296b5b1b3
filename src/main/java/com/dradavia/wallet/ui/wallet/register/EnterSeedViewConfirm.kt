/*
 * Builds a vertical grid of numbered seed-word slots and lets words be placed into them and taken
 * back out. Each slot is inflated from a layout whose child 0 is the number label and child 1 is
 * the EditText. The grid is built once in the constructor from columnsCount and elementsCount.
 * setFirstEmptyElement puts a word into the first blank slot and reports it through
 * onElementEntered. Clicking a slot whose index was passed to setEmptySeedsNumbers blanks that
 * slot and returns its word through onElementClicked. The activated state marks a slot invalid or
 * blank, and selected marks it as filled or chosen.
 */
package com.dradavia.wallet.ui.wallet.register

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dradavia.wallet.R
import com.dradavia.wallet.ui.custom.BackKeyEditText

class EnterSeedViewConfirm : LinearLayout, EnterSeedConfirmViewContract {

    /**
     * Receives the word taken out of a clicked slot.
     */
    var onElementClicked: ((String) -> Unit)? = null

    /**
     * Receives the zero-based slot index and the word that setFirstEmptyElement placed there.
     */
    var onElementEntered: ((position: Int, string: String) -> Unit)? = null

    /**
     * Read only while the constructor builds the grid, so assigning it later does not rebuild the
     * slots.
     */
    var columnsCount: Int = DEFAULT_COLUMNS_COUNT

    var elementsCount: Int = DEFAULT_ELEMENTS_COUNT

    private var elementsList = mutableListOf<View>()
    /**
     * Zero-based slot indices set by setEmptySeedsNumbers; the click listener and
     * clearSelectedAllElements check them.
     */
    private val emptyWordsToPasteNumbers = arrayListOf<Int>()

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        addSeedElements()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
        addSeedElements()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr) {
        orientation = VERTICAL
        addSeedElements()
    }

    private fun addSeedElements() {
        // Integer division, so any remainder is dropped: 12 / 3 gives 4 rows, and 13 / 3 would
        // also give 4 rows, which is 12 slots. A columnsCount of 0 throws ArithmeticException.
        val rowsCount = elementsCount / columnsCount
        if (rowsCount > 0) {
            (0 until rowsCount).forEach { rowNumber ->
                addView(createElementsRow(rowNumber))
            }
        }

        // Runs after every row is added, so elementsList is complete and every id exists. Forward,
        // down and right move to the next slot, and left and up move to the previous one. -1
        // (View.NO_ID) at either end leaves that direction to the default focus search.
        elementsList.forEachIndexed { i, element ->
            getEditTextFromElement(element).run {
                val nextFocusViewId = if (i == elementsList.size - 1) {
                    -1
                } else {
                    getEditTextFromElement(elementsList[i + 1]).id
                }

                val previousViewFocusId = if (i == 0) {
                    -1
                } else {
                    getEditTextFromElement(elementsList[i - 1]).id
                }
                nextFocusForwardId = nextFocusViewId
                nextFocusDownId = nextFocusViewId
                nextFocusRightId = nextFocusViewId
                nextFocusLeftId = previousViewFocusId
                nextFocusUpId = previousViewFocusId
            }
        }
    }

    /**
     * The three flags are toggled together so a disabled slot can neither be typed into nor take
     * focus or clicks.
     */
    private fun changeElementEnabled(element: View, enabled: Boolean) {
        getEditTextFromElement(element).apply {
            isEnabled = enabled
            isFocusable = enabled
            isClickable = enabled
        }
    }

    private fun createElementsRow(rowNumber: Int): LinearLayout {
        return LinearLayout(context).apply {
            orientation = HORIZONTAL

            for (i in 0 until columnsCount) {
                val firstColumn = i == 0
                val firstRow = rowNumber == 0

                // Row-major index: with 3 columns, row 2 and column 1 give 7, and the label shows
                // 8.
                val elementNumber = rowNumber * columnsCount + i
                addView(createSeedElement(firstColumn, firstRow, elementNumber))
            }
        }
    }

    private fun createSeedElement(
        firstColumn: Boolean,
        firstRow: Boolean,
        elementNumber: Int
    ): View {
        // Passing this as the parent without attaching it gives the view LinearLayout params,
        // which the cast below needs.
        val elementView = LayoutInflater.from(context)
            .inflate(R.layout.view_enter_seed_element_check, this, false)

        getEditTextFromElement(elementView).run {
            // A unique id is required because the focus links in addSeedElements refer to
            // EditTexts by id.
            id = View.generateViewId()
        }
        elementView.run {
            isSelected = false
        }

        getNumberTextViewFromElement(elementView).run {
            text = (elementNumber + 1).toString()
        }

        (elementView.layoutParams as LayoutParams).run {
            // Margins are added only between slots, never before the first column or above the
            // first row.
            if (!firstColumn) {
                leftMargin =
                    context.resources.getDimensionPixelOffset(R.dimen.margin_seed_element_horizontal)
            }

            if (!firstRow) {
                topMargin =
                    context.resources.getDimensionPixelOffset(R.dimen.margin_seed_element_vertical)
            }
            // Width 0 with weight 1 splits each row's width equally among its columns.
            weight = 1.0f
            width = 0
        }

        // Reassigning the mutated params triggers a new layout pass so they take effect.
        elementView.layoutParams = elementView.layoutParams
        getEditTextFromElement(elementView).run {
            // When the backspace callback fires on an empty field, focus moves to the previous
            // slot. Slot 0 has no previous slot, so it gets no handler.
            if (this is BackKeyEditText && elementNumber != 0) {
                onBackspacePressed = {
                    if (text?.length == 0) {
                        setFocusOnElement(elementNumber - 1)
                    }
                }
            }
        }

        // Uses this view's enabled state at the moment the slot is built.
        changeElementEnabled(elementView, isEnabled)
        elementsList.add(elementView)

        // Clicking a slot that belongs to the words to paste hands its word back and clears it
        getEditTextFromElement(elementView).setOnClickListener {
            // The slot index is recovered from its label (label 5 gives index 4). The text is
            // replaced by a single space, which counts as blank, so setFirstEmptyElement can later
            // fill this slot again.
            if (emptyWordsToPasteNumbers.contains(getNumberTextViewFromElement(elementView).text.toString()
                    .toInt() - 1)
            ) {
                onElementClicked?.invoke(getEditTextFromElement(elementView).text.toString())
                getEditTextFromElement(elementView).setText(" ")
                elementView.isActivated = true
                elementView.isSelected = true
            }
        }

        return elementView
    }

    private fun getEditTextFromElement(element: View): EditText {
        // Depends on the child order in the inflated layout; the cast throws if child 1 is not an
        // EditText.
        return (element as ViewGroup).getChildAt(1) as EditText
    }

    private fun getNumberTextViewFromElement(element: View): TextView {
        return (element as ViewGroup).getChildAt(0) as TextView
    }

    internal fun setFocusOnElement(number: Int) {
        // An index past the end is clamped to the last slot; negative values are not clamped. The
        // cursor is placed after the existing text.
        val elementIndex = if (number < elementsList.size) number else elementsList.size - 1
        getEditTextFromElement(elementsList[elementIndex]).run {
            requestFocus()
            setSelection(text.length)
        }
    }

    /**
     * Slots in the to-paste set keep their selected state.
     */
    override fun clearSelectedAllElements() {
        elementsList.forEachIndexed { index, view ->
            if (!emptyWordsToPasteNumbers.contains(index)) {
                view.isSelected = false
            }
        }
    }

    /**
     * Returns texts in slot order, including any single-space placeholders left by clicks.
     */
    override fun getElementsText(): List<String> {
        return mutableListOf<String>().apply {
            elementsList.forEach { view ->
                add(getEditTextFromElement(view).text.toString())
            }
        }
    }

    override fun setElementsText(words: List<String>) {
        // Only a list of exactly elementsCount words is applied. Blank entries mark their slot as
        // both activated and selected.
        if (words.size != elementsCount) return
        elementsList.forEachIndexed { index, view ->
            getEditTextFromElement(view).setText(words[index])
            if (words[index].isBlank()) {
                view.isActivated = true
                view.isSelected = true
            }
        }
    }

    override fun setElementValid(valid: Boolean, index: Int) {
        // Indices outside the slots are ignored. The activated state is the invalid marker, so
        // valid = false sets it.
        if (index < 0 || index > elementsList.size - 1) return
        elementsList[index].run { isActivated = !valid }
    }

    /**
     * Replaces the previous set. Slots in the set that already hold text become selected and not
     * activated; blank ones keep their current state.
     */
    override fun setEmptySeedsNumbers(seedsNumbers: List<Int>) {
        emptyWordsToPasteNumbers.clear()
        emptyWordsToPasteNumbers.addAll(seedsNumbers)
        elementsList.forEachIndexed { index, view ->
            if (seedsNumbers.contains(index)) {
                if(getEditTextFromElement(view).text.isBlank().not()) {
                    view.isActivated = false
                    view.isSelected = true
                }
            }
        }
    }

    /**
     * Passes the new enabled state on to every slot's EditText.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        elementsList.forEach { element ->
            changeElementEnabled(element, isEnabled)
        }
    }

    /**
     * Fills only the first blank slot in index order and then stops. If no slot is blank, nothing
     * changes and no callback fires.
     */
    override fun setFirstEmptyElement(word: String) {
        for (i in elementsList.indices) {
            val view = getEditTextFromElement(elementsList[i])
            if (view.text.isBlank()) {
                view.setText(word)
                elementsList[i].run {
                    isActivated = false
                    isSelected = true
                }
                onElementEntered?.invoke(i, word)
                break
            }
        }
    }

    companion object {
        /**
         * The defaults give 12 slots in 3 columns, which is 4 rows.
         */
        private const val DEFAULT_COLUMNS_COUNT = 3
        private const val DEFAULT_ELEMENTS_COUNT = 12
    }
}
