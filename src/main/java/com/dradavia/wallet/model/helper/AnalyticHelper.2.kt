package com.dradavia.wallet.model.helper

import com.dradavia.wallet.model.util.analytic.AnalyticMarketUi
import com.dradavia.wallet.model.util.analytic.AnalyticsBalancePointDto
import com.dradavia.wallet.model.util.chart.ChartBalanceAmountPoint

fun Array<AnalyticsBalancePointDto>.toMap(): Map<Double, Double> {
    val out = sortedMapOf<Double, Double>()
    forEach {
        // Points whose date is missing or cannot be parsed all share key 0.0, and a later point
        // overwrites an earlier one with the same key. The result is sorted by date, ascending.
        val date = parseDateFromRemote(it.date ?: "")?.toDouble() ?: 0.0
        val balance = it.fiatBalance?.toDoubleOrNull() ?: 0.0
        out.put(date, balance)
    }

    return out
}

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
    return flatMap {
        // When several markets have a point at the same key, toMap keeps the last one. Only the
        // fourth point field is filled; the balances are zero.
        it.chartData?.mapValues {  ChartBalanceAmountPoint(0.0, 0.0, false, it.value) }?.toList() ?: listOf()
    }.toMap().toSortedMap()
}
