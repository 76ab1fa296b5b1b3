/*
 * Binds one currency row of the sell list: after the base click wiring, it fills the title, price,
 * icon, direction arrow and balances from a SellItemUi, then hides the divider on the last row.
 */
package com.dradavia.wallet.liteui.dialog.sell.adapter.holder

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.databinding.ItemSellCurrencyLiteBinding
import com.dradavia.wallet.liteui.dialog.sell.adapter.SellItemUi
import com.dradavia.wallet.model.helper.view.visible

class HolderCurrency(
    rootView: View,
    onClick: (SellItemUi) -> Unit
) : BaseSellHolder(rootView, onClick) {

    private val binding by viewBinding(ItemSellCurrencyLiteBinding::bind)

    private fun removeDividerIfLast(isLastItemInList: Boolean) {
        binding.divider.visible(!isLastItemInList)
    }

    override fun bind(item: SellItemUi, isLastItemInList: Boolean) {
        super.bind(item, isLastItemInList)

        binding.tvTitle.text = item.title
        binding.tvCurrencyPrice.text = item.subTitle;

        val platform = item.cryptoItem.platform
        // A remote icon URL is used only when both the URL and the item's crypto platform are
        // present; otherwise the item's resource id is shown.
        if (item.tokenIconUrl != null && platform != null) {
            // Without a platform the bundled resource icon is used
            binding.ivIcon.setTokenIconUrl(item.tokenIconUrl, platform)
        } else {
            binding.ivIcon.setCoinIconResId(item.iconResId)
        }

        // Bound for every item, whichever icon was set.
        binding.ivCurrencyBalanceChangeDirection.setImageResource(item.arrowResId)
        binding.tvBalanceFiat.text = item.balanceFiat
        binding.tvCurrencyBalanceCrypto.text = item.balanceCrypto

        // Visibility is set on every bind because holders are recycled, and a row that was last
        // may later be bound in the middle.
        removeDividerIfLast(isLastItemInList)
    }
}
