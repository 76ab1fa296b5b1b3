/*
 * Holds the analytic bottom sheet's chart state as read-only flows: the list of time intervals,
 * the chart points, the fiat currency symbol and the period the shown points belong to. Each
 * public entry point optionally changes selectedPeriod and then calls updateData, which starts two
 * independent loads for that period. Intervals and the fiat symbol load in a worker block, and
 * chart points load through ChartRetriever's callback. chartPeriod changes only when that callback
 * runs, so it can lag behind selectedPeriod while a request is pending.
 */
package com.dradavia.wallet.liteui.dialog.analytic.full

import androidx.lifecycle.ViewModel
import com.dradavia.wallet.model.analyticstrack.DashboardEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toMap
import com.dradavia.wallet.model.network.analytic.ChartRetriever
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.ui.analytic.intervals.setSelectedPositionTimeIntervals
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AnalyticBottomSheetVm : ViewModel() {

    private val _timeIntervals = MutableStateFlow<List<TimeInterval>>(emptyList())
    val timeInterval: StateFlow<List<TimeInterval>> = _timeIntervals.asStateFlow()

    private val _chartData = MutableStateFlow<Map<Double, Double>>(emptyMap())
    val chartData: StateFlow<Map<Double, Double>> = _chartData.asStateFlow()

    private val _fiatCurrencySymbol = MutableStateFlow("")
    val fiatCurrencySymbol: StateFlow<String> = _fiatCurrencySymbol.asStateFlow()

    /**
     * Starts from the default interval's period, and it also seeds _chartPeriod below.
     */
    private var selectedPeriod: Period = TimeInterval.defaultTimeInterval.period

    private val _chartPeriod = MutableStateFlow(selectedPeriod)
    val chartPeriod: StateFlow<Period> = _chartPeriod.asStateFlow()

    /*
        Data updates
     */
    private fun updateChartData(period: Period, onComplete: ((Boolean) -> Unit)? = null) {
        ChartRetriever.retrieveTotalChart(
            period,
            onComplete
        ) { dto, _ ->
            _chartPeriod.value = period
            // A null dto or null points list gives an empty map, so the chart clears instead of
            // keeping the old period's points.
            _chartData.value = dto?.points?.toMap()?: HashMap()
        }
    }

    /*
        Data updates
     */
    private fun updateData() {
        updateTimeIntervals(selectedPeriod)
        updateChartData(selectedPeriod)
    }

    /*
        request current fiat currency
     */
    private suspend fun updateFiatCurrency() {
        // Falls back to an empty symbol when no default fiat currency is returned.
        _fiatCurrencySymbol.value = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""
    }

    /*
        request time intervals for all main values and set selected one
     */
    private fun updateTimeIntervals(period: Period) {
        inWorkerThread {
            // The intervals are published before the fiat lookup is awaited, so the interval list
            // does not wait on the currency request.
            _timeIntervals.value = setSelectedPositionTimeIntervals(period)
            updateFiatCurrency()
        }
    }

    fun onClickRefresh() {
        updateData()
    }

    fun onClickTimeInterval(interval: TimeInterval) {
        selectedPeriod = interval.period
        updateData()
    }

    fun setPeriod(period: Period?) {
        trackAnalyticsEvent(DashboardEvents.SWITCH_CHART_PERIOD.value)
        // A null period keeps the previous selection, but the event is still tracked and the data
        // still reloads.
        period?.let {
            selectedPeriod = it
        }
        updateData()
    }

}
