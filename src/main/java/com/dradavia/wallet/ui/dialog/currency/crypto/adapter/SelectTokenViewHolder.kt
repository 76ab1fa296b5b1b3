/*
 * Binds one token row: its logo, code, price with multiplier, an added or add indicator, a
 * creation progress spinner and a price chart. Only activated tokens respond to a row click.
 * Inactive tokens instead offer a plus button that reports the tap and at once switches the row to
 * progress. The chart, difference label, arrow and chart image are handed to bindChart from the
 * SelectCurrencyViewHolderWithChart base.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.adapter

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.token.toTokenCode
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.CryptoChartData
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.ui.custom.TokenLogo
import com.dradavia.wallet.ui.custom.chart.SelectCurrencyChartView
import com.dradavia.wallet.ui.custom.textview.ShapeTextViewPro

class SelectTokenViewHolder(view: View) : SelectCurrencyViewHolderWithChart(view) {

    private val ivTokenLogo: TokenLogo = view.findViewById(R.id.ivTokenLogo)
    private val tvNameToken: TextView = view.findViewById(R.id.tvNameToken)
    private val tvPriceMultiplier: ShapeTextViewPro = view.findViewById(R.id.tvPricePrefixMultiplierCoin)
    private val tvPrice: TextView = view.findViewById(R.id.tvPrice)
    private val ivAdded: ImageView = view.findViewById(R.id.ivAdded)
    private val ivAddCurrency: ImageView = view.findViewById(R.id.ivAddCurrency)
    private val tokenAdditionalSpace: Space = view.findViewById(R.id.tokenAdditionalSpace)
    private val progressCreateToken: ProgressBar = view.findViewById(R.id.progressCreateToken)
    private val aChartViewItem: SelectCurrencyChartView = view.findViewById(R.id.aChartViewItem)
    private val tvDiffLabel: TextView = view.findViewById(R.id.tvDiffLabel)
    private val ivPriceArrow: ImageView = view.findViewById(R.id.ivPriceArrow)
    private val ivChart: ImageView = view.findViewById(R.id.ivChart)

    fun bind(
        token: Token,
        activated: Boolean,
        icon: Bitmap?,
        chartData: CryptoChartData?,
        priceMultiplier: String,
        price: String,
        showProgress: Boolean,
        withLeftPadding: Boolean,
        callbackClick: () -> Unit,
        callbackClickPlus: () -> Unit
    ) {
        // With a bitmap, the logo shows it tinted by the token's color for its platform; with a
        // null bitmap, a platform-specific empty icon is shown instead.
        icon?.let {
            ivTokenLogo.setTokenIcon(it)
            ivTokenLogo.setTokenColor(
                token.iconColor,
                token.platform
            )
        } ?: ivTokenLogo.setEmptyTokenIcon(
            token.platform
        )

        tvNameToken.text = token.title.toTokenCode()
        tvPrice.text = price
        tvPriceMultiplier.text = priceMultiplier
        // INVISIBLE keeps the space occupied, so the row does not shift; outside of progress,
        // exactly one of the two indicators is shown.
        ivAdded.visibility = if (activated) View.VISIBLE else View.INVISIBLE
        ivAddCurrency.visibility = if (!activated) View.VISIBLE else View.INVISIBLE
        // The listener is cleared for inactive tokens because a recycled holder would otherwise
        // keep the click listener of an earlier activated token.
        if (activated) {
            itemView.setOnClickListener { callbackClick() }
        } else {
            itemView.setOnClickListener(null)
        }

        tokenAdditionalSpace.visible(withLeftPadding)
        // The spinner is hidden first so a recycled row never keeps an old spinner; showProgress
        // then shows it and hides both indicators.
        progressCreateToken.visible(false)
        if (showProgress) {
            progressCreateToken.visible(true)
            ivAdded.visibility = View.INVISIBLE
            ivAddCurrency.visibility = View.INVISIBLE
        }
        // After the callback, the row switches to progress locally; it stays that way until a
        // later bind passes showProgress.
        ivAddCurrency.setOnClickListener {
            callbackClickPlus()
            progressCreateToken.visible(true)
            ivAddCurrency.visible(false)
        }

        bindChart(aChartViewItem, tvDiffLabel, ivPriceArrow, ivChart, chartData)
    }
}
