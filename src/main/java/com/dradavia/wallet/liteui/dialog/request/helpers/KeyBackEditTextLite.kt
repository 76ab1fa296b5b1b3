package com.dradavia.wallet.liteui.dialog.request.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import com.google.android.material.textfield.TextInputEditText

internal open class KeyBackEditTextLite : TextInputEditText {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    var onKeyBackTriggered: (() -> Unit)? = null

    /**
     * Runs before the keyboard handles the key, so the callback fires while it is still open. It
     * fires once, on release, and the key is still passed on.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onKeyBackTriggered?.invoke()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
