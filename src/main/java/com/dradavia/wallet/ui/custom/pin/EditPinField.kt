/*
 * Collects a six-digit pin twice, one row of digit slots per RecyclerView, from keypad callbacks.
 * startListen must run first: it installs adapters and click listeners and sets focus last, so a
 * press arriving before that returns early. Each press in onClickNumber writes or clears one slot
 * in the focused row and may move focus to the second row. notifyFields then swaps hints and dots,
 * colors the second row by its agreement with the first, and calls onResult once both rows hold
 * the same six digits.
 */
package com.dradavia.wallet.ui.custom.pin

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.PinUnit
import com.dradavia.wallet.ui.custom.Keyboard

/**
 * two pin-fields, used to input one key twice
 */
class EditPinField(
    private val keyboard: Keyboard,
    private val recyclerPinFirst: RecyclerView,
    private val recyclerPinSecond: RecyclerView,
    private val textViewHintFirst: ClickableTextView,
    private val textViewHintSecond: ClickableTextView,
    private val showFirstPinImageView: ImageView,
    private val showSecondPinImageView: ImageView,
    private val clickHandlerFirstPin: View,
    private val clickHandlerSecondPin: View,
    private val onResult: ((String) -> Unit))
    : IKeyboardInputNumbersCallback {

    companion object {
        private const val DEFAULT_PIN_SIZE = 6
    }

    /**
     * Cleared when the second row disagrees with the first; while cleared, the second row accepts
     * only deletes (-1).
     */
    private var isSecondPinMayBeChanged: Boolean = true
    /**
     * Row that keypresses edit; null until startListen ends, and onClickNumber returns early while
     * it is null.
     */
    private var focusedRecycler: RecyclerView? = null

    private fun changeIconVisibility(imageButton: ImageView, isShowing: Boolean) {
        if (isShowing) {
            imageButton.setImageResource(R.drawable.ic_show_pass)
        } else {
            imageButton.setImageResource(R.drawable.ic_hide_pass)
        }
    }

    private fun changeVisiblePin(imageButton: ImageView, targetRecycler: RecyclerView) {
        val adapter = targetRecycler.adapter as PinAdapter
        // Flips the whole row from the first slot's flag, so the row must be non-empty; the icon
        // receives the old flag, so it shows ic_show_pass right after the digits were hidden.
        val isShow = adapter.pinNumbers.first().isShow
        adapter.pinNumbers.forEach { unit -> unit.isShow = !isShow }
        adapter.notifyDataSetChanged()
        changeIconVisibility(imageButton, isShow)
    }

    /**
     * check if first pin and second pin have the same symbols up to the length of the shorter one, then update second pin view components to make user understand what is entered right now
     */
    private fun checkSecondPin() {
        val firstPin = getStringPin(recyclerPinFirst)
        val secondPin = getStringPin(recyclerPinSecond)
        var similarFirstAndSecondPinSymbols = true
        // Compares only the common prefix: first 1234 with second 12 counts as correct, with
        // second 13 as incorrect.
        for (i in (if (firstPin.length > secondPin.length) secondPin else firstPin).indices) {
            if (firstPin[i] != secondPin[i]) similarFirstAndSecondPinSymbols = false
        }
        val isSecondPinCorrect = similarFirstAndSecondPinSymbols
        if (isSecondPinCorrect) {
            makeSecondPinCorrect()
        } else {
            makeSecondPinIncorrect()
        }
        (recyclerPinSecond.adapter as PinAdapter).notifyDataSetChanged()
    }

    private fun getDefaultList(): List<PinUnit> {
        val pinList = mutableListOf<PinUnit>()
        // Six slots, matching DEFAULT_PIN_SIZE, which the full-row checks compare against.
        for (i in 0..5) {
            pinList.add(PinUnit().apply {
                drawable = R.drawable.dot_default_empty
                colorNumber = R.color.black_alpha_87
            })
        }
        return pinList
    }

    /**
     * Returns the index of the first empty (-1) slot, e.g. 2 for 3,7,empty,..., or 6 when the row
     * is full.
     */
    private fun getLastActualEnteredCharIndex(recycler: RecyclerView): Int {
        (recycler.adapter as PinAdapter).pinNumbers.forEachIndexed { index, it ->
            if (it.number == -1) {
                return index
            }
        }
        return DEFAULT_PIN_SIZE
    }

    private fun getStringPin(targetRecycler: RecyclerView): String {
        // Empty slots add nothing, so the length equals the count of filled slots: 1,2,empty,...
        // gives 12.
        var pin: String = ""
        (targetRecycler.adapter as PinAdapter).pinNumbers.forEach {
            if (it.number == -1) {
                pin += ""
            } else {
                pin += it.number
            }
        }
        return pin
    }

    private fun initDefaultListeners() {
        // Hint clicks move focus and reset the other hint's alpha; the second hint's click is also
        // fired from onClickNumber when focus jumps.
        textViewHintFirst.setOnClickListener {
            focusedRecycler = recyclerPinFirst
            textViewHintSecond.dropAlphaToDefault()
        }

        textViewHintSecond.setOnClickListener {
            focusedRecycler = recyclerPinSecond
            textViewHintFirst.dropAlphaToDefault()
        }

        showFirstPinImageView.setOnClickListener {
            changeVisiblePin(showFirstPinImageView,recyclerPinFirst)
        }

        showSecondPinImageView.setOnClickListener {
            changeVisiblePin(showSecondPinImageView, recyclerPinSecond)
        }

        // The wider click areas additionally raise their own hint's alpha through select.
        clickHandlerFirstPin.setOnClickListener {
            focusedRecycler = recyclerPinFirst
            textViewHintFirst.select()
            textViewHintSecond.dropAlphaToDefault()
        }

        clickHandlerSecondPin.setOnClickListener {
            focusedRecycler = recyclerPinSecond
            textViewHintSecond.select()
            textViewHintFirst.dropAlphaToDefault()
        }
    }

    private fun initDefaultValues() {
        // Tapping any dot in a row focuses that row.
        recyclerPinFirst.adapter = PinAdapter(pinNumbers = getDefaultList()) {
            focusedRecycler = recyclerPinFirst
        }
        recyclerPinSecond.adapter = PinAdapter(pinNumbers = getDefaultList()) {
            focusedRecycler = recyclerPinSecond
        }
    }

    private fun isFirstPinIsEntered(): Boolean {
        return getStringPin(recyclerPinFirst).length == DEFAULT_PIN_SIZE
    }

    private fun isFocusMayBeMoveToSecondField(): Boolean {
        // Auto-advance happens only when the first row fills while it has focus and the second row
        // is still untouched.
        return isFirstPinIsEntered() && isSecondPinEmpty() && (focusedRecycler == recyclerPinFirst)
    }

    private fun isPinBlank(pin: String): Boolean {
        return pin.isBlank()
    }

    private fun isSecondPinEmpty() = ((recyclerPinSecond.adapter as PinAdapter).pinNumbers.all { it.number == -1 })

    /**
     * Restores neutral dots, filled or empty per slot, and unlocks the second row.
     */
    private fun makeSecondPinCorrect() {
        isSecondPinMayBeChanged = true
        (recyclerPinSecond.adapter as PinAdapter).pinNumbers.forEach {
            if (it.number == -1) {
                it.drawable = R.drawable.dot_default_empty
            } else {
                it.drawable = R.drawable.dot_default_fill
            }
            it.colorNumber = R.color.black_alpha_87
        }
    }

    private fun makeSecondPinIncorrect() {
        isSecondPinMayBeChanged = false
        (recyclerPinSecond.adapter as PinAdapter).pinNumbers.forEach {
            if (it.number == -1) {
                it.drawable = R.drawable.dot_default_empty_error
            } else {
                it.drawable = R.drawable.dot_default_fill_error
            }
            it.colorNumber = R.color.deep_carmine_pink
        }
    }

    private fun makeSecondPinValid() {
        (recyclerPinSecond.adapter as PinAdapter).pinNumbers.forEach {
            it.drawable = R.drawable.dot_default_valid
            it.colorNumber = R.color.ufo_green
        }
    }

    private fun notifyFields() {
        val firstPin = getStringPin(recyclerPinFirst)
        val secondPin = getStringPin(recyclerPinSecond)
        // A row with no digits shows its hint instead of dots; INVISIBLE keeps the layout space so
        // nothing shifts.
        if (isPinBlank(firstPin)) {
            textViewHintFirst.visibility = View.VISIBLE
            recyclerPinFirst.visibility = View.INVISIBLE
            showFirstPinImageView.visibility = View.INVISIBLE
        } else {
            textViewHintFirst.visibility = View.INVISIBLE
            recyclerPinFirst.visibility = View.VISIBLE
            showFirstPinImageView.visibility = View.VISIBLE
        }
        if (isPinBlank(secondPin)) {
            textViewHintSecond.visibility = View.VISIBLE
            recyclerPinSecond.visibility = View.INVISIBLE
            showSecondPinImageView.visibility = View.INVISIBLE
        } else {
            textViewHintSecond.visibility = View.INVISIBLE
            recyclerPinSecond.visibility = View.VISIBLE
            showSecondPinImageView.visibility = View.VISIBLE
        }

        // Must run before makeSecondPinValid, or the correct-state colors would overwrite the
        // green state.
        checkSecondPin()
        if (firstPin == secondPin && firstPin.length == DEFAULT_PIN_SIZE) {
            makeSecondPinValid()
            // Runs on every notifyFields pass where both rows hold the same six digits, so
            // deleting and re-entering the last digit fires it again.
            onResult(firstPin)
        }
    }

    override fun onClickNumber(number: Int) {
        // A locked second row accepts only deletes, which is how the user clears a mismatch.
        if (!isSecondPinMayBeChanged && focusedRecycler == recyclerPinSecond && number != -1) return
        var focusedRecyclerLastEnteredChar: Int = getLastActualEnteredCharIndex(focusedRecycler ?: return)
        // A full row ignores new digits; deletes still go through.
        if (focusedRecyclerLastEnteredChar == DEFAULT_PIN_SIZE && number != -1) {
            return
        }
        if (number == -1) {
            // Deleting from an empty second row moves focus back and the recursive call deletes
            // from the first row; this call's index is then 0 - 1, so it returns at the next check
            // without writing.
            if (focusedRecycler == recyclerPinSecond && isSecondPinEmpty()) {
                focusedRecycler = recyclerPinFirst
                onClickNumber(number)
            }
            // A delete steps back to the last filled slot: first empty index 2 becomes slot 1,
            // which is set to -1.
            focusedRecyclerLastEnteredChar -= 1
        }
        // Delete on an empty row: index 0 becomes -1 and nothing changes.
        if (focusedRecyclerLastEnteredChar < 0) return
        (focusedRecycler?.adapter as PinAdapter).pinNumbers[focusedRecyclerLastEnteredChar].number = number
        (focusedRecycler?.adapter as PinAdapter).pinNumbers[focusedRecyclerLastEnteredChar].drawable =
            if (number == -1) R.drawable.dot_default_empty else R.drawable.dot_default_fill
        (focusedRecycler?.adapter as PinAdapter).notifyDataSetChanged()

        if (isFocusMayBeMoveToSecondField()) {
            focusedRecycler = recyclerPinSecond
            // performClick also runs the second hint's listener, which resets the first hint's
            // alpha.
            textViewHintSecond.performClick()
        }

        notifyFields()
    }

    fun startListen() {
        keyboard.setInputCallback(this)
        initDefaultValues()
        initDefaultListeners()
        notifyFields()
        focusedRecycler = recyclerPinFirst
    }

}
