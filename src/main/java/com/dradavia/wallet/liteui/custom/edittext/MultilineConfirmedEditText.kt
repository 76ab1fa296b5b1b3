/*
 * An EditText that asks the keyboard for a Done action instead of a newline key.
 */
package com.dradavia.wallet.liteui.custom.edittext

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.AppCompatEditText

class MultilineConfirmedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        setImeOptions(EditorInfo.IME_ACTION_DONE)
        // setRawInputType changes only what the keyboard sees and leaves the view's transformation
        // settings as configured.
        setRawInputType(InputType.TYPE_CLASS_TEXT)
    }
}
