/*
 * Fills a token row of the dashboard list, following the coin row but with token-specific views
 * and a loaded logo. The tint comes from the token's icon colour and platform, and the logo is
 * loaded from the token itself. Every action listener converts the row's token to a CryptoCurrency
 * when tapped and hands a MenuSwipeClickCommand to the handler. When the row has no token, taps
 * are dropped.
 */
package com.dradavia.wallet.liteui.dashboard.currencies

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.databinding.ItemCurrencyTokenLiteBinding
import com.dradavia.wallet.model.helper.view.loadTokenLogo
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.CurrencyUtilUi
import com.dradavia.wallet.model.util.token.toCryptoCurrency
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.OnSwipeListener

class TokenHolder(rootView: View) : BaseCurrencyHolder(rootView) {
    private val binding by viewBinding(ItemCurrencyTokenLiteBinding::bind)

    override fun bind(
        currencyUtilUi: CurrencyUtilUi,
        onSwipeListener: OnSwipeListener,
        onClickHandler: (MenuSwipeClickCommand) -> Unit,
        isLastItem: Boolean
    ) {
        val token = currencyUtilUi.token
        // The tint is applied only when the row has a token, since it reads that token's iconColor
        // and platform.
        token?.let {
            binding.ivLogoToken.setTokenColor(it.iconColor, it.platform)
        }
        binding.ivLogoToken.loadTokenLogo(currencyUtilUi.token)
        binding.tvCurrencyTitleToken.setText(currencyUtilUi.title)
        binding.tvCurrencyPriceToken.setText(currencyUtilUi.price.formattedBase.value)
        binding.tvPricePrefixMultiplierToken.setText(currencyUtilUi.price.formattedLabel.value)
        binding.ivCurrencyBalanceChangeDirectionToken.setImageResource(currencyUtilUi.priceChangedDirectionResId)
        binding.tvCurrencyBalanceFiatToken.setText(currencyUtilUi.balanceFiat)
        binding.tvCurrencyBalanceCryptoToken.setText(currencyUtilUi.balanceCrypto)
        // The divider is shown only when isLastItem is false, so the final row has no separator
        // under it.
        binding.viewDividerCurrencyLite.visible(!isLastItem)
        binding.root.setOnClickListener {
            // Unlike the coin row, the item is built from the token, not the whole CurrencyUtilUi;
            // if token is null, the click returns early and the handler is never called.
            val cryptoCurrency = currencyUtilUi.token?.toCryptoCurrency() ?: return@setOnClickListener
            onClickHandler(MenuSwipeClickCommand(MenuSwipeClickCommand.CommandType.ClickItem, cryptoCurrency))
        }
        binding.smlCurrencyItemToken.setOnSwipeListener(onSwipeListener)
        // As in the coin row, Buy appears only when isBuySupport is true.
        binding.rlBuyToken.root.visible(currencyUtilUi.isBuySupport)
        binding.rlBuyToken.root.setOnClickListener {
            val cryptoCurrency = currencyUtilUi.token?.toCryptoCurrency() ?: return@setOnClickListener
            onClickHandler(MenuSwipeClickCommand(MenuSwipeClickCommand.CommandType.Buy, cryptoCurrency))
        }
        // Request follows the same rule: with no token, the tap produces no command.
        binding.rlRequestToken.root.setOnClickListener {
            val cryptoCurrency = currencyUtilUi.token?.toCryptoCurrency() ?: return@setOnClickListener
            onClickHandler(MenuSwipeClickCommand(MenuSwipeClickCommand.CommandType.Request, cryptoCurrency))
        }
    }
}
