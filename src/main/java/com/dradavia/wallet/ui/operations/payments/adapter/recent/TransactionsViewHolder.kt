/*
 * Common base for the recent-transaction rows, so either row type is bound through one signature
 * that accepts a null transaction.
 */
package com.dradavia.wallet.ui.operations.payments.adapter.recent

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.model.util.transaction.TransactionUi

abstract class TransactionsViewHolder(
    rootView: View,
) : RecyclerView.ViewHolder(rootView) {

    abstract fun bind(transactionUi: TransactionUi?, onClickHandler: (TransactionUi?, View) -> Unit)
}
