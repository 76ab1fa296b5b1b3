package com.dradavia.wallet.ui.dashboard

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.model.Event
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.PreLoadedFlowCache
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelper
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelperImpl
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.CurrenciesUi
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.PriceData
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.chart.ChartBalanceAmountPoint
import com.dradavia.wallet.model.util.chart.ChartBundleUi
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.analytic.market.ChartType
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.pull_to_refresh.PtrCommand
import com.dradavia.wallet.ui.custom.trade.TradeView
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DashboardVm : BaseViewModel() {

    private var selectedCurrency: Currency? = null
    private var selectedPlatform: TokenPlatform? = null

    private val listCurrencyLiveData = MutableLiveData<CurrenciesUi>()
    private val openWalletLiveData = SingleLiveEvent<Bundle>()
    private val balanceLiveData = MutableLiveData<PriceData>()
    private val walletLiveData = DispatcherLiveData<WalletsListUi>()
    private val showEmptyChartLiveData = SingleLiveEvent<ChartBundleUi>()
    private val chartLiveData = MutableLiveData<Map<Double, ChartBalanceAmountPoint>>()
    private val chartDirectionLiveData = MutableLiveData<Boolean>()

    private val suggestionViewLiveData = SingleLiveEvent<Boolean>()
    private val openProfileLiveData = SingleLiveEvent<Boolean>()
    private val avatarLiveData = DispatcherLiveData<String>()

    private val updateCurrencyInDialogLiveData = SingleLiveEvent<Boolean>()
    private val updateTokenInDialogLiveData = SingleLiveEvent<Boolean>()

    private val openBuyScreenLiveData = SingleLiveEvent<Bundle>()
    private val manageProgressBarForCreateWalletLiveData = SingleLiveEvent<Boolean>()

    private val scrollWalletsListToTopLiveData = SingleLiveEvent<Boolean>()
    private val networkChangedLiveData = DispatcherLiveData<Boolean>()

    private val scrollCarouselToSelectedPosition = SingleLiveEvent<Int>()

    private val walletIconDispatcherLiveData = DispatcherLiveData<Unit>()
    private val walletIconChangeLiveData = DispatcherLiveData<WalletWithAddressesEntity>()

    private val tradeViewLiveData = MutableLiveData<TradeView.TradeViewParams>()
    private val requestScreenLiveData = SingleLiveEvent<String>()

    private val deleteWalletDialogLiveData = SingleLiveEvent<Boolean>()

    private val dashboardUpdateTime = DispatcherLiveData<Long>()

    private val refreshingLiveData = SingleLiveEvent<PtrCommand>()

    private val walletsTitleLiveData = MutableLiveData<String>()

    private val showGasTankLiveData = MutableLiveData<Boolean>()

    private val showPlusButtonLiveData = MutableLiveData<Boolean>()
    private val gasTankDispatcherLiveData = DispatcherLiveData<Unit>()
    private val gasTankViewLiveData = MutableLiveData<GasTankWalletData>()
    private val gasTankProgressLiveData = MutableLiveData<Int>()
    private val showGasTankSuggestionLiveData = SingleLiveEvent<Boolean>()
    private val openGasTankWalletLiveData = SingleLiveEvent<Bundle>()
    private val openTransactionScreenLiveData = SingleLiveEvent<Bundle>()

    private val showCreateWalletErrorLiveData = SingleLiveEvent<Bundle>()

    private val showBlockedCurrencyDialogLiveData = SingleLiveEvent<Any>()

    private val initTimeIntervalLiveData = MutableLiveData<List<TimeInterval>>()
    private val showChartBalanceLayoutLiveData = SingleLiveEvent<Boolean>()

    private val chartBalanceTimeLiveData = MutableLiveData<String>()
    private val chartBalanceLiveData = MutableLiveData<String>()
    private val chartAlternativeBalanceLiveData = MutableLiveData<String>()

    private val incompleteTransactionDialogLiveData = SingleLiveEvent<Bundle>()

    private val fiatPercentChangeTotalLiveData = MutableLiveData<BigDecimal>()

    private val changeDefaultFiatDispatcher = DispatcherLiveData<Event<FiatCurrency>>()

    private val latestNewsAvailableLiveData = SingleLiveEvent<Bundle>()

    private val readUnreadNewLiveData = SingleLiveEvent<Bundle>()

    /**
     * The loader runs in viewModelScope, so loading stops when the ViewModel is cleared.
     */
    private var walletsPreLoadedDataCache: PreLoadedFlowCache<String, WalletsListUi> =
        PreLoadedFlowCache(viewModelScope, walletsPreLoadedDataCacheLoader())

    /**
     * These are created on first use, not when the ViewModel is constructed.
     */
    private val localWalletManager by lazy { localWalletManagerFactory() }
    private val fcmManager by lazy { fcmManagerFactory() }

    private var needScrollCurrenciesToSelected = true
    private var deletedWalletId = ""

    internal var currentTimeInterval = TimeInterval.defaultTimeInterval

    private val buyCurrencyHelper: BuyCurrencyHelper = BuyCurrencyHelperImpl

    private val marketChartDatasource by lazy { marketChartDatasourceFactory() }

    internal var selectedChartType: ChartType = ChartType.MARKET

    private var _balanceChartPageCount = 3
    private var balanceChartPagePosition = 0

    /**
     * These are held as CoroutineContext so that cancel() cancels the Job inside them.
     */
    private var updateBalanceJob: CoroutineContext = Job() + Dispatchers.IO
    private var updateChartJob: CoroutineContext = Job() + Dispatchers.IO

    init {
        viewModelScope.launch {
            updateAvatar()
        }

        // updateCache runs only after observeSelectedCurrency returns, because both run in one
        // coroutine. Keeping them apart from the avatar coroutine means neither waits on the
        // other.
        viewModelScope.launch {
            observeSelectedCurrency()
            buyCurrencyHelper.updateCache()
        }

        // Every default fiat change is wrapped in an Event for the observers
        changeDefaultFiatDispatcher.dispatch(
            FiatCurrencyManager.getDefaultFiatCurrencyFlow().asLiveData(viewModelScope.coroutineContext)
        ) { Event(it) }
    }

    /**
     * Each call cancels the previous balance update and starts a new one, so only the latest
     * currency, platform and interval can finish. It returns as soon as the update is launched and
     * does not wait for it.
     */
    internal suspend fun cancellableUpdateChartBalance(
        currency: Currency,
        platform: TokenPlatform,
        timeInterval: TimeInterval
    ) {
        // On the first call this cancels the Job created with the field, which runs nothing. On
        // later calls it stops the update launched by the previous call.
        updateBalanceJob.cancel()

        // The launched Job replaces the field so the next call can cancel it. The update runs on
        // the viewModelScope dispatcher, not on the Dispatchers.IO that the field started with.
        updateBalanceJob = viewModelScope.launch {
            // runCatching also catches the CancellationException from a superseded update. It
            // drops any other failure, so neither reaches viewModelScope.
            runCatching {
                updateChartBalanceData(
                    selectedCurrency = currency,
                    platform = platform,
                    timeInterval = timeInterval
                )
            }
        }
    }
}
