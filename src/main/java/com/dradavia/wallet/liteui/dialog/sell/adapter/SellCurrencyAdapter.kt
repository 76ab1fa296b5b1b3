/*
 * Displays a list of sell items in a RecyclerView, with an AsyncListDiffer that works out list
 * changes and holds the current list that the count, view type and bind methods all read. Each
 * item's UiType indicator becomes its view type, and SellItemUi.UiType turns that indicator back
 * into a holder that receives the click callback.
 */
package com.dradavia.wallet.liteui.dialog.sell.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.dialog.sell.adapter.holder.BaseSellHolder

internal class SellCurrencyAdapter constructor(
    private val onClickHandler: (SellItemUi) -> Unit
) : RecyclerView.Adapter<BaseSellHolder>() {

    override fun getItemCount(): Int {
        // The count follows the differ's current list, which keeps the previous contents until a
        // submitted list's diff has been dispatched, not from the moment submitList is called.
        return asyncDiffer.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        return asyncDiffer.currentList[position].uiType.viewTypeIndicator
    }

    /**
     * The differ is declared after the overrides but is still created during construction, and
     * passing this makes it send update notifications to this adapter.
     */
    private val asyncDiffer = AsyncListDiffer(
        this,
        diffCallback
    )

    fun submitList(list: List<SellItemUi>) {
        asyncDiffer.submitList(list)
    }

    override fun onBindViewHolder(holder: BaseSellHolder, position: Int) {
        holder.bind(
            item = asyncDiffer.currentList[position],
            isLastItemInList = position == itemCount - 1
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseSellHolder {
        return SellItemUi.UiType.getHolder(
            type = SellItemUi.UiType.viewTypeByIndicator(viewType),
            parent = parent,
            onClickHandler = onClickHandler
        )
    }

    companion object {
        // Items are identified by currency code; contents are compared by full equality.
        private val diffCallback = object : DiffUtil.ItemCallback<SellItemUi>() {

            override fun areItemsTheSame(oldItem: SellItemUi, newItem: SellItemUi): Boolean {
                return oldItem.currencyCode == newItem.currencyCode
            }

            override fun areContentsTheSame(oldItem: SellItemUi, newItem: SellItemUi): Boolean {
                return oldItem == newItem
            }
        }
    }

}
