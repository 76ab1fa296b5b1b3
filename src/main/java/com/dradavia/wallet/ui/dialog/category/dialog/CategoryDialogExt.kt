/*
 * Adds a touch handler to an EditText that treats a finger lift within the left compound
 * drawable's width as a tap on that icon.
 */
package com.dradavia.wallet.ui.dialog.category.dialog

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.EditText

@SuppressLint("ClickableViewAccessibility")
fun EditText.onClickPlus(isNotEmpty: Boolean, onClick: (text: String) -> Unit) {
    setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            if (event.x <= this.compoundDrawables[LEFT].bounds.width() && isNotEmpty) {
                onClick(text.toString())
                return@setOnTouchListener true
            }
        }
        // Returning false lets the EditText handle every other touch as usual.
        return@setOnTouchListener false
    }
}

private const val LEFT = 0
