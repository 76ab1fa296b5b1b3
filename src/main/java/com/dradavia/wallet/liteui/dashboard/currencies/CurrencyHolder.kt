/*
 * Fills a coin row of the dashboard list from a CurrencyUtilUi and wires up its actions. Each bind
 * writes the icon, title, price with its label, change direction and both balances. It then sets
 * listeners that wrap the currency in a MenuSwipeClickCommand and pass it to the supplied handler,
 * and the swipe layout's buy and request buttons raise their own command types.
 */
package com.dradavia.wallet.liteui.dashboard.currencies

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.databinding.ItemCurrencyLiteBinding
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.CurrencyUtilUi
import com.dradavia.wallet.model.util.toCryptoCurrency
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.OnSwipeListener

open class CurrencyHolder(rootView: View) : BaseCurrencyHolder(rootView) {
    /**
     * Resolved from the holder's root view on first use, so the inflated row must be the layout
     * ItemCurrencyLiteBinding was generated from.
     */
    private val binding by viewBinding(ItemCurrencyLiteBinding::bind)

    override fun bind(
        currencyUtilUi: CurrencyUtilUi,
        onSwipeListener: OnSwipeListener,
        onClickHandler: (MenuSwipeClickCommand) -> Unit,
        isLastItem: Boolean
    ) {
        binding.ivCurrencyLogo.setImageResource(currencyUtilUi.iconResId)
        binding.tvCurrencyTitle.setText(currencyUtilUi.title)
        binding.tvCurrencyPrice.setText(currencyUtilUi.price.formattedBase.value)
        binding.tvPricePrefixMultiplierCoin.setText(currencyUtilUi.price.formattedLabel.value)
        binding.ivCurrencyBalanceChangeDirection.setImageResource(currencyUtilUi.priceChangedDirectionResId)
        binding.tvCurrencyBalanceFiat.setText(currencyUtilUi.balanceFiat)
        binding.tvCurrencyBalanceCrypto.setText(currencyUtilUi.balanceCrypto)
        binding.viewDividerCurrencyLite.visible(!isLastItem)
        // Listeners are replaced on every bind, so a recycled row reports only the item it now
        // shows; conversion to CryptoCurrency happens at tap time, not at bind time.
        binding.root.setOnClickListener {
            onClickHandler(MenuSwipeClickCommand(MenuSwipeClickCommand.CommandType.ClickItem, currencyUtilUi.toCryptoCurrency()))
        }
        binding.smlCurrencyItem.setOnSwipeListener(onSwipeListener)
        // Buy is offered only for currencies with isBuySupport, while the request button's
        // visibility is left as the layout sets it.
        binding.rlBuy.root.visible(currencyUtilUi.isBuySupport)
        binding.rlBuy.root.setOnClickListener {
            onClickHandler(MenuSwipeClickCommand(MenuSwipeClickCommand.CommandType.Buy, currencyUtilUi.toCryptoCurrency()))
        }
        binding.rlRequest.root.setOnClickListener {
            onClickHandler(MenuSwipeClickCommand(MenuSwipeClickCommand.CommandType.Request, currencyUtilUi.toCryptoCurrency()))
        }
    }

}
