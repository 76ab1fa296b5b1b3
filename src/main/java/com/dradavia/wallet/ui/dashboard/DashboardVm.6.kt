package com.dradavia.wallet.ui.dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.NetworkConnectionHelper
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.getCurrenciesListWhichHaveWallets
import com.dradavia.wallet.model.helper.setFirstWalletSelectedIfNeed
import com.dradavia.wallet.model.network.analytic.ChartRetriever
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.token.TokenIconManager
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.ui.analytic.intervals.setSelectedPositionTimeIntervals
import com.dradavia.wallet.ui.analytic.market.ChartType
import com.dradavia.wallet.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DashboardVm : BaseViewModel() {

    private val gasTankDispatcherLiveData = DispatcherLiveData<Unit>()

    private val initTimeIntervalLiveData = MutableLiveData<List<TimeInterval>>()

    private var selectedCurrency: Currency? = null

    private var selectedPlatform: TokenPlatform? = null

    private var currentTimeInterval: TimeInterval = TimeInterval.defaultTimeInterval

    private var selectedChartType: ChartType = ChartType.MARKET

    private fun updateTokenViews() {
        // A missing token entity counts as not selected and takes the else branch, which hides the
        // gas tank and shows the plus button.
        execute({ App.localDbInstance.tokensDao().getSelectedToken() }) { data: TokensEntity? ->
            if (data?.isSelect == true) {
                walletIconDispatcherLiveData.dispatch(
                    source = TokenIconManager.newInstance().observeTokenIconChanges(),
                    callback = updateTokenViewsCallback(this@DashboardVm),
                )
                updateWalletsTitle(true)
                showGasTankLiveData.value = true
                showPlusButtonLiveData.value = false
                data?.let { updateGasTank(it.platform) }
                showGasTankSuggestionIfNeed()
            } else {
                updateWalletsTitle(false)
                showGasTankLiveData.value = false
                showPlusButtonLiveData.value = true
            }
        }
    }

    private fun updateChartForTokens() {
        execute(
            source = { App.localDbInstance.tokensDao().getSelectedToken() },
            callback = { entity: TokensEntity? ->
                entity ?: return@execute
                if (entity.isSelect) {
                    // Captured here so the tokens chart callback is paired with the period that
                    // was actually requested.
                    val period = currentTimeInterval.period
                    ChartRetriever.retrieveTokensChart(
                        period,
                        entity.platform,
                        null,
                        tokensChartCallback(entity, this@DashboardVm, period),
                    )
                }
            },
        )
    }

    private fun updateParticularChart() {
        execute(
            source = { App.localDbInstance.currenciesDao().getSelectedCurrency()?.title },
            callback = { currency: String? ->
                if (currency != null) {
                    updateCurrencyChart(currency)
                } else {
                    updateChartForTokens()
                }
            },
        )
    }

    private fun updateTotalChart() {
        // The period is captured before the request so the callback receives the period it was
        // requested for, even if the interval changes while loading.
        val period = currentTimeInterval.period
        ChartRetriever.retrieveTotalChart(period, null) { dto: AnalyticsBalanceDto?, isLoaded: Boolean ->
            if (selectedChartType == ChartType.TOTAL) {
                onChartRetrieved(period, dto, isLoaded)
            }
        }
    }

    private fun updateCurrencyChart(
        currency: String,
    ) {
        // Captured here so the currency chart callback is paired with the period that was actually
        // requested.
        val period = currentTimeInterval.period
        ChartRetriever.retrieveCurrencyChart(
            period,
            selectedPlatform,
            currency,
            null,
            currencyChartCallback(currency, this, period),
        )
    }

    private suspend fun updateMarketPriceChart(
        isLoading: Boolean = false,
    ) {
        val currencyDao = App.localDbInstance.currenciesDao()
        val selectedCurrency = currencyDao.getSelectedCurrency()
        // With no selected currency, no market chart is requested.
        val token = selectedCurrency?.title ?: return

        marketChartDatasource.getMarketChart(
            timeInterval = currentTimeInterval,
            callback = marketPriceChartCallback(isLoading, this, token),
        )
    }

    // The market chart is not shown for tokens, so the balance chart is used instead.
    private fun updateChartParams(isToken: Boolean) {
        // Only MARKET is replaced; TOTAL is kept, and nothing switches back to MARKET when isToken
        // is false.
        if (isToken && selectedChartType == ChartType.MARKET) {
            selectedChartType = ChartType.BALANCE
        }
    }

    private fun updateGasFromRemote(onResult: (NetworkResult) -> Unit) {
        viewModelScope.launch {
            updateGasFromRemoteBody(onResult)
        }
    }

    private fun updateTimeIntervals(
        timeInterval: TimeInterval,
    ) {
        currentTimeInterval = timeInterval

        val updatedList = setSelectedPositionTimeIntervals(timeInterval)
        // postValue can be called from any thread; observers get the list later, on the main
        // thread.
        initTimeIntervalLiveData.postValue(updatedList)

        currentTimeInterval.period = timeInterval.period

        // These steps run one after another in a single coroutine; suspending calls finish before
        // the next step starts.
        viewModelScope.launch {
            updateMarketPriceChart()

            launchCurrencyUpdate(false)
            updateChart()

            // The platform is read again from the database here, not taken from selectedPlatform.
            val platform = App.localDbInstance.tokensDao().getSelectedToken()?.platform
            updateChartBalanceData(selectedCurrency, platform, timeInterval)
        }
    }

    private fun updateDashboardUpdatedTime() {
        // Collection stops when the ViewModel is cleared; each call adds another collector.
        SpModule.dashboardUpdatedTimeFlow.onEach {
            dashboardUpdateTime.value = it
        }.launchIn(viewModelScope)
    }

    private fun updateCurrencyListFromDb(
        isNeedScrollToSelect: Boolean = false,
        onListCurrenciesUpdated: () -> Unit,
    ) {
        setFirstWalletSelectedIfNeed(viewModelScope, ::onClickCarouselCoinItem)

        getCurrenciesListWhichHaveWallets {
            viewModelScope.launch {
                updateCurrencyListFromDbBody(
                    listCurrencies = it,
                    isNeedScrollToSelect = isNeedScrollToSelect,
                    onListCurrenciesUpdated = onListCurrenciesUpdated,
                )
            }
        }
    }
    
    private fun updateGasTank(
        platform: TokenPlatform?,
    ) {
        val networkName = platform.toGasTankCurrencyString()
        val flowLiveData = App.localDbInstance.walletsDao().getGasTankFlow(networkName).asLiveData()

        gasTankDispatcherLiveData.dispatch(
            source = flowLiveData,
            callback = updateGasTankCallback(
                platform = platform,
                dataHolder = this,
            ),
        )
    }

    private fun updateNetworkState() {
        // Collection stops when the ViewModel is cleared; each call adds another collector.
        NetworkConnectionHelper.observerConnectionsChangeWithFlow()
            .onEach { networkChangedLiveData.value = it }
            .launchIn(viewModelScope)
    }

    private suspend fun updateListCurrencies(
        listCurrencies: List<Currency>,
        needScrollToSelected: Boolean,
        onListCurrenciesUpdated: () -> Unit,
    ) {
        // The list update runs on the IO dispatcher, and the caller suspends until it returns.
        withContext(Dispatchers.IO) {
            updateListCurrenciesBody(
                listCurrencies = listCurrencies,
                onListCurrenciesUpdated = onListCurrenciesUpdated,
                dataHolder = this@DashboardVm,
                isNeedScrollToSelect = needScrollToSelected,
            )
        }
    }
}
