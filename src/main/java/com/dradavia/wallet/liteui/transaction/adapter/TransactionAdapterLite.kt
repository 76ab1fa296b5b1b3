/*
 * Feeds paged TransactionUtilUi items into a RecyclerView and picks a row holder from each item's
 * status index. Items count as the same item when their ids match, and as unchanged when they are
 * equal. Each bound row gets the click handler and hides its divider when it is the last row.
 * Every item count query also reports to the caller whether the list is empty.
 */
package com.dradavia.wallet.liteui.transaction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.util.TransactionUtilUi

class TransactionAdapterLite(
    private val onClickHandler: (id: String, tokenId: String) -> Unit,
    private val onEmptyListHandler: (isEmpty: Boolean) -> Unit,
) : PagingDataAdapter<TransactionUtilUi, TransactionBaseHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK =
            object: DiffUtil.ItemCallback<TransactionUtilUi>() {
                override fun areContentsTheSame(
                    oldItem: TransactionUtilUi,
                    newItem: TransactionUtilUi,
                ): Boolean = oldItem == newItem

                override fun areItemsTheSame(
                    oldItem: TransactionUtilUi,
                    newItem: TransactionUtilUi,
                ): Boolean = oldItem.id == newItem.id
            }
    }

    /**
     * RecyclerView asks for the count often, so onEmptyListHandler runs on every query, repeating
     * the same value, not only on changes. The itemCount read in onBindViewHolder also passes
     * through here.
     */
    override fun getItemCount(): Int {
        return super.getItemCount().also {
            onEmptyListHandler.invoke(it == 0)
        }
    }

    /**
     * A missing item, such as a paging placeholder, or a null status becomes type 0, which
     * onCreateViewHolder then maps like any other index.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position)?.statusTransactionUi?.index ?: 0

    override fun onBindViewHolder(
        holder: TransactionBaseHolder,
        position: Int,
    ) {
        val data = getItem(position) ?: return
        // With 5 items, only position 4 gets removeDivider = true.
        holder.bind(
            transactionUtilUi = data,
            removeDivider = position == itemCount.minus(1),
            onclickHandler = onClickHandler,
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TransactionBaseHolder =
        when (viewType) {
            TransactionUtilUi.StatusTransactionUi.RegularWithDayTitle.index ->
                RegularTitleHolder(
                    rootView = LayoutInflater.from(parent.context).inflate(
                        R.layout.item_transaction_regular_title_lite,
                        parent,
                        false,
                    )
                )

            TransactionUtilUi.StatusTransactionUi.PendingWithDayTitle.index ->
                PendingTitleHolder(
                    rootView = LayoutInflater.from(parent.context).inflate(
                        R.layout.item_transaction_pending_title_lite,
                        parent,
                        false,
                    )
                )

            else -> throw Exception("Error detect type of transaction")
        }
}
