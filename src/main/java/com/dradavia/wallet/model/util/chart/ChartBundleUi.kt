package com.dradavia.wallet.model.util.chart

/**
 * Model for chart information needed to show at UI.
 */
data class ChartBundleUi(
    val isChartEmpty: Boolean,
    val titleResIdEmptyChart: Int = -1
)
