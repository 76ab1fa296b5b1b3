/*
 * Binds a completed transaction row, with an optional day header, into the
 * ItemTransactionRegularTitleLiteBinding views. It runs in the same order as the pending holder:
 * base bind for the click listener, header visibility, then icon, texts, divider and category
 * badge. Unlike the pending row, it also tints the fiat amount.
 */
package com.dradavia.wallet.liteui.transaction.adapter

import android.view.View

import androidx.core.content.ContextCompat

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.databinding.ItemTransactionRegularTitleLiteBinding
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.TransactionUtilUi

class RegularTitleHolder(
    rootView: View,
) : TransactionBaseHolder(rootView) {

    private val binding: ItemTransactionRegularTitleLiteBinding by viewBinding(ItemTransactionRegularTitleLiteBinding::bind)

    override fun bind(
        transactionUtilUi: TransactionUtilUi,
        onclickHandler: (id: String, tokenId: String) -> Unit,
        removeDivider: Boolean,
    ) {
        super.bind(transactionUtilUi, onclickHandler, removeDivider)
        binding.tvRegularTitleDay.visible(transactionUtilUi.isShowHeader)
        binding.tvRegularTitleDay.text = transactionUtilUi.dayTitle
        with(binding) {
            ivRegularTitleTransactionIcon.setImageResource(transactionUtilUi.iconResId)
            tvRegularTitleTransactionDestination.text = transactionUtilUi.destination
            tvRegularTitleTransactionTime.text = transactionUtilUi.time
            // amountColor is resolved as a color resource id against the row's context, so it must
            // name an existing color resource or getColor throws. The tint is set again on every
            // bind because a recycled row keeps the previous item's color.
            tvRegularTitleTransactionFiat.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    transactionUtilUi.amountColor,
                )
            )
            tvRegularTitleTransactionFiat.text = transactionUtilUi.amountFiat
            tvRegularTitleTransactionCrypto.text = transactionUtilUi.amountCrypto
            viewRegularTitleTransactionDivider.visible(!removeDivider)
            val categoryCode = transactionUtilUi.categoryCode
            loadIconCategory(
                categoryCode,
                binding.viewDividerCategoryIcon,
                binding.ivCategoryIconSmall,
            )
        }
    }
}
