/*
 * Fills one market row from an AnalyticMarketUi: the currency icon and name, a fixed amount of one
 * unit beside its short name, the rate prefixed with the fiat symbol the caller passes in, the
 * percentage label and the chart. The binding is taken from the row view, so each bind call
 * overwrites whatever an earlier market left in the recycled row.
 */
package com.dradavia.wallet.ui.analytic.tab.market

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.databinding.ItemMarketAnalyticBinding
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.util.analytic.AnalyticMarketUi

class MarketAnalyticViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val binding by viewBinding(ItemMarketAnalyticBinding::bind)

    @SuppressLint("SetTextI18n")
    fun bind(market: AnalyticMarketUi, defaultCurrencySymbol: String) = with(binding) {

        ivMarketIcon.setImageResource(market.shortNameCurrency.getIconByTitleCurrency())
        tvMarketName.apply {
            text = market.titleCurrency
            // Marking the name selected lets a marquee-ellipsized title scroll; without it such
            // text stays still.
            isSelected = true
        }

        // For short name "BTC" this reads "1.00 BTC", and the next line shows the symbol plus the
        // formatted rate, so the row shows the fiat price of one unit.
        tvMarketBalance.text = "$DEFAULT_NOMINAL_AMOUNT ${market.shortNameCurrency}"
        tvMarketUsdBalance.text = "$defaultCurrencySymbol${market.rate.toFiatAmountString()}"

        ppvMarketItem.pricePercentageLabel = market.diff
        ppvMarketItem.pricePercentageGrowth = market.isPositiveChart
        // The chart's data is replaced only when the market carries chart data; otherwise the chart is hidden.
        chartMarket.visibility = if (market.chartData != null) View.VISIBLE else View.INVISIBLE
        market.chartData?.let { chartMarket.setChartData(it) }
        // When chartData is null, the old series stays in the invisible chart, but the colour flag
        // is still reset here.
        chartMarket.isPositiveChart = market.isPositiveChart
    }

    companion object {
        private const val DEFAULT_NOMINAL_AMOUNT = "1.00"
    }

}
