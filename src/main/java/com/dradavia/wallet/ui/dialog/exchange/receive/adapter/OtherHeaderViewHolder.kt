/*
 * Binds a header row that carries a section title plus one currency with a create-wallet action.
 * bind fills the texts and icon from the item. It then uses item.inProgress to choose between the
 * create button and a progress bar. A tap on the button swaps the two locally before calling the
 * handler with the item.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.ui.custom.image.CurrencyImageView
import com.dradavia.wallet.ui.custom.textview.ShapeTextViewPro
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.other.HeaderOtherCurrencyUi

class OtherHeaderViewHolder(rootView: View) : BaseViewHolder<HeaderOtherCurrencyUi>(rootView) {

    private val header: TextView = rootView.findViewById<TextView>(R.id.headerOtherHeader)
    private val title: TextView = rootView.findViewById<TextView>(R.id.titleOtherHeader)
    private val subtitlePriceText: TextView = rootView.findViewById<TextView>(R.id.subtitlePriceOtherHeader)
    /**
     * The same id is used in the other row layouts; findViewById on rootView resolves it within
     * this row's own view tree.
     */
    private val tvPricePrefixMultiplierCoin: ShapeTextViewPro =
        rootView.findViewById<ShapeTextViewPro>(R.id.tvPricePrefixMultiplierCoin)

    private val tokenLogoCurrencyIcon: CurrencyImageView =
        rootView.findViewById<CurrencyImageView>(R.id.tokenLogoCurrencyIconOtherHeader)

    private val createWallet: View =
        rootView.findViewById<View>(R.id.createWalletOtherHeader)
    private val progressBarCreateWallet: ProgressBar =
        rootView.findViewById<ProgressBar>(R.id.progressBarCreateWalletOtherHeader)


    override fun bind(
        item: HeaderOtherCurrencyUi,
        onClickHandler: (HeaderOtherCurrencyUi) -> Unit,
        onClickCreateWalletHandler: (HeaderOtherCurrencyUi) -> Unit
    ) {
        header.setText(item.headerTitle)
        loadImage(item, tokenLogoCurrencyIcon)
        title.setText(item.title)

        val priceSubtitle = item.priceSubtitle
        subtitlePriceText.setText(priceSubtitle.formattedBase.value)
        tvPricePrefixMultiplierCoin.setText(priceSubtitle.formattedLabel.value)
        subtitlePriceText.isSelected = true

        // The button and the progress bar always get opposite flags, so a recycled holder is reset
        // to the item's state on every bind.
        createWallet.seeing(!item.inProgress)
        progressBarCreateWallet.seeing(item.inProgress)

        // The listener is replaced on each bind, so a tap reports the current item. The swap here
        // does not change item.inProgress, so a later rebind with it still false shows the button
        // again.
        createWallet.setOnClickListener {
            createWallet.seeing(false)
            progressBarCreateWallet.seeing(true)
            onClickCreateWalletHandler(item)
        }
    }
}
