/*
 * Shows a list of SCurrencyItem rows in a RecyclerView, with one view-holder visitor registered
 * per ItemType when the adapter is built. getItemViewType turns each item's type into an int.
 * onCreateViewHolder maps that int back to a visitor, which supplies the layout. DataViewHolder
 * then hands that visitor the view, the current item and the click listener at bind time.
 * updateAdapterData replaces the whole list and dispatches a computed diff, and notifyItemUpdated
 * rebinds a single row.
 */
package com.dradavia.wallet.liteui.dialog.buy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.liteui.dialog.buy.adapters.diffutil.CurrenciesDiffCallback
import com.dradavia.wallet.liteui.dialog.buy.adapters.holdermanager.IViewHolderVisitor
import com.dradavia.wallet.liteui.dialog.buy.adapters.holdermanager.IViewHoldersManager
import com.dradavia.wallet.liteui.dialog.buy.adapters.holdermanager.ViewHoldersManager
import com.dradavia.wallet.liteui.dialog.buy.adapters.holders.factory.IViewHolderFactory
import com.dradavia.wallet.liteui.dialog.buy.adapters.holders.factory.ViewHolderFactory
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem

import java.util.LinkedList

class CurrenciesAdapter(
    private val itemClickListener: ((SCurrencyItem) -> Unit)?
) : RecyclerView.Adapter<CurrenciesAdapter.DataViewHolder>() {

    /**
     * Both delegates are lazy but are first read in init, so they are created during construction
     * anyway.
     */
    private val viewHoldersManager: IViewHoldersManager by lazy { ViewHoldersManager() }
    private val viewHoldersFactory: IViewHolderFactory by lazy { ViewHolderFactory() }
    private val adapterData: MutableList<SCurrencyItem> = LinkedList()

    /**
     * Registers a visitor for each of the six ItemType entries, so every type that getItemViewType
     * can return has an entry for onCreateViewHolder to look up.
     */
    init {
        with(viewHoldersManager) {
            registerViewHolder(
                ItemType.HEADER_SELECTED,
                viewHoldersFactory.createViewHolder(ItemType.HEADER_SELECTED)
            )
            registerViewHolder(
                ItemType.HEADER_OTHER,
                viewHoldersFactory.createViewHolder(ItemType.HEADER_OTHER)
            )
            registerViewHolder(
                ItemType.CURRENCY,
                viewHoldersFactory.createViewHolder(ItemType.CURRENCY)
            )
            registerViewHolder(
                ItemType.TOKEN,
                viewHoldersFactory.createViewHolder(ItemType.TOKEN)
            )
            registerViewHolder(
                ItemType.TOKEN_HEADER_OTHER,
                viewHoldersFactory.createViewHolder(ItemType.TOKEN_HEADER_OTHER)
            )
            registerViewHolder(
                ItemType.TOKEN_HEADER_SELECTED,
                viewHoldersFactory.createViewHolder(ItemType.TOKEN_HEADER_SELECTED)
            )
        }
    }

    override fun getItemCount(): Int {
        return adapterData.size
    }

    /**
     * Returns value, not ordinal. onCreateViewHolder decodes it with fromOrdinal, which indexes
     * entries by position, so this works only because each value equals its declaration index
     * (TOKEN is 3 and declared fourth).
     */
    override fun getItemViewType(position: Int): Int {
        return adapterData[position].itemType.value
    }

    /**
     * Finds the row with equals on SCurrencyItem, taking the first match, and rebinds only that
     * position.
     */
    fun notifyItemUpdated(item: SCurrencyItem) {
        this.notifyItemChanged(adapterData.indexOf(item))
    }

    /**
     * The diff must be calculated before clear, because the callback holds the adapterData list
     * itself, not a copy; clearing first would diff against an empty list. Dispatch comes after
     * addAll so that rebinding reads the new items.
     */
    fun updateAdapterData(data: List<SCurrencyItem>) {
        val diffUtil = DiffUtil.calculateDiff(CurrenciesDiffCallback(adapterData, data))
        adapterData.clear()
        adapterData.addAll(data)
        diffUtil.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(
        holder: DataViewHolder,
        position: Int,
    ) {
        // The holder reads adapterData at this position when called, so it always binds the
        // current list contents.
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DataViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the int from getItemViewType. The visitor found for it gives the layout id
        // and is kept in the holder for later binding.
        val holder = viewHoldersManager.getViewHolder(
            ItemType.fromOrdinal(viewType)
        )
        // attachToRoot is false because RecyclerView adds the view to its parent itself.
        val view = inflater.inflate(holder.getLayout(), parent, false)
        return DataViewHolder(view, holder)
    }

    /**
     * Inner so that bind can read the adapter's current adapterData and itemClickListener; a null
     * listener is passed through unchanged.
     */
    inner class DataViewHolder(
        itemView: View,
        private val viewHolderVisitor: IViewHolderVisitor,
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(itemPosition: Int) {
            viewHolderVisitor.bind(
                itemView,
                adapterData[itemPosition],
                itemClickListener
            )
        }
    }
}
