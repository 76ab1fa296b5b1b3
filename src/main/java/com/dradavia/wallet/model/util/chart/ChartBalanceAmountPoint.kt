package com.dradavia.wallet.model.util.chart

/**
 * Model for a balance point on a chart.
 */
data class ChartBalanceAmountPoint(

    var cryptoBalance: Double,
    var fiatBalance: Double,
    var isTotalBalance: Boolean,
    var marketPrice: Double? = null
)
