/*
 * Binds one coin row of the currency selection list: icon, full name, a two-part price, a red or
 * green trend arrow, and a check box whose state comes from the currency's wallet count and hidden
 * flags. The adapter calls bind each time the row is used or reused, and bind sets every view it
 * touches, so a recycled row keeps no earlier text, icon or arrow. For coins on a supported
 * platform, the check state is worked out inside a coroutine on the app-wide scope, so it is
 * applied after bind has returned.
 */
package com.dradavia.wallet.liteui.dialog.currencies.adapter

import android.annotation.SuppressLint
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.databinding.ItemSelectCoinLiteBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.getCurrencyFullNameByShortTitle
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.getSupportedPlatformCoins
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.sp.isHide
import com.dradavia.wallet.model.mapToTokenPlatform
import com.dradavia.wallet.model.sp.isHideByToken
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.WalletCheckedState
import com.dradavia.wallet.model.util.token.TokenPlatform
import kotlinx.coroutines.launch

class SelectCoinViewHolderLite(
    rootView: View
) : SelectCurrencyViewHolderWithChartLite(rootView) {

    /**
     * The binding is created on first access from itemView, which is the view passed to the
     * constructor.
     */
    private val binding: ItemSelectCoinLiteBinding by viewBinding { ItemSelectCoinLiteBinding.bind(it.itemView) }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    fun bind(
        currency: Currency,
        price: FormattedResult,
        showProgress: Boolean,
        isIncreaseChart: Boolean,
        callbackClickPlus: () -> Unit,
    ) {
        binding.ivCurrencyIcon.setImageResource(getIconByTitleCurrency(currency.title))
        binding.tvNameWallet.text = getCurrencyFullNameByShortTitle(currency.title)
        // The price is shown in two views: the label text in one and the base value in the other.
        binding.tvPricePrefixMultiplierCoin.text = price.formattedLabel.value
        binding.tvPrice.text = price.formattedBase.value

        // A currency with no wallets (zero or fewer) is UNCHECKED. With wallets, a hidden currency
        // is also UNCHECKED. Otherwise it is CHECKED, or HIDDEN for a platform coin whose token
        // platform is hidden.
        if (currency.numWallet > 0) {
            if (currency.isHide()) {
                binding.checkBox.setCheckState(WalletCheckedState.UNCHECKED)
            } else {
                val coinType = getCoinTypeByCurrencyCode(currency.title)
                if (getSupportedPlatformCoins().contains(coinType)) {
                    // Token visibility is read inside a coroutine, so for these coins the check
                    // box keeps its previous state until the coroutine sets the new one.
                    App.applicationScope.launch {
                        // A coin with no token-platform mapping is treated as ERC20.
                        val token = coinType.mapToTokenPlatform() ?: TokenPlatform.ERC20
                        if (token.isHideByToken()) {
                            binding.checkBox.setCheckState(WalletCheckedState.HIDDEN)
                        } else {
                            binding.checkBox.setCheckState(WalletCheckedState.CHECKED)
                        }
                    }
                } else {
                    binding.checkBox.setCheckState(WalletCheckedState.CHECKED)
                }
            }
        } else {
            binding.checkBox.setCheckState(WalletCheckedState.UNCHECKED)
        }

        // The progress indicator and the check box are shown one at a time, never both together.
        if (showProgress) {
            binding.progressCreateToken.seeing(true)
            binding.checkBox.seeing(false)
        } else {
            binding.progressCreateToken.seeing(false)
            binding.checkBox.seeing(true)
        }

        binding.checkBox.enableClickListener(false)
        // setOnClickListener replaces any earlier listener, so a recycled row fires only the
        // callback of the item it was last bound to.
        binding.checkBox.setOnClickListener { callbackClickPlus() }

        // A false flag, which includes a zero or missing price change, shows the red down arrow.
        binding.ivPriceArrow.setImageResource(
            if (isIncreaseChart) R.drawable.ic_arrow_up_green else R.drawable.ic_arrow_down_red
        )
    }

}
