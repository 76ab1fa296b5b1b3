/*
 * Binds a plain currency row that offers wallet creation. The icon, title and price texts come
 * from the item, and item.inProgress decides whether the create button or a progress bar is shown.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.ui.custom.image.CurrencyImageView
import com.dradavia.wallet.ui.custom.textview.ShapeTextViewPro
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.other.OtherCurrencyUi

class OtherViewHolder(rootView: View) : BaseViewHolder<OtherCurrencyUi>(rootView) {

    private val title: TextView = rootView.findViewById<TextView>(R.id.titleOther)
    private val subtitlePriceText: TextView = rootView.findViewById<TextView>(R.id.subtitlePriceOther)
    private val tvPricePrefixMultiplierCoin: ShapeTextViewPro =
        rootView.findViewById<ShapeTextViewPro>(R.id.tvPricePrefixMultiplierCoin)

    private val tokenLogoCurrencyIcon: CurrencyImageView =
        rootView.findViewById<CurrencyImageView>(R.id.tokenLogoCurrencyIconOther)

    private val createWallet: View =
        rootView.findViewById<View>(R.id.createWalletOther)
    private val progressBarCreateWallet: ProgressBar =
        rootView.findViewById<ProgressBar>(R.id.progressBarCreateWalletOther)


    override fun bind(
        item: OtherCurrencyUi,
        onClickHandler: (OtherCurrencyUi) -> Unit,
        onClickCreateWalletHandler: (OtherCurrencyUi) -> Unit
    ) {
        loadImage(item, tokenLogoCurrencyIcon)
        title.setText(item.title)

        // formattedBase goes to the price text and formattedLabel to the prefix chip beside it.
        val priceSubtitle = item.priceSubtitle
        subtitlePriceText.setText(priceSubtitle.formattedBase.value)
        tvPricePrefixMultiplierCoin.setText(priceSubtitle.formattedLabel.value)
        subtitlePriceText.isSelected = true

        // The button and the progress bar always get opposite flags, which restores the item's
        // state on every rebind.
        createWallet.seeing(!item.inProgress)
        progressBarCreateWallet.seeing(item.inProgress)

        // A tap hides the button and shows progress before the handler runs. A rebind whose item
        // still has inProgress false brings the button back.
        createWallet.setOnClickListener {
            createWallet.seeing(false)
            progressBarCreateWallet.seeing(true)
            onClickCreateWalletHandler(item)
        }
    }
}
