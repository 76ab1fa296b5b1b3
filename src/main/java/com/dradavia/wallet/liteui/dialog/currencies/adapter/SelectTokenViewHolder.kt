/*
 * Binds one token row of the selection list: the icon, a check mark, the name, the price texts, a
 * price-direction arrow and a progress indicator that takes the check box's place while it is
 * shown. The check box's own click handling is switched off and replaced by a plain click that
 * only calls the caller's callback, so the row never changes its check state itself; that state
 * comes only from the next bind.
 */
package com.dradavia.wallet.liteui.dialog.currencies.adapter

import android.graphics.Bitmap
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ItemSelectTokenLiteBinding
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.sp.isHide
import com.dradavia.wallet.model.util.WalletCheckedState
import com.dradavia.wallet.model.util.token.Token

class SelectTokenViewHolder(view: View) :
    SelectCurrencyViewHolderWithChartLite(view) {
    private val binding by viewBinding(ItemSelectTokenLiteBinding::bind)

    fun bind(
        token: Token,
        activated: Boolean,
        icon: Bitmap?,
        priceLabel: String,
        priceBase: String,
        isIncreaseChart: Boolean,
        showProgress: Boolean,
        callbackClickPlus: () -> Unit,
    ) {
        // Without a bitmap, a placeholder based on the platform is shown, and the token colour is
        // applied only when a real icon exists.
        if (icon != null) {
            binding.ivTokenLogo.setTokenIcon(icon)
            binding.ivTokenLogo.setTokenColor(token.iconColor, token.platform)

        } else {
            binding.ivTokenLogo.setEmptyTokenIcon(token.platform)

        }

        // The box is checked only when the row is activated and the token is not hidden. An
        // activated but hidden token, or any inactive one, shows unchecked.
        if(activated){
            if(token.isHide()){
                binding.checkBox.setCheckState(WalletCheckedState.UNCHECKED)
            }else{
                binding.checkBox.setCheckState(WalletCheckedState.CHECKED)
            }
        }else{
            binding.checkBox.setCheckState(WalletCheckedState.UNCHECKED)
        }

        binding.tvNameToken.text = token.fullName
        binding.tvPricePrefixMultiplier.text = priceLabel
        binding.tvPrice.text = priceBase

        if (showProgress) {
            binding.progressCreateToken.seeing(true)
            binding.checkBox.seeing(false)
        } else {
            binding.progressCreateToken.seeing(false)
            binding.checkBox.seeing(true)
        }

        binding.checkBox.enableClickListener(false)
        binding.checkBox.setOnClickListener {
            callbackClickPlus()
        }

        // false covers both falling and unchanged prices, and both get the red down arrow.
        if (isIncreaseChart) {
            binding.ivPriceArrow.setImageResource(R.drawable.ic_arrow_up_green)
        } else {
            binding.ivPriceArrow.setImageResource(R.drawable.ic_arrow_down_red)
        }
    }
}
