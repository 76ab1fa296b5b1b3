/*
 * An edit text that reports each backspace key press from the input method to onBackspacePressed.
 * It wraps the framework's InputConnection in CustomInputConnection, which forwards key events
 * unchanged and then fires the callback.
 */
package com.dradavia.wallet.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

import androidx.appcompat.widget.AppCompatEditText

class BackKeyEditText : AppCompatEditText {

    var onBackspacePressed: (() -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        return if (connection == null) {
            null
        } else CustomInputConnection(connection)
    }

    inner class CustomInputConnection(inputConnection: InputConnection) :
        InputConnectionWrapper(inputConnection, true) {
        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            // Forwarding first lets the deletion happen before the callback runs. Checking
            // ACTION_DOWN gives one call per press. Text removed by other InputConnection calls,
            // such as deleteSurroundingText, never reaches the callback.
            val sendKeyEvent = super.sendKeyEvent(event)
            if (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                onBackspacePressed?.invoke()
            }
            return sendKeyEvent
        }
    }
}
