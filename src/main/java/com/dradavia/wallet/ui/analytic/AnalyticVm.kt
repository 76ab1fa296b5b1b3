/*
 * Backs the analytics screen by turning local-database flows, chart retrieval, market updates and
 * remote balance analytics into LiveData that the screen observes. The init block builds two
 * preloading flow caches, one for the avatar path and one for the balance per period, then starts
 * the market update, the weekly balance and the time-interval list. Chart, avatar, update-time,
 * network and diff data start only when initLifecycleDependencyLogic is called. lastTimeInterval
 * is the state shared by chart refreshes and diff loading, and a click on an interval replaces it
 * before the chart is reloaded.
 */
package com.dradavia.wallet.ui.analytic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.Event
import com.dradavia.wallet.model.analyticstrack.AnalyticsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.balance.BalanceHandler
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.AnalyticBalanceDiffUi
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.NetworkConnectionHelper
import com.dradavia.wallet.model.helper.PreLoadedFlowCache
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.isChartTreatAsEmpty
import com.dradavia.wallet.model.helper.runIn
import com.dradavia.wallet.model.helper.toMap
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.analytic.ChartRetriever
import com.dradavia.wallet.model.network.analytic.MarketUpdater
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.BalanceUi
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.toStringTitle
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.chart.ChartBundleUi
import com.dradavia.wallet.ui.analytic.intervals.getTimeIntervals
import com.dradavia.wallet.ui.analytic.intervals.setSelectedPositionTimeIntervals
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.pull_to_refresh.PtrCommand
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map

class AnalyticVm : BaseViewModel() {

    val balanceLiveData = DispatcherLiveData<BalanceUi?>()
    val initTimeIntervalLiveData = MutableLiveData<List<TimeInterval>>()
    val timeIntervalLiveData = MutableLiveData<TimeInterval>()
    val chartLiveData = MutableLiveData<Map<Double, Double>>()
    val emptyChartLiveData = MutableLiveData<ChartBundleUi>()
    val directionChart = MutableLiveData<Boolean>()
    val periodLiveData = MutableLiveData<Period>()
    val avatarLiveData = DispatcherLiveData<String?>()
    val changeDefaultFiatDispatcher = DispatcherLiveData<Event<FiatCurrency?>>()
    val networkChangedLiveData = DispatcherLiveData<Boolean?>()
    val analyticsUpdateTime = DispatcherLiveData<Long?>()
    val refreshingLiveData = SingleLiveEvent<PtrCommand>()
    val diffAnalyticLiveData = MutableLiveData<AnalyticBalanceDiffUi?>()

    /**
     * The currently selected interval. updateChart and initLifecycleDependencyLogic read its
     * period, so it must be assigned before any chart reload.
     */
    private var lastTimeInterval = TimeInterval.defaultTimeInterval

    private var avatarPreLoadedCache: PreLoadedFlowCache<String, String?>

    /**
     * Keyed by Period, so each period gets its own balance flow from the local database.
     */
    private var balancePreLoadedCache: PreLoadedFlowCache<Period, BalanceUi?>

    init {

        // The loader ignores its key, so every key yields the same avatar-path flow mapped from
        // personal info.
        avatarPreLoadedCache =
            PreLoadedFlowCache(viewModelScope,
                { _ ->
                    return@PreLoadedFlowCache SpModule.personalInfoFlow.map {
                        return@map it?.avatarPath
                    }
                })

        balancePreLoadedCache =
            PreLoadedFlowCache(viewModelScope,
                { period ->
                    return@PreLoadedFlowCache BalanceHandler.balanceFromLocalDbFlow(
                        period, this
                    )
                })

        // Null means no completion callback is run after the market update.
        updateMarkets(null)
        // Starts on the week period, the same period that initLifecycleDependencyLogic preloads.
        initBalance(Period.WEEK)
        initTimeIntervals()
        // Each default fiat emission is wrapped in an Event before it reaches observers.
        changeDefaultFiatDispatcher
            .dispatch(FiatCurrencyManager.defaultFiatCurrencyFlow.asLiveData(viewModelScope.coroutineContext))
            { fiat -> return@dispatch Event(fiat) }
    }


