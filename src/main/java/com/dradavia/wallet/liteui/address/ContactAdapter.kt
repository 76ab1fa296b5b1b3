package com.dradavia.wallet.liteui.address

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.helper.ContactUiFooter
import com.dradavia.wallet.model.util.contact.ContactUi

/**
 * The ContactAdapter is used for displaying the [ContactUi] within a `RecyclerView`.
 *
 * @param onClickHandler A handler for the click event of the contact item.
 * @param onEmptyListHandler handler for empty list changed.
 *
 */
class ContactAdapter(
    var onClickHandler: ((ContactUi) -> Unit)? = null,
    private val onEmptyListHandler: ((Boolean) -> Unit)? = null
) : RecyclerView.Adapter<ContactViewBaseHolder>() {

    /**
     * DiffUtil callback
     */
    class DiffUtilContacts : DiffUtil.ItemCallback<ContactUi>() {

        override fun areItemsTheSame(oldItem: ContactUi, newItem: ContactUi): Boolean {
            // Identity is the contact URI. Two items whose contact or URI is null, such as
            // footers, count as the same item.
            return oldItem.contact?.contactUri == newItem.contact?.contactUri
        }

        override fun areContentsTheSame(oldItem: ContactUi, newItem: ContactUi): Boolean {
            // Relies on ContactUi equality, so any field left out of equals will not trigger a
            // rebind.
            return oldItem == newItem
        }
    }

    /**
     * The ContactUiType enum selects the type of ContactUi that should be displayed.
     */
    enum class ContactUiType(val uiIndexType: Int) {
        Regular(0), Footer(1),
    }

    /**
     * The differ that is used for calculating the difference between the old and the new list
     * and that uses a background thread to do the diffing of the contacts.
     * This is better for handling the [ContactUi] in a `RecyclerView`, as doing the diffing
     * in the main thread could result in jank.
     */
    private val differ: AsyncListDiffer<ContactUi> = AsyncListDiffer(this, DiffUtilContacts())

    /**
     * It submits a list to display.
     * @param subList
     * The subList is the list of [ContactUi] which needs to be displayed in the `RecyclerView`
     */
    fun submitList(subList: List<ContactUi>) {
        // Diffing runs off the main thread, so currentList changes only after the diff completes,
        // not on return.
        differ.submitList(subList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewBaseHolder {
        return when (viewType) {
            ContactUiType.Regular.uiIndexType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_contact_lite, parent, false)
                ContactViewRegularHolder(view)
            }

            ContactUiType.Footer.uiIndexType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_contact_footer_lite, parent, false)
                ContactViewFooterHolder(view)
            }

            else -> {
                // getItemViewType only returns Regular or Footer, so any other type means the two
                // are out of sync.
                throw RuntimeException("Incorrect Contact view type!")
            }
        }
    }

    override fun onBindViewHolder(holder: ContactViewBaseHolder, position: Int) {
        // Reads the differ's applied list rather than the submitted one, so positions match what
        // RecyclerView was notified of.
        val currentItem = differ.currentList[position]
        holder.bind(currentItem, onClickHandler)
    }

    override fun getItemViewType(position: Int): Int {
        return when (differ.currentList[position]) {
            is ContactUiFooter -> ContactUiType.Footer.uiIndexType
            else -> ContactUiType.Regular.uiIndexType
        }
    }

    /**
     * RecyclerView calls this often, so the handler runs on every call and must be cheap and
     * repeatable.
     */
    override fun getItemCount(): Int {
        // Only non-footer items count, so a list holding just the footer still reports as empty.
        val notificationsOnly: List<ContactUi> = differ.currentList.filter {
            it !is ContactUiFooter
        }

        onEmptyListHandler?.invoke(notificationsOnly.isEmpty())
        return differ.currentList.size
    }
}
