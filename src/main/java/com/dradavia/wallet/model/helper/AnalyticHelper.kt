package com.dradavia.wallet.model.helper

import com.dradavia.wallet.R
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.getCurrencyTitleByShortTitle
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.util.CryptoChartData
import com.dradavia.wallet.model.util.analytic.AnalyticMarketUi
import java.math.BigDecimal

class AnalyticHelper {

    /**
     * The callback runs once either way. Without chart coordinates, only title, short name and
     * rate are filled.
     */
    fun convertToAnalyticMarket(crypto: String, rate: BigDecimal, analyticMarketUi: (analyticMarketUi: AnalyticMarketUi?) -> Unit) {
        val analyticMarket = AnalyticMarketUi().also {
            it.titleCurrency = getCurrencyTitleByShortTitle(crypto)
            it.shortNameCurrency = crypto
            // toPlainString avoids exponent notation, so 1E-8 becomes "0.00000001".
            it.rate = rate.toPlainString()
        }

        CurrencyManager.newInstance().getDatabaseCachedCharts(listOf(getCurrencyCoinGeckoID(crypto).lowercase())) { data ->

            if (data?.coordinates.isNullOrEmpty()) {
                analyticMarketUi(analyticMarket)
            } else {
                analyticMarket.also {
                    it.chartData = data?.coordinates
                    it.diff = getDifferentPercentAmount(data)
                    it.isPositiveChart = isIncrease(data?.priceChangePercentage)
                    it.colorDiffLabel = if (it.isPositiveChart) {
                        R.color.ufo_green
                    } else {
                        R.color.deep_carmine_pink
                    }
                }
                analyticMarketUi(analyticMarket)
            }
        }
    }

    /**
     * Null and zero count as an increase, so they get the green label.
     */
    fun isIncrease(diff: BigDecimal?): Boolean {
        return diff == null ||
            diff.compareTo(BigDecimal.ZERO) == 0 ||
            diff.compareTo(BigDecimal.ZERO) > 0
    }

    private fun getDifferentPercentAmount(chartData: CryptoChartData?): String {
        return getDifferentPercentAmount(chartData?.priceChangePercentage)
    }

    fun getDifferentPercentAmount(percent: BigDecimal?): String {
        return percent?.let {
            // "+" is added only for strictly positive values. Null yields "0.0%".
            val plusSymbol = if (it.compareTo(BigDecimal.ZERO) <= 0) {
                ""
            } else {
                "+"
            }
            "$plusSymbol${it.toFiatAmountString()}%"
        } ?: "0.0%"
    }
}
