/*
 * Tells DiffUtil that two transactions are the same row when their transactionId values match, and
 * to redraw the row when the entities are not equal.
 */
package com.dradavia.wallet.ui.wallet.single.adapter

import androidx.recyclerview.widget.DiffUtil
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity

class TransactionDiffUtilCallback : DiffUtil.ItemCallback<TransactionDtoEntity>() {

    override fun areItemsTheSame(oldItem: TransactionDtoEntity, newItem: TransactionDtoEntity) =
        oldItem.transactionId == newItem.transactionId

    override fun areContentsTheSame(oldItem: TransactionDtoEntity, newItem: TransactionDtoEntity) =
        oldItem == newItem
}
