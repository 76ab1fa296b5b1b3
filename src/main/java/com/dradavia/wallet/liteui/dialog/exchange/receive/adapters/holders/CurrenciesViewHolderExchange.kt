/*
 * Fills a single-currency row with its logo, title, price text and price label. The row's divider
 * follows whether the item is last in the list. A click can show a wallet-creation progress
 * spinner and passes the item to the listener.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holders

import android.view.View

import androidx.core.content.ContextCompat

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ItemCurrencyNoAmountExchangeLiteBinding
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holdermanager.IViewHolderVisitorExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange

class CurrenciesViewHolderExchange : IViewHolderVisitorExchange {

    override fun bind(
        itemView: View,
        adapterData: SCurrencyItemExchange,
        itemClickListener: ((SCurrencyItemExchange) -> Unit)?
    ) {
        // Throws ClassCastException if the adapter sends a non-CurrencyItem to this binder.
        val data = adapterData as SCurrencyItemExchange.CurrencyItem
        val viewBinding = ItemCurrencyNoAmountExchangeLiteBinding.bind(itemView)

        handleClick(itemView, viewBinding, data, itemClickListener)
        // Recycled views may still show a spinner from an earlier click, so each bind hides it
        // first.
        manageCreatingWalletProgressVisibility(viewBinding, isVisible = false)
        viewBinding.ivCurrencyLogo.setImageDrawable(ContextCompat.getDrawable(itemView.context, data.iconLogoId))
        viewBinding.tvCurrencyTitle.text = data.title
        viewBinding.tvCurrencyPrice.text = data.prise.formattedBase.value
        viewBinding.tvPricePrefixMultiplierCoin.text = data.prise.formattedLabel.value
        removeLastDivider(viewBinding.viewDividerCurrencyLite, data)
    }

    /**
     * Layout for the currency row. Its binding class is the one used in bind.
     */
    override fun getLayout(): Int  = R.layout.item_currency_no_amount_exchange_lite

    override fun acceptBinding(itemType: ItemTypeExchange): Boolean =  itemType == ItemTypeExchange.CURRENCY

    /**
     * Replaces any earlier listener on the recycled view, so the click always refers to the item
     * bound last.
     */
    private fun handleClick(
        itemView: View,
        viewBinding: ItemCurrencyNoAmountExchangeLiteBinding,
        data: SCurrencyItemExchange.CurrencyItem,
        itemClickListener: ((SCurrencyItemExchange) -> Unit)?
    ) {
        itemView.setOnClickListener {
            // The spinner appears only when the item's order is Int.MIN_VALUE. Any other order
            // hides it (GONE) before the listener runs.
            manageCreatingWalletProgressVisibility(viewBinding, data.order == Int.MIN_VALUE)
            itemClickListener?.invoke(data)
        }
    }

    private fun removeLastDivider(divider: View, data: SCurrencyItemExchange.CurrencyItem) {
        if (data.isLastItemInList) {
            // INVISIBLE hides the divider but keeps its space, so the last row has the same height
            // as the others.
            divider.visibility = View.INVISIBLE
        } else {
            divider.visibility = View.VISIBLE
        }
    }

    private fun manageCreatingWalletProgressVisibility(viewBinding: ItemCurrencyNoAmountExchangeLiteBinding, isVisible: Boolean) {
        if (isVisible) {
            viewBinding.progressCreateCurrency.visibility = View.VISIBLE
        } else {
            viewBinding.progressCreateCurrency.visibility = View.GONE
        }
    }
}
