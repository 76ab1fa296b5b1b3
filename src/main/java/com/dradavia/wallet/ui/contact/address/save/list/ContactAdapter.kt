/*
 * Binds contacts to RecyclerView rows and tracks the tapped one through each contact's
 * isSelectInList flag. A row tap first moves the flag and refreshes the old and new rows, then
 * passes the contact to onClickHandler. clearSelection lets the owner remove the flag.
 */
package com.dradavia.wallet.ui.contact.address.save.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.contact.Contact

class ContactAdapter<T : Contact> constructor(
    var listContact: List<T>,
    private val onClickHandler: (T) -> Unit
) :
    RecyclerView.Adapter<ContactViewHolder>() {

    private fun getOldSelectionPosition() = listContact.indexOfFirst { it.isSelectInList }

    /**
     * The old index is looked up before the new flag is set; otherwise indexOfFirst could return
     * the tapped row itself. Tapping the already selected row clears it and then sets it again.
     */
    private fun handleSelect(position: Int) {
        getOldSelectionPosition().let {
            if (it != -1) {
                listContact[it].isSelectInList = false
                notifyItemChanged(it)
            }
        }
        listContact[position].isSelectInList = true
        notifyItemChanged(position)
    }

    fun clearSelection() {
        listContact.indexOfFirst { it.isSelectInList }.let {
            if (it != -1) {
                listContact[it].isSelectInList = false
                notifyItemChanged(it)
            }
        }
    }

    override fun getItemCount() = listContact.size

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(listContact[position]) {
            handleSelect(position)
            onClickHandler(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContactViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
        )
}
