/*
 * Builds market UI models from cached chart data and percent-change labels, and turns balance or
 * chart points into maps keyed by date and sorted ascending. convertToAnalyticMarket fills in the
 * basic fields, then completes the model in the CurrencyManager callback using isIncrease and
 * getDifferentPercentAmount. The extension functions convert each entry to Double keys and values,
 * and use 0.0 for anything missing or unparseable.
 */
package com.dradavia.wallet.model.helper

import com.dradavia.wallet.R
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.getCurrencyTitleByShortTitle
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.util.CryptoChartData
import com.dradavia.wallet.model.util.analytic.AnalyticMarketUi
import java.math.BigDecimal
import com.dradavia.wallet.model.util.analytic.AnalyticsBalancePointDto
import com.dradavia.wallet.model.util.chart.ChartBalanceAmountPoint

class AnalyticHelper {

    fun convertToAnalyticMarket(crypto: String, rate: BigDecimal, analyticMarketUi: (analyticMarketUi: AnalyticMarketUi?) -> Unit) {
        val analyticMarket = AnalyticMarketUi().also {
            it.titleCurrency = getCurrencyTitleByShortTitle(crypto)
            it.shortNameCurrency = crypto
            it.rate = rate.toPlainString()
        }

        // Cached charts are looked up by the lowercased CoinGecko id. The caller's callback gets
        // the model in both branches, with chart fields set only when coordinates are present.
        CurrencyManager.newInstance().getDatabaseCachedCharts(listOf(getCurrencyCoinGeckoID(crypto).lowercase())) { data ->

            if (data?.coordinates.isNullOrEmpty()) {
                analyticMarketUi(analyticMarket)
            } else {
                analyticMarket.also {
                    it.chartData = data?.coordinates
                    it.diff = getDifferentPercentAmount(data)
                    it.isPositiveChart = isIncrease(data?.priceChangePercentage)
                    // The label color follows the chart direction, so a missing change percentage
                    // shows as the increase color.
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

    fun isIncrease(diff: BigDecimal?): Boolean {
        // Null counts as an increase, as does zero: null, 0 and 2.5 give true, and -0.1 gives
        // false.
        return diff == null ||
            diff.compareTo(BigDecimal.ZERO) == 0 ||
            diff.compareTo(BigDecimal.ZERO) > 0
    }

    private fun getDifferentPercentAmount(chartData: CryptoChartData?): String {
        return getDifferentPercentAmount(chartData?.priceChangePercentage)
    }

    fun getDifferentPercentAmount(percent: BigDecimal?): String {
        return percent?.let {
            // Only values above zero get a "+" prefix, e.g. 0 gets none. A null percent gives
            // "0.0%".
            val plusSymbol = if (it.compareTo(BigDecimal.ZERO) <= 0) {
                ""
            } else {
                "+"
            }
            "$plusSymbol${it.toFiatAmountString()}%"
        } ?: "0.0%"
    }
}

fun Array<AnalyticsBalancePointDto>.toMap(): Map<Double, Double> {
    val out = sortedMapOf<Double, Double>()
    forEach {
        // A missing or unparseable date becomes key 0.0, and a later entry with the same key
        // replaces an earlier one.
        val date = parseDateFromRemote(it.date ?: "")?.toDouble() ?: 0.0
        val balance = it.fiatBalance?.toDoubleOrNull() ?: 0.0
        out.put(date, balance)
    }

    return out
}

/**
 * Same keying as toMap, but each point keeps both the crypto and the fiat balance, tagged with
 * isTotalBalance.
 */
fun Array<AnalyticsBalancePointDto>.toPointsMap(isTotalBalance: Boolean): Map<Double, ChartBalanceAmountPoint> {
    val out = sortedMapOf<Double, ChartBalanceAmountPoint>()
    forEach {
        val date = parseDateFromRemote(it.date ?: "")?.toDouble() ?: 0.0
        val cryptoBalance = it.balance?.toDoubleOrNull() ?: 0.0
        val fiatBalance = it.fiatBalance?.toDoubleOrNull() ?: 0.0
        out.put(date, ChartBalanceAmountPoint(cryptoBalance, fiatBalance, isTotalBalance))
    }
    return out
}

fun List<AnalyticMarketUi>.toPointsMap(): Map<Double, ChartBalanceAmountPoint> {
    // Flattens every market's chart into points that have zero balances and carry the chart value.
    // When two markets share a key, the later market's point is kept; the result is then sorted by
    // key.
    return flatMap {
        it.chartData?.mapValues {  ChartBalanceAmountPoint(0.0, 0.0, false, it.value) }?.toList() ?: listOf()
    }.toMap().toSortedMap()
}
