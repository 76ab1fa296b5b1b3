/*
 * Adds a text watcher to an EditText that passes the full new text to enterText on each change and
 * calls CheckPinController.dropTimer afterwards.
 */
package com.dradavia.wallet.model.helper.keyboard

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.dradavia.wallet.ui.pin.check.controller.CheckPinController

fun EditText.textChanged(enterText: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {
            CheckPinController.dropTimer()
        }

        override fun onTextChanged(newText: CharSequence?, start: Int, before: Int, count: Int) {
            // A null sequence becomes the string "null".
            enterText(newText.toString())
        }
    })
}
