/*
 * Binds an ordinary selectable currency row. It sets the icon, title and price texts from the
 * item, shows a marker for item.isSelected, and makes the whole row the click target for
 * onClickHandler.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.custom.image.CurrencyImageView
import com.dradavia.wallet.ui.custom.textview.ShapeTextViewPro
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.regular.RegularCurrencyUi

class RegularViewHolder(rootView: View) : BaseViewHolder<RegularCurrencyUi>(rootView) {

    private val tokenLogoCurrencyIcon: CurrencyImageView =
        rootView.findViewById<CurrencyImageView>(R.id.tokenLogoCurrencyIconRegularDefault)

    private val tvPricePrefixMultiplierCoin: ShapeTextViewPro =
        rootView.findViewById<ShapeTextViewPro>(R.id.tvPricePrefixMultiplierCoin)
    private val title: TextView = rootView.findViewById<TextView>(R.id.titleRegularDefault)
    private val subtitlePriceText: TextView =
        rootView.findViewById<TextView>(R.id.subtitlePriceRegularDefault)
    /**
     * Unlike the header variant, this marker is typed as ImageView, though bind only passes it
     * isSelected.
     */
    private val selectMarker: ImageView = rootView.findViewById<ImageView>(R.id.selectMarkerRegularDefault)

    override fun bind(
        item: RegularCurrencyUi,
        onClickHandler: (RegularCurrencyUi) -> Unit,
        onClickCreateWalletHandler: (RegularCurrencyUi) -> Unit
    ) {
        loadImage(item, tokenLogoCurrencyIcon)
        title.setText(item.title)

        // The label and the base text are independent, so the order of these two calls does not
        // matter.
        val priceSubtitle = item.priceSubtitle
        tvPricePrefixMultiplierCoin.setText(priceSubtitle.formattedLabel.value)
        subtitlePriceText.setText(priceSubtitle.formattedBase.value)
        subtitlePriceText.isSelected = true
        selectMarker.visible(item.isSelected)

        // Clicks land on itemView itself; the listener is reassigned on each bind so that it
        // reports the item currently shown.
        itemView.setOnClickListener {
            onClickHandler(item)
        }
    }
}
