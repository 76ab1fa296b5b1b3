package com.dradavia.wallet.ui.dashboard

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.model.analyticstrack.DashboardEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.DashboardState
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.getChartBalanceDate
import com.dradavia.wallet.model.helper.getChartBalanceDayTime
import com.dradavia.wallet.model.helper.getDashboardState
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.ui.analytic.market.ChartType
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.chart.doVibrationEffectOnBalanceChange
import com.dradavia.wallet.ui.custom.chart.resetVibrationEffectValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DashboardVm() : BaseViewModel() {

    private var balanceChartPagePosition = 0
    private var selectedCurrency: Currency? = null
    private var selectedPlatform: TokenPlatform? = null

     var currentTimeInterval: TimeInterval = TimeInterval.defaultTimeInterval

    val walletLiveData = DispatcherLiveData<WalletsListUi>()
    val walletIconDispatcherLiveData = DispatcherLiveData<Unit>()
    private val openProfileLiveData = SingleLiveEvent<Boolean>()

    private val manageProgressBarForCreateWalletLiveData = SingleLiveEvent<Boolean>()


    val walletsTitleLiveData = MutableLiveData<String>()

     private val showChartBalanceLayoutLiveData = SingleLiveEvent<Boolean>()

     private val chartBalanceTimeLiveData = MutableLiveData<String>()


     var selectedChartType: ChartType = ChartType.MARKET

    fun isMarketChartShown() = selectedChartType == ChartType.MARKET


    fun initLifecycleDependencyLogic() {
        getDashboardState {
            when (it) {
                DashboardState.Logged -> {
                    Log.d("LOT_RUNNING", "Logged")
                    initRemoteSynchronizedData(loggedInitializer(this))
                    runUpdaters()
                }
                DashboardState.LoggedFirstTimeWithDefaultWallets -> {
                    Log.d("LOT_RUNNING", "LoggedFirstTimeWithDefaultWallets")
                    initRemoteSynchronizedData(loggedFirstTimeInitializer(this))
                    runUpdaters()
                }
            }
        }

    }


    fun onChangeBalanceCurrencyClicked() {
        trackAnalyticsEvent(DashboardEvents.SWITCH_FIAT_CRYPTO_CHART.value)
        // Reads the stored flag and writes back its opposite, so each click toggles between fiat
        // and crypto as the primary balance.
        val isFiat = CurrencyManager.newInstance().isFiatBalancePrimary
        CurrencyManager.newInstance().setIsFiatBalancePrimary(isFiat.not())
        updateMainBalanceTokens(false)
        updateMainBalanceCoins(false)

        viewModelScope.launch {
            updateChartBalanceData(
                selectedCurrency,
                App.localDbInstance.tokensDao().getSelectedToken()?.platform,
                currentTimeInterval
            )
        }
        updateChart()
    }

    fun onChartBalanceSelected(time: Float, balance: Float) {
        showChartBalanceLayoutLiveData.value = true

        // The market chart is always read as fiat; the other charts follow the user's
        // primary-balance setting.
        val isFiat = (isMarketChartShown() || CurrencyManager.newInstance().isFiatBalancePrimary)
        doVibrationEffectOnBalanceChange(balance, currentTimeInterval.period, isFiat)
        // DAY charts label the touched point with a time of day; longer periods use a date.
        if (currentTimeInterval.period == Period.DAY) {
            chartBalanceTimeLiveData.value = time.toLong().getChartBalanceDayTime()
        } else {
            chartBalanceTimeLiveData.value = time.toLong().getChartBalanceDate()
        }

        val amountString = balance.toFiatAmountString()

        viewModelScope.launch {
            chartBalanceSelectedUpdate(amountString, this@DashboardVm, time)
        }
    }

    fun onChartBalanceSelectionCancelled() = run {
        showChartBalanceLayoutLiveData.value = false
        // Clears the vibration state so the next selection starts fresh.
        resetVibrationEffectValue()
    }

    fun onChartTypeSelected(adapterPosition: Int, pagesCount: Int) {
        balanceChartPagePosition = adapterPosition
        setBalanceChartPageCount(pagesCount)
        // With two pages or fewer the market chart page is not shown
        selectedChartType = when (adapterPosition) {
            // Worked example: with 3 pages, positions 0, 1 and 2 map to MARKET, BALANCE and TOTAL;
            // with 2 pages, 0 and 1 map to BALANCE and TOTAL.
            0 -> if (pagesCount <= 2) ChartType.BALANCE else ChartType.MARKET
            1 -> if (pagesCount <= 2) ChartType.TOTAL else ChartType.BALANCE
            else -> ChartType.TOTAL
        }
        updateChart()
    }

    fun onClickCarouselCoinItem(item: Currency) {
        trackAnalyticsEvent(DashboardEvents.OPEN_CURRENCY_TAB_IN_CAROUSEL.value)
        SpModule.saveCurrentCrypto(item.title)
        // postValue is safe from any thread; this hides the create-wallet progress bar when the
        // tab changes.
        manageProgressBarForCreateWalletLiveData.postValue(false)

        viewModelScope.launch {
            changeSelectedCurrency(item)
        }
    }

    fun onClickCarouselTokenItem(platform: TokenPlatform) {
        trackAnalyticsEvent(DashboardEvents.OPEN_ERC20_TAB_IN_CAROUSEL.value)
        updateChartParams(true)
        // A token tab replaces any selected coin, so only one of selectedCurrency and
        // selectedPlatform is set.
        selectedCurrency = null
        selectedPlatform = platform
        SpModule.saveCurrentCrypto(platform.toGasTankCurrencyString())

        viewModelScope.launch(Dispatchers.IO) {
            App.localDbInstance.currenciesDao().let { dao ->
                dao.getAllCurrencies().onEach { it.select = false }.let {
                    dao.updateCurrencies(it)
                }
            }
            App.localDbInstance.tokensDao().let { dao ->
                dao.getTokens()?.onEach {
                    it.select = it.platform == platform
                    dao.saveTokens(it)
                }
            }
            // Runs after the database writes in this coroutine, so it sees the new selection.
            refresh()
        }
    }


    /**
     * A retry passes no result callback.
     */
    fun onBindTokenRetry(token: Token) {
        onClickBindToken(token)
    }

     fun onClickBindToken(token: Token, onResult: ((Boolean) -> Unit)? = null) {
        // Uses setValue, which must be called on the main thread, so the progress bar shows before
        // the worker starts.
        manageProgressBarForCreateWalletLiveData.value = true
        inWorkerThread { bindTokenWorker(token, onResult, this) }
    }

    fun onClickAvatar() {
        openProfileLiveData.value = true
    }

}
