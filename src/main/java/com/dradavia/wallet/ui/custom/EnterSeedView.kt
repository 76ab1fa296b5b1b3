/*
 * Builds a grid of numbered seed-word inputs and relays edits, focus moves and pasted phrases to
 * its owner. The constructors build the rows once from the current counts. Each cell is inflated
 * from a layout with a number label at child 0 and an EditText at child 1. Per-cell focus
 * listeners and ElementTextWatcher instances report through onElementTextChanged and
 * onElementFocusChanged. Text containing spaces is spread over the following cells by
 * splitTextBetweenElements. elementsList and elementsTextWatchers are filled together, so the same
 * index names a cell and its watcher.
 */
package com.dradavia.wallet.ui.custom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dradavia.wallet.R

class EnterSeedView : LinearLayout {

    companion object {
        private const val DEFAULT_COLUMNS_COUNT = 3
        private const val DEFAULT_ELEMENTS_COUNT = 12
    }

    /**
     * Only read while the constructors build the grid, so changing it later does not rebuild the
     * cells.
     */
    var columnsCount: Int = DEFAULT_COLUMNS_COUNT

    var elementsCount: Int = DEFAULT_ELEMENTS_COUNT

    /**
     * Parallel to elementsTextWatchers, in display order, which is also word order.
     */
    private var elementsList: MutableList<View> = mutableListOf()
    private var elementsTextWatchers: MutableList<TextWatcher> = mutableListOf()

    /**
     * Receives the word text and its zero-based cell index.
     */
    var onElementTextChanged: ((String, Int) -> Unit)? = null

