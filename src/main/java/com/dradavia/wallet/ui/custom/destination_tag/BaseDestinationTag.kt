/*
 * Abstract ConstraintLayout base for a view that holds one editable tag: subclasses supply the
 * layout resource, the input field, the current text and pasting.
 */
package com.dradavia.wallet.ui.custom.destination_tag

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout

abstract class BaseDestinationTag @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    abstract fun pasteTag(tag: String)

    abstract fun layout(): Int
    abstract fun inputTextView(): EditText
    abstract val enterTag: String

}
