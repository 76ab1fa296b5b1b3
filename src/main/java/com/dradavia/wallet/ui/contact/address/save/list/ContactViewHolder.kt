/*
 * Fills one contact row with its avatar and name, hides the saved label and close icon, and
 * forwards taps with the bound contact.
 */
package com.dradavia.wallet.ui.contact.address.save.list

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.databinding.ItemContactBinding
import com.dradavia.wallet.model.helper.loadContactAvatar
import com.dradavia.wallet.model.util.contact.Contact

class ContactViewHolder constructor(
    rootView: View
) : RecyclerView.ViewHolder(rootView) {

    private val binding by viewBinding(ItemContactBinding::bind)

    /**
     * Recycled holders are rebound, so each call replaces the click listener and resets visibility
     * instead of relying on earlier state.
     */
    fun <T : Contact> bind(contact: T, onClickHandler: (T) -> Unit) {
        loadContactAvatar(contact, binding.ivIconContact)
        binding.tvContactName.text = contact.name
        binding.tvContactWasSaved.visibility = View.GONE
        itemView.setOnClickListener { onClickHandler(contact) }

        binding.ivCloseContact.visibility = View.GONE
    }
}
