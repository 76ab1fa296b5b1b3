/*
 * EditText that reports the Back key while the soft keyboard still holds it, so a host can react
 * before the keyboard closes.
 */
package com.dradavia.wallet.ui.dialog.request

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class KeyBackEditText : AppCompatEditText {
    /**
     * Set by the host; while it is null, Back gets only the default handling.
     */
    var onKeyBackTriggered: (() -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only key-up passes this check, so the callback runs once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onKeyBackTriggered?.invoke()
        }
        // The event still goes to the superclass, so the keyboard closes as it normally would.
        return super.onKeyPreIme(keyCode, event)
    }
}
