/*
 * A destination tag view that inflates its address layout into itself and routes reading, pasting
 * and field access through a single EditText from the binding.
 */
package com.dradavia.wallet.ui.custom.destination_tag

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.LayoutDestinationAddressBinding

class DestinationTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseDestinationTag(context, attrs) {

    /**
     * The binding is looked up among this view's own children, so it can only be used after init
     * has inflated the layout into the view.
     */
    private val binding: LayoutDestinationAddressBinding by viewBinding(LayoutDestinationAddressBinding::bind)

    init {
        inflate(context, layout(), this)
    }

    override fun layout(): Int = R.layout.layout_destination_address

    override fun inputTextView(): EditText {
       return binding.etEnterAddressDestination
    }

    override fun pasteTag(tag: String) {
        binding.etEnterAddressDestination.setText(tag)
    }

    override val enterTag: String
        get() = binding.etEnterAddressDestination.text.toString()

}