    var onElementFocusChanged: ((String, Int) -> Unit)? = null

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        addSeedElements()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
        addSeedElements()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        orientation = VERTICAL
        addSeedElements()
    }

    private fun addSeedElements() {
        // Integer division drops any remainder, e.g. 13 elements in 3 columns gives 4 rows and
        // only 12 cells.
        val rowsCount: Int = elementsCount / columnsCount
        if (rowsCount > 0)
            for (rowNumber in 0 until rowsCount) {
                val rowView = createElementsRow(rowNumber)
                addView(rowView)
            }

        (elementsList.size - 1 downTo 0).forEach { currentElementNumber ->
            val editText = getEditTextFromElement(elementsList[currentElementNumber])
            // Links each EditText to its neighbours by generated id so keyboard and D-pad
            // navigation move through the cells in word order; the ends get NO_ID.
            val nextElementId = if (currentElementNumber == elementsList.size - 1) View.NO_ID else getEditTextFromElement(elementsList[currentElementNumber + 1]).id
            val previousElementId = if (currentElementNumber == 0) View.NO_ID else getEditTextFromElement(elementsList[currentElementNumber - 1]).id
            editText.apply {
                nextFocusForwardId = nextElementId
                nextFocusDownId = nextElementId
                nextFocusRightId = nextElementId
                nextFocusLeftId = previousElementId
                nextFocusUpId = previousElementId
            }
        }
    }

    // Reports the text of the element preceding the given one
    private fun callElementFocused(elementIndex: Int?) {
        // A null index, as passed while typing, sends nothing. An index past the end is clamped to
        // the last cell. Index 0 returns early, e.g. index 5 reports cell 4's text with index 4.
        if (elementIndex != null) {
            val currentSeedIndex = if (elementIndex < elementsList.size)
                elementIndex else elementsList.size - 1
            val seedsCurrentTextInfo =
                if (currentSeedIndex > 0) {
                    getEditTextFromElement(elementsList[currentSeedIndex - 1])
                } else return
            onElementFocusChanged?.invoke(
                seedsCurrentTextInfo.text.toString(),
                currentSeedIndex - 1
            )
        }
    }

    private fun changeElementEnabled(element: View, enabled: Boolean) {
        val editText = getEditTextFromElement(element)
        editText.isEnabled = enabled
        // Toggling focusable and clickable together with enabled keeps a disabled cell from taking
        // focus through the next/previous links.
        editText.isFocusable = enabled
        editText.isClickable = enabled
    }

    private fun changeElementSelected(element: View, elementIndex: Int?, selected: Boolean) {
        // The view's own enabled state gates both the visual selection and the focus report.
        if (isEnabled) {
            element.isSelected = selected
            callElementFocused(elementIndex)
        }
    }

    private fun createElementsRow(rowNumber: Int): LinearLayout {
        return LinearLayout(context).apply {
            orientation = HORIZONTAL
            if (columnsCount > 0) {
                for (columnNumber in 0 until columnsCount) {
                    val isFirstColumn = columnNumber == 0
                    val isFirstRow = rowNumber == 0
                    // Row-major index, e.g. row 2, column 1 with 3 columns is cell 7, labelled 8.
                    val elementsIndex = (rowNumber * columnsCount) + columnNumber
                    val element = createSeedElement(isFirstColumn, isFirstRow, elementsIndex)

                    addView(element)
                }
            }
        }
    }

    private fun createSeedElement(
        firstColumn: Boolean,
        firstRow: Boolean,
        index: Int
    ): View {

        val element =
            LayoutInflater.from(context).inflate(R.layout.view_enter_seed_element, this, false)
        val editText = getEditTextFromElement(element)
        editText.id = View.generateViewId()
        element.isSelected = false

        val numberTextView = getNumberTextViewFromElement(element)
        numberTextView.text = (index + 1).toString()

        val elementLayoutParams = element.layoutParams as LayoutParams
        // Margins go only on cells after the first column or row, so they form gaps between cells
        // and not an outer border.
        if (!firstColumn) elementLayoutParams.leftMargin =
            context.resources.getDimensionPixelOffset(R.dimen.margin_seed_element_horizontal)
        if (!firstRow) elementLayoutParams.topMargin =
            context.resources.getDimensionPixelOffset(R.dimen.margin_seed_element_vertical)
        // Weight 1 with zero width splits each row equally among its columns.
        elementLayoutParams.weight = 1f
        elementLayoutParams.width = 0
        element.layoutParams = elementLayoutParams

        // A focused cell is always selected; on losing focus it stays selected only if it holds
        // text.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                changeElementSelected(element, index, true)
            else {
                val seedText = editText.text.toString()
                changeElementSelected(
                    element,
                    index,
                    seedText.isNotEmpty()
                )
            }
        }

        // Backspace in an empty cell moves focus to the previous cell; the first cell has nowhere
        // to go, and non-BackKeyEditText fields get no handler.
        if (index != 0) {
            (editText as? BackKeyEditText)?.onBackspacePressed = {
                if (editText.text?.isEmpty() == true) setFocusOnElement(index - 1)
            }
        }

        val elementTextWatcher = ElementTextWatcher(element, index)
        editText.addTextChangedListener(elementTextWatcher)

        // Starts each cell in the view's current enabled state; setEnabled keeps them in sync
        // later.
        changeElementEnabled(element, isEnabled)

        // Both lists grow in step here, which splitTextBetweenElements needs to pair each EditText
        // with its watcher.
        elementsList.add(element)
        elementsTextWatchers.add(elementTextWatcher)

        return element
    }

    inner class ElementTextWatcher(private val element: View, private val index: Int) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Passes a null index, so typing marks the cell selected without firing
            // onElementFocusChanged.
            if (s.isNotEmpty()) changeElementSelected(element, null, true)
        }

        override fun afterTextChanged(s: Editable) {
            // A space means a phrase was typed or pasted, so it is spread across cells instead of
            // being reported as one word.
            if (s.contains(' '))
                splitTextBetweenElements(s.toString(), index)
            else onElementTextChanged?.invoke(s.toString(), index)
        }
    }

    private fun getEditTextFromElement(element: View): EditText =
        (element as ViewGroup).getChildAt(1) as EditText

    private fun getNumberTextViewFromElement(element: View): TextView =
        (element as ViewGroup).getChildAt(0) as TextView

    /**
     * An index past the end is clamped to the last cell. The cursor is put after the existing
     * text.
     */
    internal fun setFocusOnElement(index: Int) {
        val editTextFromElement =
            getEditTextFromElement(
                elementsList[if (index < elementsList.size)
                    index else elementsList.size - 1]
            )
        editTextFromElement.requestFocus()
        editTextFromElement.setSelection(editTextFromElement.text.length)
    }

    private fun splitTextBetweenElements(text: String?, startElementIndex: Int) {
        // Watchers are detached so the setText calls below do not re-enter afterTextChanged; each
        // word is reported once by the explicit callback instead.
        elementsList.forEachIndexed { _, element ->
            getEditTextFromElement(element).removeTextChangedListener(
                elementsTextWatchers[elementsList.indexOf(
                    element
                )]
            )
        }
        // Whitespace-only input clears the cell where it was entered.
        if (text.isNullOrBlank())
            getEditTextFromElement(elementsList[startElementIndex]).setText("")
        else {
            // Consecutive spaces yield empty entries, which the blank check skips, so they do not
            // consume cells. Words beyond the last cell are dropped.
            val seedWords = text.split(' ')
                .toMutableList()
            var wrotedWords = 0
            run {
                seedWords.forEachIndexed { index, word ->
                    if (word.isNotBlank() && startElementIndex + wrotedWords < elementsList.size) {
                        getEditTextFromElement(elementsList[startElementIndex + wrotedWords])
                            .setText(
                                word.trim()
                            )
                        changeElementSelected(
                            elementsList[startElementIndex + wrotedWords],
                            startElementIndex + wrotedWords,
                            true
                        )
                        onElementTextChanged?.invoke(
                            word.trim(),
                            startElementIndex + wrotedWords
                        )
                        wrotedWords++
                    }
                }
            }

            // Example: "apple  pear" entered in cell 10 of 12 fills cells 10 and 11 and focuses
            // 11. A single word "apple " in cell 3 fills cell 3 and moves focus on to cell 4.
            if (wrotedWords > 1)
                setFocusOnElement(startElementIndex + wrotedWords - 1)
            if (wrotedWords == 1)
                setFocusOnElement(startElementIndex + wrotedWords)
        }
        // Reattaches every watcher, including the one whose afterTextChanged triggered this split.
        elementsList.forEachIndexed { _, element ->
            getEditTextFromElement(element).addTextChangedListener(
                elementsTextWatchers[elementsList.indexOf(
                    element
                )]
            )
        }
    }

    fun changeElementValid(valid: Boolean, index: Int) {
        if (index < 0 || index > elementsList.size - 1) return
        // Invalid cells are shown through the activated state; out-of-range indices are ignored
        // above.
        elementsList[index].isActivated = !valid
    }

    val elementsText: List<String>
        get() = elementsList.map { view -> getEditTextFromElement(view).text.toString() }.toList()

    /**
     * Each index i reports cell i-1, so this fires for every cell but the last, and skips the
     * isEnabled check of changeElementSelected.
     */
    fun invalidateFocusForEachElement() {
        elementsList.forEachIndexed { index, _ -> callElementFocused(index) }
    }

    fun setElementsText(words: List<String>) {
        // A list of any other size is ignored. Watchers stay attached, so every word set here is
        // reported through onElementTextChanged.
        if (words.size != elementsCount) return
        elementsList.forEachIndexed { index, view ->
            getEditTextFromElement(view).setText(words[index])
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Passes the resulting isEnabled to each cell's EditText.
        elementsList.forEach { element -> changeElementEnabled(element, isEnabled) }
    }
}
