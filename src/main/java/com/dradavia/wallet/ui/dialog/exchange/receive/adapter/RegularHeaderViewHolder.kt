/*
 * Binds a header row that shows a section title above a selectable currency. It sets the texts,
 * the icon and a selection marker driven by item.isSelected, and reports taps through
 * onClickHandler. Unlike the other-currency rows, it has no create-wallet control.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.adapter

import android.view.View
import android.widget.TextView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.custom.image.CurrencyImageView
import com.dradavia.wallet.ui.custom.textview.ShapeTextViewPro
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.regular.HeaderRegularCurrencyUi

class RegularHeaderViewHolder(rootView: View) : BaseViewHolder<HeaderRegularCurrencyUi>(rootView) {

    private val header: TextView = rootView.findViewById<TextView>(R.id.headerRegular)
    /**
     * Only this sub-view receives the click listener, not itemView.
     */
    private val clickableHandler: View = rootView.findViewById<View>(R.id.clickableRegularHandler)

    private val tokenLogoCurrencyIcon: CurrencyImageView =
        rootView.findViewById<CurrencyImageView>(R.id.tokenLogoCurrencyIconHeader)
    private val title: TextView = rootView.findViewById<TextView>(R.id.titleHeader)
    private val subtitlePriceText: TextView = rootView.findViewById<TextView>(R.id.subtitlePriceHeader)
    private val tvPricePrefixMultiplierCoin: ShapeTextViewPro =
        rootView.findViewById<ShapeTextViewPro>(R.id.tvPricePrefixMultiplierCoin)

    private val selectMarker: View =
        rootView.findViewById<View>(R.id.selectMarkerHeader)

    override fun bind(
        item: HeaderRegularCurrencyUi,
        onClickHandler: (HeaderRegularCurrencyUi) -> Unit,
        onClickCreateWalletHandler: (HeaderRegularCurrencyUi) -> Unit
    ) {
        header.setText(item.headerTitle)
        loadImage(item, tokenLogoCurrencyIcon)
        title.setText(item.title)
        val priceSubtitle = item.priceSubtitle
        subtitlePriceText.setText(priceSubtitle.formattedBase.value)
        tvPricePrefixMultiplierCoin.setText(priceSubtitle.formattedLabel.value)
        subtitlePriceText.isSelected = true

        // This is set on every bind, so a recycled row never keeps a previous item's marker.
        selectMarker.visible(item.isSelected)

        // A new listener on each bind captures the current item and passes it to onClickHandler
        // unchanged. Selection is not changed here; the marker follows whatever isSelected the
        // next bind supplies.
        clickableHandler.setOnClickListener {
            onClickHandler(item)
        }
    }
}
