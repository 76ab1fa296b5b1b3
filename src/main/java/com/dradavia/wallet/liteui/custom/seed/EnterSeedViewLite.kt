package com.dradavia.wallet.liteui.custom.seed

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
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.ui.custom.BackKeyEditText

/**
 *  Custom layout for displaying a set of elements for user input. For example, when a user needs to enter a seed phrase.
 *
 * @property columnsCount A number of columns for displaying the elements.
 * @property elementsCount A number of elements to input.
 * @property onElementTextChanged A listener for changing the text in the element.
 * @property onElementFocusChanged A listener for changing the focus in the element.
 */
class EnterSeedViewLite : LinearLayout {

    companion object {
        private const val DEFAULT_COLUMNS_COUNT = 3
        private const val DEFAULT_ELEMENTS_COUNT = 12
    }

    var onElementTextChanged: ((String, Int) -> Unit)? = null
    var onElementFocusChanged: ((String, Int) -> Unit)? = null

    /**
     * The constructors read this and elementsCount only once, when they build the grid, so
     * changing them afterwards does not rebuild the grid.
     */
    var columnsCount =
        DEFAULT_COLUMNS_COUNT
    var elementsCount =
        DEFAULT_ELEMENTS_COUNT

    private val elementsList = mutableListOf<View>()
    private val elementsTextWatchers = mutableListOf<TextWatcher>()

    constructor(context: Context) : super(context) {
        orientation = VERTICAL;addSeedElements()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL;addSeedElements()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        orientation = VERTICAL;addSeedElements()
    }

    /**
     * Creates the grid and links the focus order of the elements.
     */
    private fun addSeedElements() {
        // Row count uses integer division, e.g. 12 / 3 = 4 rows; a remainder is dropped (13 / 3
        // still gives 12 elements) and a zero column count throws.
        for (i in 0 until elementsCount / columnsCount) addView(createElementsRow(i))

        // Links each field to its neighbours in reading order: forward, down and right go to the
        // next element, left and up to the previous one, and the ends get NO_ID.
        for (i in elementsList.size - 1 downTo 0) {
            val elementEditText = getEditTextFromElement(elementsList[i])

            val nextFocusForward =
                if (i != elementsList.size - 1) getEditTextFromElement(elementsList[i + 1]).id else NO_ID
                val nextFocusDown =
                if (i != elementsList.size - 1) getEditTextFromElement(elementsList[i + 1]).id else NO_ID
                val nextFocusRight =
                if (i != elementsList.size - 1) getEditTextFromElement(elementsList[i + 1]).id else NO_ID
                val nextFocusLeft =
                if (i != 0) getEditTextFromElement(elementsList[i - 1]).id else NO_ID
                val nextFocusUp =
                if (i != 0) getEditTextFromElement(elementsList[i - 1]).id else NO_ID

            elementEditText.nextFocusForwardId = nextFocusForward
            elementEditText.nextFocusDownId = nextFocusDown
            elementEditText.nextFocusRightId = nextFocusRight
            elementEditText.nextFocusLeftId = nextFocusLeft
            elementEditText.nextFocusUpId = nextFocusUp
        }
    }

    /**
     * Passes the text of the element preceding [elementIndex] to the focus listener.
     */
    private fun callElementFocused(elementIndex: Int?) {
        elementIndex?.let {
            // An index past the end is clamped to the last element, and the callback reports the
            // element before it, e.g. index 5 reports the text of element 4; index 0 reports
            // nothing.
            val index = if (it >= elementsList.size) elementsList.size - 1 else it
            if (index > 0) {
                val element = elementsList[index - 1]
                val elementEditText = getEditTextFromElement(element)
                onElementFocusChanged?.invoke(elementEditText.text.toString(), index - 1)
            }
        }
    }

    /**
     * Sets whether the input of the [element] is enabled.
     */
    private fun changeElementEnabled(element: View, enabled: Boolean) {
        val editText = getEditTextFromElement(element)
        editText.isEnabled = enabled
        // Focusable and clickable follow the enabled state so a disabled field cannot take focus.
        editText.isFocusable = enabled
        editText.isClickable = enabled
    }