    /**
     * Rebinds balanceLiveData on the main thread to the cached flow for this period, then starts a
     * remote balance sync with no callback.
     */
    private fun initBalance(period: Period) {
        inMainThread {
            balanceLiveData.dispatch(balancePreLoadedCache.observeInLiveData(period))
        }
        BalanceHandler.synchronizeBalanceWithRemote()
    }

    /**
     * Posts the period first, then fetches the total chart on a worker thread. In the result
     * callback, null points are dropped before building the map.
     */
    private fun initChart(
        period: Period,
        onComplete: ((Boolean) -> Unit)?
    ) {
        periodLiveData.postValue(period)
        inWorkerThread {
            ChartRetriever.retrieveTotalChart(
                period,
                onComplete
            ) { balance, isLoading ->
                val list = balance?.points?.filterNotNull()?.toTypedArray()?.toMap()
                // Chart values and direction are posted only when a point map exists. The
                // empty-state bundle below is posted on every callback.
                list?.let {
                    // A missing or unparseable percent falls back to 0.0, which counts as upward.
                    // For example, "-2.5" gives false and "abc" gives true.
                    val balanceValue = balance?.fiatPercentChange?.toDoubleOrNull() ?: 0.0
                    val direction = balanceValue >= 0
                    directionChart.postValue(direction)
                    chartLiveData.postValue(it)
                }

                val isPointsEmpty = isChartTreatAsEmpty(list)
                // The label is used only when the chart counts as empty: it shows loading while
                // isLoading is true, otherwise it shows no fund flows.
                val textLbl =
                    if (isLoading) R.string.lbl_loading else R.string.lbl_no_fund_flows_yet

                val bundle = if (isPointsEmpty) {
                    ChartBundleUi(isPointsEmpty, textLbl)
                } else ChartBundleUi(isPointsEmpty)

                emptyChartLiveData.postValue(bundle)
            }
        }
    }

    private fun initTimeIntervals() {
        Dispatchers.IO.runIn {
            val list = getTimeIntervals()
            initTimeIntervalLiveData.postValue(list)
        }
    }

    /**
     * Reads the stored analytics row for the period, with null mapped to an empty period and empty
     * filters, and publishes its percent change. The positive flag requires a value strictly above
     * zero. For example, "1.2" gives true, while "0" or a missing value gives false.
     */
    internal fun retrieveDiffFromLocalDb(
        period: String?,
    ) {

        execute({
            return@execute App.localDbInstance.analyticDao()
                .get(period.orEmpty(), "", "", false)?.fiatPercentChange
        },
            { change ->
                val valueChange = change?.toBigDecimalOrNull()
                diffAnalyticLiveData.value =
                    AnalyticBalanceDiffUi(valueChange,
                        (valueChange ?: BigDecimal.ZERO) > BigDecimal.ZERO)
            })

    }

    private fun setAnalyticsUpdatedTime() {
        SpModule.setAnalyticsUpdatedTime(System.currentTimeMillis())
    }

    /**
     * Observes the timestamp that setAnalyticsUpdatedTime writes after a chart load completes.
     */
    private fun updateAnalyticsUpdatedTime() {
        analyticsUpdateTime.dispatch(SpModule.analyticsUpdatedTimeFlow.asLiveData())
    }

    private fun updateAvatar() {
        val liveData = avatarPreLoadedCache.observeInLiveData("")
        avatarLiveData.dispatch(liveData)
    }

    private fun updateChart(onComplete: ((Boolean) -> Unit)?) {
        Dispatchers.IO.runIn {
            initChart(lastTimeInterval.period, onComplete)
        }
    }

