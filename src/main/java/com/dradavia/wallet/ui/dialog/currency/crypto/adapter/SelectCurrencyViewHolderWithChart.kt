/*
 * Base holder that fills a price-change chart block from optional chart data, taking the chart,
 * label, arrow and placeholder views as parameters. bindChart sets visibility and the chart line,
 * then setPricePercent formats and colours the percentage and picks the arrow.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.CryptoChartData
import com.dradavia.wallet.ui.custom.chart.SelectCurrencyChartView
import java.math.BigDecimal

open class SelectCurrencyViewHolderWithChart constructor(rootView: View) :
    RecyclerView.ViewHolder(rootView) {

    fun bindChart(
        chartView: SelectCurrencyChartView,
        priceLabel: TextView,
        arrowImageView: ImageView,
        emptyChartImageView: ImageView,
        chartData: CryptoChartData?
    ) {
        if (chartData == null) {
            // INVISIBLE rather than GONE keeps the chart's space in the row while the placeholder
            // image shows.
            chartView.visibility = View.INVISIBLE
            emptyChartImageView.visible(true)
            priceLabel.visible(false)
            arrowImageView.visible(false)
        } else {
            chartView.visibility = View.VISIBLE
            emptyChartImageView.visible(false)
            // A missing percentage counts as zero, and zero is not positive, so a flat or unknown
            // change draws a non-positive chart.
            chartView.isPositiveChart =
                (chartData.priceChangePercentage ?: BigDecimal.ZERO) > BigDecimal.ZERO
            chartView.setChartData(chartData.coordinates)
            // The arrow is shown here whenever a percentage exists; setPricePercent runs
            // afterwards and may hide it again for zero.
            priceLabel.visible(chartData.priceChangePercentage != null)
            arrowImageView.visible(chartData.priceChangePercentage != null)
            chartData.priceChangePercentage?.let {
                setPricePercent(priceLabel, arrowImageView, it)
            }
        }
    }

    private fun setPricePercent(
        labelTextView: TextView,
        arrowImageView: ImageView,
        percent: BigDecimal
    ) {
        // Two decimals in the default locale, e.g. 1.234 gives "1.23%".
        val stringValue = String.format("%.2f%%", percent)
        labelTextView.text = stringValue
        if (percent >= BigDecimal.ZERO) {
            labelTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.jade
                )
            )
            // compareTo rather than equals, since BigDecimal equals also compares scale and 0.00
            // would not equal ZERO; zero keeps the growth colour but shows no arrow.
            if (percent.compareTo(BigDecimal.ZERO) == 0)
                arrowImageView.visible(false)
            else {
                arrowImageView.visible(true)
                arrowImageView.setImageResource(R.drawable.ic_arrow_growth_small)
            }
        } else {
            labelTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.deep_carmine_pink
                )
            )
            arrowImageView.visible(true)
            arrowImageView.setImageResource(R.drawable.ic_arrow_fall_small)
        }
    }

}
