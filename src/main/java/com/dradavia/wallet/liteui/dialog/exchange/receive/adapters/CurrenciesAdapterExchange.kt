/*
 * Shows the exchange receive list in a RecyclerView by delegating per-type work to visitors: init
 * registers one visitor per ItemTypeExchange from the factory, onCreateViewHolder fetches the
 * visitor for the requested type, inflates its layout and wraps both in a DataViewHolder, and bind
 * hands that visitor the view, current entry and click listener. adapterData is the single source
 * for counts, types and binding. Since one visitor instance serves every holder of its type,
 * visitors cannot keep per-row state.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.diffutil.CurrenciesDiffCallbackExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holdermanager.IViewHolderVisitorExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holdermanager.IViewHoldersManagerExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holdermanager.ViewHoldersManagerExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holders.factory.IViewHolderFactoryExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holders.factory.ViewHolderFactoryExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange

import java.util.LinkedList

internal class CurrenciesAdapterExchange(
    private val itemClickListener: ((SCurrencyItemExchange) -> Unit)?
) : RecyclerView.Adapter<CurrenciesAdapterExchange.DataViewHolder>() {

    private val viewHoldersManager: IViewHoldersManagerExchange by lazy {
        ViewHoldersManagerExchange()
    }

    private val viewHoldersFactory: IViewHolderFactoryExchange by lazy {
        ViewHolderFactoryExchange()
    }

    /**
     * Holds copies of the caller's lists; positional reads such as adapterData[position] walk this
     * linked list.
     */
    private val adapterData: MutableList<SCurrencyItemExchange> = LinkedList()

    /**
     * Registration runs at construction, so the manager already has a visitor for each of the six
     * types before RecyclerView asks for a holder; the lazy fields are first touched here.
     */
    init {
        viewHoldersManager.registerViewHolder(
            ItemTypeExchange.HEADER_SELECTED,
            viewHoldersFactory.createViewHolder(ItemTypeExchange.HEADER_SELECTED)
        )

        viewHoldersManager.registerViewHolder(
            ItemTypeExchange.HEADER_OTHER,
            viewHoldersFactory.createViewHolder(ItemTypeExchange.HEADER_OTHER)
        )

        viewHoldersManager.registerViewHolder(
            ItemTypeExchange.CURRENCY,
            viewHoldersFactory.createViewHolder(ItemTypeExchange.CURRENCY)
        )

        viewHoldersManager.registerViewHolder(
            ItemTypeExchange.TOKEN,
            viewHoldersFactory.createViewHolder(ItemTypeExchange.TOKEN)
        )

        viewHoldersManager.registerViewHolder(
            ItemTypeExchange.TOKEN_HEADER_OTHER,
            viewHoldersFactory.createViewHolder(ItemTypeExchange.TOKEN_HEADER_OTHER)
        )

        viewHoldersManager.registerViewHolder(
            ItemTypeExchange.TOKEN_HEADER_SELECTED,
            viewHoldersFactory.createViewHolder(ItemTypeExchange.TOKEN_HEADER_SELECTED)
        )
    }

   override fun getItemCount(): Int {
        return adapterData.size
    }

    /**
     * Returns the enum's numeric value, which onCreateViewHolder turns back into the enum via
     * fromOrdinal.
     */
    override fun getItemViewType(position: Int): Int {
        return adapterData[position].itemType.value
    }

    fun notifyItemUpdated(item: SCurrencyItemExchange) {
        // indexOf compares with equals, so the first entry equal to item is the one redrawn.
        val itemPosition: Int = adapterData.indexOf(item)
        notifyItemChanged(itemPosition)
    }

    fun updateAdapterData(data: List<SCurrencyItemExchange>) {
        // The callback receives the live adapterData list, so the diff is computed before it is
        // cleared; for example old [A, B] and new [A, C, B] yield one insertion at position 1.
        val diffCallback = CurrenciesDiffCallbackExchange(adapterData, data)
        val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallback)

        adapterData.clear()
        adapterData.addAll(data)
        // Dispatching after the swap lets RecyclerView read the new item count and entries while
        // applying the updates.
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: DataViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = viewHoldersManager.getViewHolder(ItemTypeExchange.fromOrdinal(viewType))

        val view = inflater.inflate(viewHolder.getLayout(), parent, false)
        return DataViewHolder(view, viewHolder)
    }

    internal inner class DataViewHolder(
        itemView: View,
        private val viewHolderVisitor: IViewHolderVisitorExchange
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(itemPosition: Int) {
            viewHolderVisitor.bind(itemView, adapterData[itemPosition], itemClickListener)
        }
    }
}
