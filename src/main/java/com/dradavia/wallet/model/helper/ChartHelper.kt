package com.dradavia.wallet.model.helper

import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.util.chart.ChartBalanceAmountPoint

/**
 * возвращает [true], если последнее значение графика выше ближайшего предыдущего
 * отличного от него значения, либо если в графике меньше двух точек
 */
fun Map<Double, Double>.isChartIncrease(): Boolean {
    return if (this.isEmpty() || this.size < 2)
        true
    else {
        // Default used when no earlier value differs from the last; it then equals the last value,
        // so the result is false, e.g. 5, 5.
        var firstValue = this.values.toList()[this.size - 2]
        var lastValue = 0.0

        for (i in this.values.indices.reversed()) {
            if (i == this.values.size - 1) {
                lastValue = this.values.toList()[i]
            } else {
                // точка графика отличается от конечной, т.е. сохранена динамика
                if (this.values.toList()[i] != lastValue) {
                    firstValue = this.values.toList()[i]
                    break
                }
            }
        }
        // Example: values 1, 3, 3 compare 3 with 1 and give true; values 4, 2, 2 compare 2 with 4
        // and give false.
        lastValue > firstValue
    }
}

/**
 * возвращает [true], если график балансов растёт (см. [isChartIncrease]);
 * если фиатный баланс не основной, для точек не общего баланса берётся криптобаланс
 */
fun Map<Double, ChartBalanceAmountPoint>.isChartPointsIncrease(): Boolean {
    return if (this.isEmpty() || this.size < 2)
        true
    else {
        // Crypto balance is used only when fiat is not primary and the point is not a total
        // balance.
        val balanceTitlePrimary = CurrencyManager.newInstance().isFiatBalancePrimary()
        // строим условный график
        val mapPoints = this.mapValues { (_, periodAmount) ->
            if (!balanceTitlePrimary && !periodAmount.isTotalBalance)
                periodAmount.cryptoBalance
            else
                periodAmount.fiatBalance
        }
        mapPoints.isChartIncrease()
    }
}

/**
 * True for null, for empty, or when every point has zero crypto and zero fiat balance.
 */
fun isChartPointsTreatAsEmpty(chart: Map<Double, ChartBalanceAmountPoint>?): Boolean {
    return if (chart.isNullOrEmpty())
        true
    else {
        val chartValues = chart.values.toList()
        if (chartValues.isEmpty())
            true
        else
            chartValues.all { it.cryptoBalance == 0.0 && it.fiatBalance == 0.0 }
    }
}

fun isChartTreatAsEmpty(chart: Map<Double, Double>?): Boolean {
    return if (chart.isNullOrEmpty())
        true
    else {
        val chartValues = chart.values.toList()
        if (chartValues.isEmpty())
            true
        else
            chartValues.all { it == 0.0 }
    }
}

/**
 * Throws NoSuchElementException on an empty map.
 */
fun <T,K> Map<T,K>.first(): Map.Entry<T,K> = entries.toMutableList().first()
