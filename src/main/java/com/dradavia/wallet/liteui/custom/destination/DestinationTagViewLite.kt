/*
 * Fits the base destination-tag view with a lite layout. Its one edit field is used as the input
 * view, as the source of the entered tag and as the place where pasted tags are written.
 */
package com.dradavia.wallet.liteui.custom.destination

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.LayoutDestinationAddressLiteBinding
import com.dradavia.wallet.ui.custom.destination_tag.BaseDestinationTag

class DestinationTagViewLite @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseDestinationTag(context, attrs) {

    private val binding by viewBinding(LayoutDestinationAddressLiteBinding::bind)

    init {
        // The layout is inflated into this view first, so the binding can find the edit field when
        // it is first used. layout() only returns a constant resource.
        View.inflate(context, layout(), this)
    }

    /**
     * The text is read again on every access, so it matches whatever is currently typed or pasted.
     */
    override val enterTag: String get() = binding.etEnterAddressDestination.text.toString()

    override fun inputTextView(): EditText = binding.etEnterAddressDestination

    override fun pasteTag(tag: String) {
        binding.etEnterAddressDestination.setText(tag)
    }

    override fun layout() = R.layout.layout_destination_address_lite
}
