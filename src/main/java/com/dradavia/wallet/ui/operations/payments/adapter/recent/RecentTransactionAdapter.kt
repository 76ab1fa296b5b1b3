/*
 * Shows recent transactions with an optional Show more row, picking the layout by item type.
 * ListAdapter diffs each submitted list, and every holder gets the click handler, which takes the
 * item, possibly null, and the clicked view.
 */
package com.dradavia.wallet.ui.operations.payments.adapter.recent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.transaction.TransactionUi
import com.dradavia.wallet.model.util.transaction.TransactionUiType

class RecentTransactionAdapter(
    private val onClickHandler: (TransactionUi?, View) -> Unit
) : ListAdapter<TransactionUi, TransactionsViewHolder>(DiffCallback) {

    /**
     * Any type other than ShowMoreButton is drawn with the regular transaction layout.
     */
    override fun getItemViewType(position: Int) =
        if (getItem(position).type == TransactionUiType.ShowMoreButton) TYPE_SHOW_MORE else TYPE_REGULAR

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_SHOW_MORE) {
            RecentTransactionShowMoreViewHolder(
                inflater.inflate(R.layout.item_recent_transaction_show_more, parent, false)
            )
        } else {
            RecentTransactionViewHolder(inflater.inflate(R.layout.item_recent_transaction, parent, false))
        }
    }

    /**
     * Both holder kinds share the TransactionsViewHolder bind signature.
     */
    override fun onBindViewHolder(holder: TransactionsViewHolder, position: Int) {
        holder.bind(getItem(position), onClickHandler)
    }

    private object DiffCallback : DiffUtil.ItemCallback<TransactionUi>() {
        /**
         * Identity needs both the transaction id and the type, so a Show more item is never taken
         * for a transaction with the same id.
         */
        override fun areItemsTheSame(oldItem: TransactionUi, newItem: TransactionUi) =
            oldItem.dtoTransactionId == newItem.dtoTransactionId && oldItem.type == newItem.type

        override fun areContentsTheSame(oldItem: TransactionUi, newItem: TransactionUi) = oldItem == newItem
    }

    companion object {
        private const val TYPE_REGULAR = 0
        private const val TYPE_SHOW_MORE = 1
    }
}
