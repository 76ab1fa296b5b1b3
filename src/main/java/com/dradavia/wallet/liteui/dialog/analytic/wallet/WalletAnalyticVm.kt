/*
 * Backs a chart screen for one crypto currency by exposing its time intervals, chart points,
 * loading state, fiat symbol and header title as state flows, plus two one-shot channels that
 * drive a Balance/Market switcher. setInitialData must run first, because it stores the currency
 * that retrieveChart, manageSwitcherVisible and the lazy balance interactor need. Each public
 * action stores the choice in a mutable field (selectedPeriod or sourceDataType) and then launches
 * retrieveChart. retrieveChart asks ChartManager for data and maps the result to Progress, Default
 * or Empty. The funds check sets isHaveFundsFlow, which decides whether the switcher is shown and
 * whether the chart is forced to Market.
 */
package com.dradavia.wallet.liteui.dialog.analytic.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.custom.switcher.BalanceMarketSwitcher.TypeSwitcher
import com.dradavia.wallet.liteui.custom.switcher.BalanceMarketSwitcher.TypeSwitcher.Balance
import com.dradavia.wallet.liteui.custom.switcher.BalanceMarketSwitcher.TypeSwitcher.Market
import com.dradavia.wallet.liteui.dialog.analytic.wallet.ChartViewState.Default
import com.dradavia.wallet.liteui.dialog.analytic.wallet.ChartViewState.Empty
import com.dradavia.wallet.liteui.dialog.analytic.wallet.ChartViewState.Progress
import com.dradavia.wallet.liteui.dialog.analytic.wallet.chart.ChartConditionResult
import com.dradavia.wallet.liteui.dialog.analytic.wallet.chart.ChartManager
import com.dradavia.wallet.liteui.dialog.analytic.wallet.chart.ChartManagerImpl
import com.dradavia.wallet.liteui.dialog.analytic.wallet.chart.ConditionsSource
import com.dradavia.wallet.liteui.dialog.analytic.wallet.chart.ConditionsSourceContract.ChartType
import com.dradavia.wallet.liteui.dialog.analytic.wallet.chart.ConditionsSourceContract.Interval
import com.dradavia.wallet.liteui.wallet.interactor.BalanceInteractor
import com.dradavia.wallet.liteui.wallet.interactor.IBalanceInteractor
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.analytic.intervals.setSelectedPositionTimeIntervals
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class WalletAnalyticVm : ViewModel() {

    /** timeIntervals ui data */
    private val _timeIntervals = MutableStateFlow<List<TimeInterval>>(emptyList())
    val timeInterval: StateFlow<List<TimeInterval>> = _timeIntervals.asStateFlow()

    /** actual chart data */
    private val _chartData = MutableStateFlow<Map<Double, Double>?>(emptyMap())
    val chartData: StateFlow<Map<Double, Double>?> = _chartData.asStateFlow()

    /**
     * Stays null until the first retrieveChart call sets it to Progress.
     */
    private val _chartState = MutableStateFlow<ChartViewState?>(null)
    val chartState: StateFlow<ChartViewState?> = _chartState.asStateFlow()

    /** actual fiat currency symbol */
    private val _fiatCurrencySymbol = MutableStateFlow("")
    val fiatCurrencySymbol: StateFlow<String> = _fiatCurrencySymbol.asStateFlow()

    /** actual header title */
    private val _headerTitle = MutableStateFlow("")
    val headerTitle: StateFlow<String> = _headerTitle.asStateFlow()

    private var currency: CryptoCurrency? = null
    private var selectedPeriod: Period = TimeInterval.defaultTimeInterval.period
    /**
     * Stays false until manageSwitcherVisible runs, so any chart loaded before that check is
     * forced to Market.
     */
    private var isHaveFundsFlow: Boolean = false

    /** here we will store dataType initial value.
     * Default value is always [TypeSwitcher.Balance]
     */
    private var sourceDataType: TypeSwitcher = Balance

    /**
     * The currency is read once, on first access, so later changes to the currency field do not
     * reach the interactor; the first access is in manageSwitcherVisible, after setInitialData has
     * stored it.
     */
    private val balanceInteractor: IBalanceInteractor by lazy { BalanceInteractor(currency) }

    /**
     * Represents selected period
     * */
    private val _chartPeriod = MutableStateFlow(selectedPeriod)
    val chartPeriod = _chartPeriod.asStateFlow()

    /**
     *  if observable true -> switcher in chart header will be shown
     *  else hidden
     * */
    private val _manageSwitcherVisibleEvent = Channel<Boolean>(Channel.BUFFERED)
    val manageSwitcherVisibleEvent = _manageSwitcherVisibleEvent.receiveAsFlow()

    /**
     * will inform switcher in chart header
     * about a type(balance or market state)
     * */
    private val _manageSwitcherPositionEvent = Channel<TypeSwitcher>(Channel.BUFFERED)
    val manageSwitcherPositionEvent = _manageSwitcherPositionEvent.receiveAsFlow()

    private val chartManager: ChartManager = ChartManagerImpl()

    private suspend fun manageSwitcherVisible() {
        // Throws IllegalStateException if setInitialData has not stored a currency.
        val currency = this.currency ?: error("Currency object shouldn't be null!")
        isHaveFundsFlow = balanceInteractor.isHasFundsFlow(currency)
        _manageSwitcherVisibleEvent.send(isHaveFundsFlow)

        _headerTitle.value = getString(R.string.cd_chart)

        // Sends the type as it stands now, before retrieveChart may replace it with Market when
        // there are no funds.
        _manageSwitcherPositionEvent.send(sourceDataType)
    }

    private suspend fun retrieveChart() {
        _chartState.value = Progress
        // Without funds, the type is reset to Market on every retrieval, so a Balance choice from
        // switchType does not take effect.
        if (!isHaveFundsFlow) {
            sourceDataType = Market
        }

        val interval = Interval(selectedPeriod)
        val type = when (sourceDataType) {
            Balance -> ChartType.Balance
            Market -> ChartType.Market
        }

        val conditionsData = chartManager.onConditionsChanged(
            ConditionsSource(interval, type, currency = currency ?: error("Currency object should be not null!"))
        )

        // Any result that is neither Success nor Error leaves the state at Progress.
        if (conditionsData is ChartConditionResult.Success) {
            _chartState.value = Default
            // StateFlow ignores an assignment equal to its current value, so clearing to null
            // first makes the next assignment a change even when the new map equals the old one.
            _chartData.value = null
            _chartData.value = conditionsData.result.value
        } else if (conditionsData is ChartConditionResult.Error) {
            _chartState.value = Empty
        }

    }

    private suspend fun updateTimeIntervals(period: Period) {
        _timeIntervals.value = setSelectedPositionTimeIntervals(period)
        _chartPeriod.value = period

        // This local shadows the crypto currency field and holds the default fiat currency; a null
        // result gives an empty symbol.
        val currency = FiatCurrencyManager.getDefaultFiatCurrency()
        _fiatCurrencySymbol.value = currency?.symbol ?: ""
    }

    fun onClickRefresh() {
        viewModelScope.launch {
            retrieveChart()
        }
    }

    fun onClickTimeInterval(interval: TimeInterval) {
        // The period is stored before the coroutine starts, so a refresh launched meanwhile
        // already uses it.
        selectedPeriod = interval.period

        viewModelScope.launch {
            updateTimeIntervals(selectedPeriod)
            retrieveChart()
        }
    }

    /**
     * set initial data
     * */
    fun setInitialData(period: Period?, sourceDataType: TypeSwitcher?,
                       currency: CryptoCurrency) {
        // A null argument keeps the current value, so period falls back to the default period and
        // the type falls back to Balance.
        period?.let { this.selectedPeriod = it }
        sourceDataType?.let { this.sourceDataType = it }
        this.currency = currency

        viewModelScope.launch {
            // The order matters because manageSwitcherVisible sets isHaveFundsFlow, which
            // retrieveChart reads to decide whether to force Market.
            updateTimeIntervals(selectedPeriod)
            manageSwitcherVisible()
            retrieveChart()
        }
    }

    fun switchType(typeSwitcher: TypeSwitcher) {
        sourceDataType = typeSwitcher

        // Earlier retrievals are not cancelled, so overlapping launches each write the flows, and
        // the one that finishes last decides the final state.
        viewModelScope.launch {
            retrieveChart()
        }
    }
}