    /**
     * Sets whether the [element] is selected, if this view is enabled.
     */
    private fun changeElementSelected(element: View, elementIndex: Int?, selected: Boolean) {
        // While this view is disabled, neither the selection state nor the focus callback changes.
        if (!isEnabled) return

        element.isSelected = selected

        callElementFocused(elementIndex)
    }

    private fun createElementsRow(rowIndex: Int): LinearLayout {
        val row = LinearLayout(context)
        row.orientation = HORIZONTAL

        for (columnIndex in 0 until columnsCount) {
            row.addView(
                createSeedElement(
                    columnIndex == 0,
                    rowIndex == 0,
                    rowIndex * columnsCount + columnIndex
                )
            )
        }

        return row
    }

    private fun createSeedElement(
        isFirstColumn: Boolean, isFirstRow: Boolean, elementIndex: Int
    ): View {
        val element =
            LayoutInflater.from(context).inflate(R.layout.view_enter_seed_element_lite, this, false)

        val elementEditText = getEditTextFromElement(element)
        // A unique id is needed so the focus links in addSeedElements can point at this field.
        elementEditText.id = View.generateViewId()

        element.isSelected = false
        // Labels are 1-based.
        getNumberTextViewFromElement(element).text = (elementIndex + 1).toString()

        // Inflating with this LinearLayout as the root yields LinearLayout params, which is what
        // makes this cast hold.
        val layoutParams = element.layoutParams as LayoutParams

        if (!isFirstColumn) layoutParams.leftMargin =
            context.resources.getDimensionPixelOffset(R.dimen.margin_seed_element_horizontal)

        if (!isFirstRow) layoutParams.topMargin =
            context.resources.getDimensionPixelOffset(R.dimen.margin_seed_element_vertical)

        // Zero width with equal weight splits the row width evenly among the columns.
        layoutParams.weight = 1f
        layoutParams.width = 0

        element.layoutParams = layoutParams

        elementEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                changeElementSelected(element, elementIndex, true)
            else {
                val text = elementEditText.text.toString()
                // A field that loses focus stays selected only if it holds text.
                changeElementSelected(element, elementIndex, text.isNotEmpty())
            }
        }

        // The first element has no previous one, so only later elements move focus back when
        // backspace is pressed in an empty field.
        if (elementIndex != 0) {
            (elementEditText as? BackKeyEditText)?.onBackspacePressed = {
                if (elementEditText.text?.isEmpty() == true) {
                    setFocusOnElement(elementIndex - 1)
                }
            }
        }

        val elementTextWatcher =
            ElementTextWatcher(element, elementIndex)
        elementEditText.addTextChangedListener(elementTextWatcher)

        // New elements take on the view's current enabled state.
        changeElementEnabled(element, isEnabled)

        // Both lists grow together, so index i in each refers to the same element;
        // splitTextBetweenElements relies on this.
        elementsList.add(element)
        elementsTextWatchers.add(elementTextWatcher)

