/*
 * This row binds no data. It only forwards taps, passing the possibly null transaction and the row
 * view to the handler.
 */
package com.dradavia.wallet.ui.operations.payments.adapter.recent

import android.view.View

import com.dradavia.wallet.model.util.transaction.TransactionUi

class RecentTransactionShowMoreViewHolder(rootView: View) : TransactionsViewHolder(rootView) {

    override fun bind(
        transactionUi: TransactionUi?,
        onClickHandler: (TransactionUi?, View) -> Unit
    ) = with(itemView) {

        setOnClickListener {
            onClickHandler(transactionUi, itemView)
        }
    }
}
