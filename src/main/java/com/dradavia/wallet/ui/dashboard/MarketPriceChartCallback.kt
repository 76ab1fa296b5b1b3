/*
 * Turns one time interval's analytics into dashboard chart state. Entries are filtered to the
 * given currency symbol and converted to points. With no points, a placeholder message is
 * published; otherwise the points and a direction flag go to the view model.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.toPointsMap
import com.dradavia.wallet.model.util.analytic.TimeIntervalAnalyticScope
import com.dradavia.wallet.model.util.chart.ChartBundleUi

class MarketPriceChartCallback(
    private val isLoading: Boolean,
    private val vm: DashboardVm,
    private val symbol: String,
) : (TimeIntervalAnalyticScope?) -> Unit {
    override fun invoke(data: TimeIntervalAnalyticScope?) {
        val filtered = data?.listAnalytic?.filter { analytic ->
            analytic.shortNameCurrency == symbol
        }
        val pointsMap = filtered?.toPointsMap()
        if (pointsMap.isNullOrEmpty()) {
            // The placeholder text depends on the loading flag fixed at construction, not on the
            // received data.
            val resId = if (isLoading) {
                R.string.lbl_loading
            } else {
                R.string.lbl_no_fund_flows_yet
            }
            vm.showEmptyChartLiveData.value = ChartBundleUi(
                true, resId
            )
        } else {
            vm.showEmptyChartLiveData.value = ChartBundleUi(false)
            vm.chartLiveData.value = pointsMap
            // Direction comes from the last filtered entry's isPositiveChart, defaulting to true.
            vm.chartDirectionLiveData.value = if (filtered.isNullOrEmpty()) {
                true
            } else {
                filtered.last().isPositiveChart
            }
        }
    }
}