        return element
    }

    private fun getEditTextFromElement(element: View): EditText {
        // The element layout must have the label at child 0 and the input at child 1, or these
        // casts throw.
        return (element as ViewGroup).getChildAt(1) as EditText
    }

    private fun getNumberTextViewFromElement(element: View): TextView {
        return (element as ViewGroup).getChildAt(0) as TextView
    }

    /**
     * Sets user input focus to an element with a specific index.
     *
     * @param elementIndex The index of the element.
     */
    internal fun setFocusOnElement(elementIndex: Int) {
        // Only the upper bound is clamped; an index past the end focuses the last element.
        val elementIndexInRange =
            if (elementIndex >= elementsList.size) elementsList.size - 1 else elementIndex
        val elementEditText = getEditTextFromElement(elementsList[elementIndexInRange])
        elementEditText.requestFocus()
        elementEditText.setSelection(elementEditText.text.length)
    }

    /**
     * When a space is detected, a split is performed starting from the selected element.
     *
     * @param text The text to split
     * @param startElementIndex The index of the element
     */
    private fun splitTextBetweenElements(text: String, startElementIndex: Int) {
        // The watchers are detached so the setText calls below do not trigger this split again;
        // they are reattached at the end on every path.
        for (i in 0 until elementsList.size) {
            getEditTextFromElement(elementsList[i]).removeTextChangedListener(elementsTextWatchers[i])
        }
        var elementsInserted = 0
        // Text made only of spaces clears the current element.
        if (text.isBlank()) {
            getEditTextFromElement(elementsList[startElementIndex]).setText("")
        } else {
            // Consecutive spaces give empty words, which are skipped, and words past the last
            // element are dropped, e.g. "a  b c" from index 10 of 12 fills 10 and 11 and drops
            // "c".
            val words = text.split(' ')
            for (i in words.indices) {
                val word = words[i]
                if (word.isNotBlank()) {
                    val elementIndex = startElementIndex + elementsInserted
                    if (elementIndex >= elementsList.size) break
                    val element = elementsList[elementIndex]
                    val elementText = word.trim()
                    getEditTextFromElement(element).setText(elementText)
                    changeElementSelected(element, elementIndex, true)
                    onElementTextChanged?.invoke(elementText, elementIndex)
                    elementsInserted += 1
                }
            }
            // Several words leave focus on the last filled element; one word, e.g. "word " typed
            // in element 3, moves focus to element 4, clamped to the last.
            if (elementsInserted > 1) setFocusOnElement(startElementIndex + elementsInserted - 1)
            if (elementsInserted == 1) setFocusOnElement(startElementIndex + elementsInserted)
        }

        for (i in 0 until elementsList.size) {
            getEditTextFromElement(elementsList[i]).addTextChangedListener(elementsTextWatchers[i])
        }
    }

    /**
     * Sets whether the element with the specified [index] is valid.
     *
     * @param valid Whether the element is valid or invalid.
     * @param index The index of the element to set as valid or invalid.
     */
    fun changeElementValid(valid: Boolean, index: Int) {
        // Out-of-range indexes are ignored; an invalid element is marked activated.
        if (index < 0 || index > elementsList.size - 1) return

        val element = elementsList[index]
        element.isActivated = !valid
    }

    /**
     * Gets the list of texts from the elements
     *
     * @return The list of texts from the elements
     */
    fun getElementsText(): List<String> {
        val elementsText = mutableListOf<String>()

        elementsList.forEach {
            elementsText.add(getEditTextFromElement(it).text.toString())
        }

        return elementsText
    }

    /**
     * Notifies the focus listener for each element index.
     */
    fun invalidateFocusForEachElement() {
        // Each index reports the element before it, so element 0 is never reported and the last
        // element is reported only through its own index.
        elementsList.forEachIndexed { index, _ ->
            callElementFocused(index)
        }
    }

    /**
     * Sets the list of texts to the elements
     *
     * @param words The list of texts
     */
    fun setElementsText(words: List<String>) {
        // A list whose size differs from elementsCount is ignored; each setText still goes through
        // the watchers and reports the new text.
        if (words.size != elementsCount) return

        elementsList.forEachIndexed { index, element ->
            getEditTextFromElement(element).setText(words[index])
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        elementsList.forEach {
            changeElementEnabled(it, this.isEnabled)
        }
    }

    inner class ElementTextWatcher(
        private val element: View,
        private val index: Int
    ) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isNotEmpty()) {
                // The null index keeps typing from firing the focus callback.
                changeElementSelected(element, null, true)
            }
        }

        override fun afterTextChanged(editable: Editable) {
            // Any space, for example in pasted text, spreads the words across the elements
            // starting at this one.
            if (editable.contains(' ')) splitTextBetweenElements(editable.toString(), index)
            else onElementTextChanged?.invoke(editable.toString(), index)
        }
    }
}