    /**
     * Shows the cached diff at once, then looks up the default fiat title, which becomes an empty
     * string when there is none. The let block only skips null, so the request is still sent with
     * that title.
     */
    private fun updateDiffAmount(period: Period) {
        retrieveDiffFromLocalDb(period.toStringTitle())
        execute(
            {
                val defaultFiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
                defaultFiatCurrency?.title ?: ""
            },
            { fiat ->
                fiat?.let { currency ->
                    ClientInstance.analyticRetrofitInstance.getBalanceAnalytic(
                        period = period.toStringTitle(),
                        platform = null,
                        currency = null,
                        systemFiatCurrency = currency,
                        aggregatePlatform = null)
                        .enqueue { result: NetworkResult<AnalyticsBalanceDto> ->
                            if (result is NetworkResult.Success) {
                                // On success the response is stored first and then re-read by the
                                // period the response reports. Failures leave the cached value
                                // shown.
                                inWorkerThread {
                                    App.localDbInstance.analyticDao()
                                        .putOrUpdate(result.data)
                                    retrieveDiffFromLocalDb(result.data.period)
                                }
                            }
                        }
                }
            })

    }

    private fun updateMarkets(onComplete: (() -> Unit)?) {
        Dispatchers.IO.runIn { MarketUpdater().updateMarket(onComplete) }
    }

    /**
     * Updates the selection state and the highlighted interval list before reloading the chart for
     * the new period.
     */
    private fun updateMarketsByTimeInterval(item: TimeInterval) {
        lastTimeInterval = item
        val list = setSelectedPositionTimeIntervals(item)
        timeIntervalLiveData.postValue(item)
        initTimeIntervalLiveData.postValue(list)
        lastTimeInterval.period = item.period
        initChart(item.period, null)
    }

    private fun updateNetworkState() {
        networkChangedLiveData.dispatch(NetworkConnectionHelper.observerConnectionsChangeWithFlow().asLiveData())
    }

    /**
     * The completion of the chart load stamps the analytics update time, which analyticsUpdateTime
     * then emits. The diff is loaded for whichever interval is currently selected.
     */
    fun initLifecycleDependencyLogic() {
        balancePreLoadedCache.preLoad(Period.WEEK)
        updateChart { setAnalyticsUpdatedTime() }
        updateAvatar()
        updateAnalyticsUpdatedTime()
        updateNetworkState()
        updateDiffAmount(lastTimeInterval.period)
    }

    /**
     * The balance, chart and diff are all switched to the clicked period.
     */
    fun onClickTimeInterval(timeInterval: TimeInterval) {
        trackAnalyticsEvent(AnalyticsEvents.ANALYTICS_SWITCH_PERIOD.value)
        initBalance(timeInterval.period)
        updateMarketsByTimeInterval(timeInterval)
        updateDiffAmount(timeInterval.period)
    }

    fun onNetworkStateChanged(isConnect: Boolean?) {
        // Only true triggers a reload; null and false are ignored. When the reload completes, the
        // balance is rebound to the week period, not the selected interval.
        if (isConnect != null && isConnect) updateChart { initBalance(Period.WEEK) }
    }

    /**
     * Turns the refresh indicator on at once. The sync result turns it off, and the second flag is
     * set to true only when the sync did not succeed.
     */
    fun onRefreshData() {
        refreshingLiveData.value = PtrCommand(true)
        updateChart { initBalance(Period.WEEK) }
        BalanceHandler.synchronizeBalanceWithRemote { result ->
            val command =
                if (result is NetworkResult.Success<*>) PtrCommand(false) else PtrCommand(false, true)
            refreshingLiveData.postValue(command)
        }
    }

    fun setDefaultFiat() {
        // Reloads the chart for the selected interval and, once it completes, rebinds the weekly
        // balance.
        updateChart { initBalance(Period.WEEK) }
    }
}
