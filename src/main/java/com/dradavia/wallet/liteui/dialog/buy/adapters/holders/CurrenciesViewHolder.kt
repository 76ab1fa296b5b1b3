/*
 * Binds a currency row for CURRENCY items. bind casts the item to CurrencyItem, binds the view and
 * installs a click handler. It then hides the progress indicator and fills the logo, title, price
 * texts, direction arrow and divider. A click may show the progress indicator before the caller's
 * listener runs, and every later bind hides it again.
 */
package com.dradavia.wallet.liteui.dialog.buy.adapters.holders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ItemCurrencyNoAmountBinding
import com.dradavia.wallet.liteui.dialog.buy.adapters.ItemType
import com.dradavia.wallet.liteui.dialog.buy.adapters.holdermanager.IViewHolderVisitor
import com.dradavia.wallet.liteui.dialog.buy.types.BalanceChangeDirection
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem

internal class CurrenciesViewHolder : IViewHolderVisitor {

    /**
     * Used as an expression, the when must cover every BalanceChangeDirection value, so adding a
     * new value needs a branch here.
     */
    private fun getBalanceChangeDirectionDrawable(
        context: Context,
        direction: BalanceChangeDirection
    ): Drawable? {
        return when (direction) {
            BalanceChangeDirection.UP -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_arrow_up_green
            )
            BalanceChangeDirection.DOWN -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_arrow_down_red
            )
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden indicator takes no space.
     */
    private fun manageCreatingWalletProgressVisibility(
        viewBinding: ItemCurrencyNoAmountBinding,
        isVisible: Boolean
    ) {
        if (isVisible) {
            viewBinding.progressCreateCurrency.visibility = View.VISIBLE
        } else {
            viewBinding.progressCreateCurrency.visibility = View.GONE
        }
    }

    private fun handleClick(
        itemView: View,
        viewBinding: ItemCurrencyNoAmountBinding,
        data: SCurrencyItem.CurrencyItem,
        itemClickListener: ((SCurrencyItem) -> Unit)?
    ) {
        itemView.setOnClickListener {

            // The indicator appears only when the item's order equals Int.MIN_VALUE, and any other
            // order hides it on click.
            manageCreatingWalletProgressVisibility(
                viewBinding = viewBinding,
                isVisible = data.order == Int.MIN_VALUE
            )

            // With a null listener, the click only updates the indicator.
            itemClickListener?.invoke(data)
        }
    }


    /**
     * Hides the divider on the last item and shows it on every other item.
     */
    private fun removeLastDivider(divider: View, data: SCurrencyItem.CurrencyItem) {
        if (data.isLastItemInList) {
            divider.visibility = View.INVISIBLE
        } else {
            divider.visibility = View.VISIBLE
        }
    }

    override fun acceptBinding(itemType: ItemType): Boolean = itemType == ItemType.CURRENCY

    override fun bind(
        itemView: View,
        adapterData: SCurrencyItem,
        itemClickListener: ((SCurrencyItem) -> Unit)?
    ) {
        // Throws ClassCastException if the item is not a CurrencyItem, so this visitor must be
        // paired only with CURRENCY items.
        val data = adapterData as SCurrencyItem.CurrencyItem
        val viewBinding = ItemCurrencyNoAmountBinding.bind(itemView)


        handleClick(itemView, viewBinding, data, itemClickListener)

        // Resets the indicator on each bind, since a click on an earlier binding of this view may
        // have shown it.
        manageCreatingWalletProgressVisibility(viewBinding = viewBinding, isVisible = false)

        with(viewBinding) {
            ivCurrencyLogo.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    data.iconLogoId
                )
            )

            tvCurrencyTitle.text = data.title

            // The price appears in two views: the formatted base value and its formatted label.
            tvCurrencyPrice.text = data.prise.formattedBase.value
            tvPricePrefixMultiplierCoin.text = data.prise.formattedLabel.value

            ivCurrencyBalanceChangeDirection.setImageDrawable(
                getBalanceChangeDirectionDrawable(
                    itemView.context,
                    data.balanceChangeDirection
                )
            )

            removeLastDivider(viewDividerCurrencyLite, data)

        }


    }

    override fun getLayout(): Int = R.layout.item_currency_no_amount
}
