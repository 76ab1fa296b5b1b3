/*
 * Binds one recent-transaction row: the icon, a title from a string resource, and the amount text
 * and its color. Taps then pass the transaction and the row view to the handler.
 */
package com.dradavia.wallet.ui.operations.payments.adapter.recent

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.transaction.TransactionUi

class RecentTransactionViewHolder(rootView: View) : TransactionsViewHolder(rootView) {

    private val iconIv: ImageView = rootView.findViewById(R.id.ivRecentTransactionIcon)
    private val titleTv: TextView = rootView.findViewById(R.id.tvRecentTransactionTitle)
    private val amountFiatTv: TextView = rootView.findViewById(R.id.tvRecentTransactionAmountFiat)

    override fun bind(
        transactionUi: TransactionUi?,
        onClickHandler: (TransactionUi?, View) -> Unit,
    ) = with(itemView) {
        // A null transaction leaves the row's views and click listener as they already are.
        transactionUi ?: return@with

        transactionUi.iconResId?.let { iconIv.setImageResource(it) }
        titleTv.text = context.getString(transactionUi.titleResId)
        amountFiatTv.text = transactionUi.amount
        amountFiatTv.setTextColor(amountFiatTv.rootView.context.getColor(transactionUi.colorAmountLabel))
        // A TextView must be selected for marquee scrolling to run, if the layout enables it.
        amountFiatTv.isSelected = true

        setOnClickListener {
            onClickHandler(transactionUi, itemView)
        }
    }
}
