/*
 * Binds a pending transaction row, with an optional day header, into the
 * ItemTransactionPendingTitleLiteBinding views. The base bind runs first to attach the row click.
 * Then the header, icon, texts and divider are filled from TransactionUtilUi, and the small
 * category badge is handed to loadIconCategory in the base holder.
 */
package com.dradavia.wallet.liteui.transaction.adapter

import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.databinding.ItemTransactionPendingTitleLiteBinding
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.TransactionUtilUi

class PendingTitleHolder(
    rootView: View,
) : TransactionBaseHolder(rootView) {

    private val binding: ItemTransactionPendingTitleLiteBinding by viewBinding(ItemTransactionPendingTitleLiteBinding::bind)

    override fun bind(
        transactionUtilUi: TransactionUtilUi,
        onclickHandler: (id: String, tokenId: String) -> Unit,
        removeDivider: Boolean,
    ) {
        super.bind(transactionUtilUi, onclickHandler, removeDivider)
        // Only items flagged with isShowHeader show the day title, but the text is still assigned
        // on every bind, so a recycled view always holds this item's value whether shown or not.
        binding.tvPendingTitleDay.visible(transactionUtilUi.isShowHeader)
        binding.tvPendingTitleDay.text = transactionUtilUi.dayTitle
        with(binding) {
            ivPendingTitleTransactionIcon.setImageResource(transactionUtilUi.iconResId)
            tvPendingTitleTransactionDestination.text = transactionUtilUi.destination
            tvPendingTitleTransactionTime.text = transactionUtilUi.time
            tvPendingTitleTransactionFiat.text = transactionUtilUi.amountFiat
            tvPendingTitleTransactionCrypto.text = transactionUtilUi.amountCrypto
            viewPendingTitleTransactionDivider.visible(!removeDivider)
            val categoryCode = transactionUtilUi.categoryCode
            loadIconCategory(
                categoryCode,
                binding.viewDividerCategoryIcon,
                binding.ivCategoryIconSmall,
            )
        }
    }
}
