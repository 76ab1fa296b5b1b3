/*
 * Shows a mixed list of headers and currency rows, choosing the holder and layout for each item
 * from its type's index. AsyncListDiffer computes changes off the main thread and applies them to
 * this adapter. Every holder receives both click callbacks at bind time.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.BaseCurrencyUi

class ExchangeCurrencyReceiveAdapter<T : BaseCurrencyUi>(
    private val onClickItem: (T) -> Unit,
    private val onClickCreate: (T) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    /**
     * Items match only when both title and type agree, so a header and a currency with the same
     * title stay separate rows.
     */
    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) =
            oldItem.title == newItem.title && oldItem.type == newItem.type

        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    })

    fun submitList(list: List<T>) {
        differ.submitList(list)
    }

    override fun getItemCount() = differ.currentList.size

    /**
     * The view type is the type's index, which onCreateViewHolder maps back to a layout; any index
     * other than the three listed there gets the regular row.
     */
    override fun getItemViewType(position: Int) = differ.currentList[position].type.index

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            BaseCurrencyUi.Type.RegularHeader.index -> RegularHeaderViewHolder(
                inflater.inflate(R.layout.item_exchange_receive_regular_header, parent, false)
            )
            BaseCurrencyUi.Type.OtherHeader.index -> OtherHeaderViewHolder(
                inflater.inflate(R.layout.item_exchange_receive_other_header, parent, false)
            )
            BaseCurrencyUi.Type.OtherDefault.index -> OtherViewHolder(
                inflater.inflate(R.layout.item_exchange_receive_other, parent, false)
            )
            else -> RegularViewHolder(
                inflater.inflate(R.layout.item_exchange_receive_regular, parent, false)
            )
        }
        // The cast cannot be checked at runtime because T is erased.
        return holder as BaseViewHolder<T>
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bind(differ.currentList[position], onClickItem, onClickCreate)
    }
}
