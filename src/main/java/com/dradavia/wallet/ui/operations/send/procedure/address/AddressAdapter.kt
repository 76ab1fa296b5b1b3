/*
 * Shows contacts in a RecyclerView and draws footer entries with a separate holder. Callers pass
 * lists to submitList, and AsyncListDiffer diffs each one on a background thread. For each item,
 * getItemViewType picks Regular or Footer, and onCreateViewHolder inflates the matching layout.
 * Binding then hands the click listener to each holder.
 */
package com.dradavia.wallet.ui.operations.send.procedure.address

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.ContactUiFooter
import com.dradavia.wallet.model.util.contact.ContactUi

class AddressAdapter(private val clickListener: (ContactUi) -> Unit) : RecyclerView.Adapter<AddressBaseViewHolder>() {

    /**
     * Items match by contact URI. Two entries whose contact is null both yield null, so they count
     * as the same item, and full equality then decides whether to rebind.
     */
    private val differCallback = object : DiffUtil.ItemCallback<ContactUi>() {
        override fun areItemsTheSame(oldItem: ContactUi, newItem: ContactUi): Boolean {
            return oldItem.contact?.contactUri == newItem.contact?.contactUri
        }

        override fun areContentsTheSame(oldItem: ContactUi, newItem: ContactUi): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * The differ owns the current list, and every count, type and bind reads differ.currentList,
     * so the adapter keeps no list of its own.
     */
    private val differ = AsyncListDiffer(this, differCallback)

    // Footer items are counted too.
    override fun getItemCount() =
        differ.currentList.size

    override fun getItemViewType(position: Int): Int {
        // Example: for three contacts followed by one ContactUiFooter, position 3 yields 1 and
        // positions 0 to 2 yield 0.
        return if (differ.currentList[position] is ContactUiFooter) {
            Type.Footer.viewTypeIndex
        } else {
            Type.Regular.viewTypeIndex
        }
    }

    fun submitList(subList: List<ContactUi>) {
        differ.submitList(subList)
    }

    override fun onBindViewHolder(holder: AddressBaseViewHolder, position: Int) {
        holder.bind(differ.currentList[position], clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressBaseViewHolder {
        return when (viewType) {
            Type.Regular.viewTypeIndex -> {
                AddressRegularViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_address_regular, parent, false)
                )
            }
            Type.Footer.viewTypeIndex -> {
                AddressFooterViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_address_footer, parent, false)
                )
            }
            else -> throw RuntimeException("Not detected contact view type!")
        }
    }

    enum class Type(val viewTypeIndex: Int) {
        Regular(0),
        Footer(1)
    }
}
