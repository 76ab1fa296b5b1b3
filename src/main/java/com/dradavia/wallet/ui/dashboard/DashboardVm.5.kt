package com.dradavia.wallet.ui.dashboard

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.model.background.ExchangeRateUpdater
import com.dradavia.wallet.model.balance.BalanceHandler
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.network.category.updateCategories
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.PriceData
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCryptoCurrency
import com.dradavia.wallet.model.util.toStringTitle
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.model.util.web.wallet.toCryptoCurrency
import com.dradavia.wallet.ui.analytic.market.ChartType
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DashboardVm : BaseViewModel() {
    private val suggestionViewLiveData = SingleLiveEvent<Boolean>()
    private val openBuyScreenLiveData = SingleLiveEvent<Bundle>()
    private val deleteWalletDialogLiveData = SingleLiveEvent<Boolean>()

    var currentTimeInterval: TimeInterval = TimeInterval.defaultTimeInterval
    private var selectedCurrency: Currency? = null
    private var selectedPlatform: TokenPlatform? = null

    var selectedChartType: ChartType = ChartType.MARKET

    private var balanceChartPagePosition = 0
    private var _balanceChartPageCount = 3
    private var updateChartJob: CoroutineContext = Job() + Dispatchers.IO

    internal fun openTradeScreen(entity: WalletWithAddressesEntity?) {
        // Fallback order: the wallet's own currency, then the selected platform's gas-tank
        // currency, then a coin built from the selected currency, which gets empty name and symbol
        // if none is selected.
        val cryptoCurrency = entity?.run {
            entity.toCryptoCurrency()
        } ?: selectedPlatform?.toGasTankCryptoCurrency()
        ?: CryptoCurrency.Coin(
            name = selectedCurrency?.title.orEmpty(),
            symbol = selectedCurrency?.fullName.orEmpty()
        )
        val bundle = Bundle()
        bundle.putParcelable("tag_currency", cryptoCurrency)
        bundle.putSerializable("TAG_EXIT_SCREEN", TargetStateScreen.FromDashboard)
        // This is null when no wallet entity is passed.
        bundle.putString("tag_wallet", entity?.wallet?.walletId)
        openBuyScreenLiveData.value = bundle
    }

    /**
     * Switch to Main because these updates set LiveData values directly.
     */
    private suspend fun refresh() = withContext(Dispatchers.Main) {
        refreshUi()
        updateChart()
        updateMarketPriceChart()
    }

    internal fun refreshUi() {
        updateWalletsInfo()
        updateWalletsList()
        updateBalances()
    }

    private fun retrieveDiffFromLocalDb(period: String) {
        execute({
            BalanceHandler.getFiatPercentChangeFromLocalDb(period)
        }) { newValue ->
            fiatPercentChangeTotalLiveData.value = newValue
        }
    }

    private fun runUpdaters() {
        ExchangeRateUpdater.start()
        updateCategories(updateFromNet = true)
        checkLatestNews()
    }

    private fun setBalanceChartPageCount(value: Int) {
        // Store the count before recomputing, because the page position depends on it.
        _balanceChartPageCount = value
        updateBalanceChartPagePosition()
    }

    internal fun setDashboardUpdatedTime() {
        SpModule.setDashboardUpdatedTime(System.currentTimeMillis())
    }

    private fun showDeleteWalletDialog() {
        deleteWalletDialogLiveData.call()
    }

    private fun showGasTankSuggestionIfNeed() {
        if (SpModule.isUserSeeGasTankFirstTime()) {
            // The first-time flag is cleared only when the suggestion is shown. Users with a
            // server-side mnemonic are checked again next time.
            isUserHaveRemoteMnemonic { isUserHaveMnemonicAtServer ->
                if (!isUserHaveMnemonicAtServer) {
                    showGasTankSuggestionLiveData.value = true
                    SpModule.disableUserSeeGasTankFirstTime()
                }
            }
        }
    }

    private fun showSuggestionScreen() {
        suggestionViewLiveData.value = true
    }

    private fun synchronizeWalletsData(onResult: (NetworkResult) -> Unit) {
        RemoteWalletEntryPoint.getInfoAboutWallets { result ->
            onResult(result)
        }
    }

    private suspend fun updateAvatar() {
        // collect suspends for as long as the flow keeps emitting, so this call does not return
        // while updates continue.
        SpModule.personalInfoFlow.collect {
            avatarLiveData.value = it?.avatarPath
        }
    }

    private fun updateBalanceChartPagePosition() {
        balanceChartPagePosition = when (selectedChartType) {
            ChartType.MARKET -> 0
            // With 3 pages, MARKET, BALANCE and TOTAL map to 0, 1 and 2. With 2 or fewer pages,
            // TOTAL moves to 1 and BALANCE falls back to 0.
            ChartType.BALANCE -> if (balanceChartPageCount > 2) 1 else 0
            ChartType.TOTAL -> if (balanceChartPageCount > 2) 2 else 1
        }
    }

    private fun updateBalances(
        shouldSynchronizeWithRemote: Boolean = false,
        onResult: ((NetworkResult) -> Unit)? = null,
    ) = viewModelScope.launch {
        retrieveDiffFromLocalDb(toStringTitle(currentTimeInterval.period))

        // Remote sync runs only on request. Otherwise only local data is used.
        if (shouldSynchronizeWithRemote) {
            BalanceHandler.synchronizeBalanceWithRemote(onResult)
        }
    }

    internal fun updateChart() {
        // Cancel the previous chart load so a slower, stale request cannot post over the current
        // chart type. On the first call this only cancels the placeholder Job, which has no
        // children.
        updateChartJob.cancel()
        updateChartJob = viewModelScope.launch {
            // Any failure while loading a chart is swallowed here, so the chart keeps its last
            // posted data instead of the scope crashing.
            runCatching {
                when (selectedChartType) {
                    ChartType.MARKET -> updateMarketPriceChart(isLoading = true)
                    ChartType.BALANCE -> updateParticularChart()
                    ChartType.TOTAL -> updateTotalChart()
                }
            }
        }
    }

    private suspend fun updateChartBalanceData(
        selectedCurrency: Currency?,
        platform: TokenPlatform?,
        timeInterval: TimeInterval
    ) {
        // Without a default fiat currency nothing is posted at all.
        val currency =
            FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: return
        val symbol = selectedCurrency?.title
        val period = timeInterval.period

        BalanceHandler.getBalanceFromLocalDb(
            period = period,
            currency = selectedCurrency,
            platform = platform,
            scope = viewModelScope
        ).also { balance ->
            if (symbol.isNullOrBlank()) {
                balanceLiveData.postValue(
                    PriceData(balance, null)
                )
            } else {
                marketChartDatasource.getCurrencyMarketPrice(
                    symbol = symbol,
                    currency = currency,
                    period = period
                ).run {
                    balanceLiveData.postValue(
                        PriceData(balance, this)
                    )
                }
            }
        }
    }
}
