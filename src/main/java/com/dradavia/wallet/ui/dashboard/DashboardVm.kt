/*
 * Drives the wallet dashboard. It keeps the currently selected coin or token platform, stores
 * selection flags in the local database and publishes balances, charts, the wallet list, gas tank
 * state and navigation bundles through the LiveData fields the screen observes. A carousel click
 * writes the new selection to the database and then calls refresh, which reloads the currency
 * list, wallet list, balances and charts. Database flows started in observeSelectedCurrency also
 * recompute the chart balance whenever the selected coin's balance or the default fiat changes.
 * The fields selectedCurrency, selectedPlatform, currentTimeInterval and selectedChartType are
 * shared by most methods. Balance and chart reloads cancel the previous job, so the latest request
 * wins.
 */
package com.dradavia.wallet.ui.dashboard

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.Event
import com.dradavia.wallet.model.analyticstrack.DashboardEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.background.ExchangeRateUpdater
import com.dradavia.wallet.model.balance.BalanceHandler
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.getCoinTypeByCurrencyTitle
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.getTokenPlatform
import com.dradavia.wallet.model.helper.DashboardState
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.NetworkConnectionHelper
import com.dradavia.wallet.model.helper.PreLoadedFlowCache
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.checkLatestNews
import com.dradavia.wallet.model.helper.checkNotCompletedTransaction
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelper
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelperImpl
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.getChartBalanceDate
import com.dradavia.wallet.model.helper.getChartBalanceDayTime
import com.dradavia.wallet.model.helper.getCurrenciesListWhichHaveWallets
import com.dradavia.wallet.model.helper.getDashboardState
import com.dradavia.wallet.model.helper.getNewByReference
import com.dradavia.wallet.model.helper.getSelectedWalletCurrency
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.isChartPointsTreatAsEmpty
import com.dradavia.wallet.model.helper.isNeedPreLoadDashboard
import com.dradavia.wallet.model.helper.setFirstWalletSelectedIfNeed
import com.dradavia.wallet.model.helper.symbolByCurrencyTitle
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.toPointsMap
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.network.analytic.ChartRetriever
import com.dradavia.wallet.model.network.category.updateCategories
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.token.TokenIconManager
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.HdWalletManager
import com.dradavia.wallet.model.network.wallet.MnemonicHashManager
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.notification.OpenApplicationTpeEnum
import com.dradavia.wallet.model.util.CurrenciesUi
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.PriceData
import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.chart.ChartBalanceAmountPoint
import com.dradavia.wallet.model.util.chart.ChartBundleUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.toStringTitle
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCoinType
import com.dradavia.wallet.model.util.token.toGasTankCryptoCurrency
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.model.util.web.wallet.toCryptoCurrency
import com.dradavia.wallet.ui.analytic.intervals.setSelectedPositionTimeIntervals
import com.dradavia.wallet.ui.analytic.market.ChartType
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.chart.doVibrationEffectOnBalanceChange
import com.dradavia.wallet.ui.custom.chart.resetVibrationEffectValue
import com.dradavia.wallet.ui.custom.pull_to_refresh.PtrCommand
import com.dradavia.wallet.ui.custom.trade.TradeView
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeCommand
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import com.dradavia.wallet.ui.wallet.gas_tank.GasTankWalletFragment
import com.dradavia.wallet.ui.dashboard.updateGasFromRemote as updateGasFromRemoteBody
import com.dradavia.wallet.ui.dashboard.updateListCurrencies as updateListCurrenciesBody
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import wallet.core.jni.CoinType

class DashboardVm : BaseViewModel() {

    /**
     * In-memory mirror of the selection. A coin click sets selectedCurrency and clears
     * selectedPlatform, and a token click does the reverse. The database flows in
     * observeSelectedCurrency may also set either one without clearing the other.
     */
    private var selectedCurrency: Currency? = null
    private var selectedPlatform: TokenPlatform? = null

    val listCurrencyLiveData = MutableLiveData<CurrenciesUi>()
    val openWalletLiveData = SingleLiveEvent<Bundle>()
    val balanceLiveData = MutableLiveData<PriceData>()
    /**
     * Fed in updateWalletList by dispatching the pre-loaded cache's LiveData for key "".
     */
    val walletLiveData = DispatcherLiveData<WalletsListUi>()
    val showEmptyChartLiveData = SingleLiveEvent<ChartBundleUi>()
    val chartLiveData = MutableLiveData<Map<Double, ChartBalanceAmountPoint>>()
    val chartDirectionLiveData = MutableLiveData<Boolean>()

    val suggestionViewLiveData = SingleLiveEvent<Boolean>()
    val openProfileLiveData = SingleLiveEvent<Boolean>()
    val avatarLiveData = DispatcherLiveData<String>()

    val updateCurrencyInDialogLiveData = SingleLiveEvent<Boolean>()
    val updateTokenInDialogLiveData = SingleLiveEvent<Boolean>()

    val openBuyScreenLiveData = SingleLiveEvent<Bundle>()
    val manageProgressBarForCreateWalletLiveData = SingleLiveEvent<Boolean>()

    val scrollWalletsListToTopLiveData = SingleLiveEvent<Boolean>()
    val networkChangedLiveData = DispatcherLiveData<Boolean>()

    val scrollCarouselToSelectedPosition = SingleLiveEvent<Int>()

    val walletIconDispatcherLiveData = DispatcherLiveData<Unit>()
    val walletIconChangeLiveData = DispatcherLiveData<WalletWithAddressesEntity>()

    val tradeViewLiveData = MutableLiveData<TradeView.TradeViewParams>()
    val requestScreenLiveData = SingleLiveEvent<String>()

    /**
     * Fired with call() from showDeleteWalletDialog; the wallet to delete is held in
     * deletedWalletId until onDeleteWalletConfirmed.
     */
    val deleteWalletDialogLiveData = SingleLiveEvent<Boolean?>()

    val dashboardUpdateTime = DispatcherLiveData<Long>()

    val refreshingLiveData = SingleLiveEvent<PtrCommand>()

    val walletsTitleLiveData = MutableLiveData<String>()

    val showGasTankLiveData = MutableLiveData<Boolean>()

    val showPlusButtonLiveData = MutableLiveData<Boolean>()
    val gasTankDispatcherLiveData = DispatcherLiveData<Unit>()
    val gasTankViewLiveData = MutableLiveData<GasTankWalletData>()
    val gasTankProgressLiveData = MutableLiveData<Int>()
    val showGasTankSuggestionLiveData = SingleLiveEvent<Boolean>()
    val openGasTankWalletLiveData = SingleLiveEvent<Bundle>()
    val openTransactionScreenLiveData = SingleLiveEvent<Bundle>()

    val showCreateWalletErrorLiveData = SingleLiveEvent<Bundle>()

    val showBlockedCurrencyDialogLiveData = SingleLiveEvent<Any?>()

    val initTimeIntervalLiveData = MutableLiveData<List<TimeInterval>>()
    val showChartBalanceLayoutLiveData = SingleLiveEvent<Boolean>()

    val chartBalanceTimeLiveData = MutableLiveData<String>()
    val chartBalanceLiveData = MutableLiveData<String>()
    val chartAlternativeBalanceLiveData = MutableLiveData<String>()

    val incompleteTransactionDialogLiveData = SingleLiveEvent<Bundle>()

    val fiatPercentChangeTotalLiveData = MutableLiveData<BigDecimal>()

    val changeDefaultFiatDispatcher = DispatcherLiveData<Event<FiatCurrency?>>()

    val latestNewsAvailableLiveData = SingleLiveEvent<Bundle>()

    val readUnreadNewLiveData = SingleLiveEvent<Bundle>()

    /**
     * Per-key cache of wallet list flows; this class only uses the key "". When
     * walletsPreLoadedFlow returns null, the loader substitutes an empty flow, so observers get no
     * emissions rather than a failure.
     */
    private var walletsPreLoadedDataCache: PreLoadedFlowCache<String, WalletsListUi> =
        PreLoadedFlowCache(viewModelScope) { walletsPreLoadedFlow(this, it) ?: emptyFlow() }

    val localWalletManager by lazy { LocalWalletManagerProvider() }
    private val fcmManager by lazy { FcmManagerFactory() }

    /**
     * True only until the first currency list load in initDatabaseCachedData finishes, so only
     * that first load scrolls the carousel to the selected coin.
     */
    private var needScrollCurrenciesToSelected = true
    /**
     * Set by the Delete swipe command and read when the deletion is confirmed. It is reset in the
     * remote delete callback.
     */
    private var deletedWalletId = ""

    /**
     * Drives every chart and balance query. It is replaced in updateTimeIntervals.
     */
    internal var currentTimeInterval = TimeInterval.defaultTimeInterval

    private val buyCurrencyHelper: BuyCurrencyHelper = BuyCurrencyHelperImpl

    private val marketChartDatasource by lazy { MarketChartDatasourceFactory() }

    internal var selectedChartType: ChartType = ChartType.MARKET

    /**
     * Number of chart pages. A value above 2 means the market page is present at position 0; see
     * updateBalanceChartPagePosition.
     */
    private var _balanceChartPageCount = 3
    var balanceChartPagePosition: Int = 0

    /**
     * Held as a CoroutineContext so that cancel() can stop the previous run. Each launch replaces
     * it with the returned Job, which is itself a context element. The initial Job only gives the
     * first cancel() something to act on.
     */
    private var updateBalanceJob: CoroutineContext = Job() + Dispatchers.IO
    private var updateChartJob: CoroutineContext = Job() + Dispatchers.IO

    init {
        // updateAvatar collects forever, so it needs its own coroutine and must not block the
        // observers started below.
        viewModelScope.launch {
            updateAvatar()
        }

        viewModelScope.launch {
            // observeSelectedCurrency only starts collectors with launchIn and returns, so the buy
            // helper's cache update runs right after it.
            observeSelectedCurrency()
            buyCurrencyHelper.updateCache()
        }

        // Every default fiat change is wrapped in an Event for the observers
        changeDefaultFiatDispatcher.dispatch(
            FiatCurrencyManager.getDefaultFiatCurrencyFlow().asLiveData(viewModelScope.coroutineContext),
            FiatCurrencyEventMapper
        )
    }

    /**
     * Cancels any balance update still running before starting a new one, so fast selection or
     * fiat changes cannot post an older result after a newer one. runCatching swallows failures,
     * and on failure balanceLiveData is simply not posted.
     */
    internal suspend fun cancellableUpdateChartBalance(
        currency: Currency?,
        platform: TokenPlatform?,
        timeInterval: TimeInterval
    ) {
        updateBalanceJob.cancel()

        updateBalanceJob = viewModelScope.launch {
            runCatching {
                updateChartBalanceData(
                    selectedCurrency = currency,
                    platform = platform,
                    timeInterval = timeInterval
                )
            }
        }
    }

    /**
     * Moves the database selection to the given coin, clears every token's selection, then
     * refreshes the UI on the main thread. The new currency is marked selected in memory first but
     * written only after the old selected row has been cleared. If the old row is the same
     * currency, it is written as unselected and then rewritten as selected, so the final state is
     * still correct.
     */
    private suspend fun changeSelectedCurrency(currency: Currency) {
        withContext(Dispatchers.IO) {
            updateChartParams(false)
            selectedPlatform = null
            selectedCurrency = currency
            currency.isSelect = true
            App.localDbInstance.currenciesDao().getSelectedCurrency()?.apply {
                isSelect = false
                App.localDbInstance.currenciesDao().updateCurrency(this)
            }
            App.localDbInstance.currenciesDao().updateCurrency(currency)
            App.localDbInstance.tokensDao().let { tokensDao ->
                tokensDao.getTokens()?.forEach {
                    it.isSelect = false
                    tokensDao.saveTokens(it)
                }
            }
            // refresh switches to Main itself, so it can be called from inside this IO block.
            refresh()
        }
    }

    private fun checkLatestNews() {
        // The news result is handed to updateLatestNews in a new coroutine, because the helper's
        // callback is not a suspend context.
        checkLatestNews {
            viewModelScope.launch {
                updateLatestNews(this@DashboardVm, it)
            }
        }
    }

    fun checkNotCompleteTransaction() {
        // The callback sets LiveData with value, which Android requires to happen on the main
        // thread.
        checkNotCompletedTransaction { needToShowDialog, it ->
            if (needToShowDialog) {
                incompleteTransactionDialogLiveData.value = it
            }
        }
    }

    private suspend fun createWallet(currency: Currency?, onResult: ((Boolean) -> Unit)?) {
        // Falls back to the selected wallet currency. If neither gives a coin, it hides the
        // progress bar and reports false to onResult.
        val coinType: CoinType = (currency?.title?.lowercase())?.getCoinTypeByCurrencyTitle()
            ?: getSelectedWalletCurrency()
            ?: run {
                manageProgressBarForCreateWalletLiveData.postValue(false)
                onResult?.invoke(false)
                return
            }
        // The callback receives onResult and the requested currency so that success or a retry can
        // be reported back to the UI.
        val callback: (String?, NetworkError?) -> Unit = CreateWalletCallback(onResult, this, currency)
        createWalletForCoin(coinType, callback)
    }

    /**
     * Coins that have a token platform first get a gas tank wallet when none exists yet. In that
     * case the new gas tank is saved as a GAS-type wallet and reported as the result, and no
     * regular wallet is created. A regular HD wallet is created only when no gas tank was made:
     * there is no platform, or a gas tank already exists.
     */
    private suspend fun createWalletForCoin(
        targetCoin: CoinType,
        result: (String?, NetworkError?) -> Unit
    ) {
        val tokenPlatform: TokenPlatform? = targetCoin.getTokenPlatform()
        val wallet: WalletWithAddressesEntity? =
            createGasTankWalletIfNeeded(
                tokenPlatform,
                tokenPlatform?.toGasTankCurrencyString()?.let {
                    App.localDbInstance.walletsDao().getGasTank(it)
                })?.toWalletEntity()
        if (wallet == null) {
            HdWalletManager.newInstance().createWallet(targetCoin, CreateWalletForCoinCallback(result))
        } else {
            val walletDao = App.localDbInstance.walletsDao()
            wallet.wallet.walletType = WalletType.GAS
            walletDao.updateWalletWithAddresses(wallet, false)
            result(wallet.wallet.currency, null)
        }
    }

    private fun deleteToken(wallet: WalletWithAddressesEntity) {
        // A token wallet without a platform or contract is silently ignored, because both are
        // needed to unbind it.
        val platform = wallet.token?.platform ?: return
        val contract = wallet.token?.contract ?: return
        TokenManager.unbindToken(platform, contract) {
            when (it) {
                is NetworkResult.Success -> {
                    inWorkerThread {
                        // refresh is a suspend function that moves to Main, so it is launched from
                        // a worker here.
                        refresh()
                    }
                }
                is NetworkResult.Failure -> {
                    showErrorDialogs(it.data.message)
                }
            }
        }
    }

    /**
     * Turns the callback-based gas tank creation into a suspend call. It resumes with null at once
     * when there is no platform or a gas tank already exists. Otherwise it suspends until
     * GasTankWalletCallback resumes it with the created wallet.
     */
    private suspend fun createGasTankWalletIfNeeded(
        platform: TokenPlatform?,
        gasTank: WalletWithAddressesEntity?
    ): WalletDto? = suspendCancellableCoroutine {
        when {
            platform == null -> it.resume(null)
            gasTank == null -> {
                HdWalletManager.newInstance()
                    .createGasTank(platform.toGasTankCoinType(), GasTankWalletCallback(it))
            }
            else -> it.resume(null)
        }
    }

    /**
     * Token wallets are unbound through TokenManager. Every other wallet type is deleted remotely
     * and then removed from the local database. A wallet id with no local row ends here with
     * nothing done.
     */
    private suspend fun deleteWalletConfirmed() {
        val wallet = App.localDbInstance.walletsDao().getWalletById(deletedWalletId)?.wallet
            ?: return
        when (wallet.walletType) {
            WalletType.TOKEN -> {
                val contract = wallet.tokenContract ?: ""
                App.localDbInstance.walletsDao().getTokenWalletWithAddressesByContract(contract)
                    ?.let { deleteToken(it) }
            }

            else -> {
                deleteWalletRemote()
            }
        }
    }

    private fun deleteWalletRemote() {
        // The id is copied before the request because the callback clears deletedWalletId before
        // using it.
        val walletId = deletedWalletId
        RemoteWalletEntryPoint.deleteWallet(walletId) {
            deletedWalletId = ""
            when (it) {
                is NetworkResult.Success -> {
                    // Local rows are removed on a worker, and balances are recomputed after that.
                    execute({ App.localDbInstance.walletsDao().deleteAll(walletId) }, { updateBalances() })
                }

                is NetworkResult.Failure -> {
                    showErrorDialogs(it.data.message)
                }
            }
        }
    }

    /**
     * Builds the crypto label for the touched chart point, for example "0.5 BTC" when
     * getSourceChart returns "0.5" and the selected coin's title is "BTC". With no coin selected,
     * it uses the gas tank currency string of the selected token's platform. It returns null when
     * neither is available.
     */
    suspend fun getCryptoBalanceStringForChartBalance(time: Float): String? {
        val cryptoAmount = getSourceChart(isFiatPrimary = false, time = time)
        val coinCurrency = App.localDbInstance.currenciesDao().getSelectedCurrency()
        return if (!coinCurrency?.title.isNullOrEmpty()) {
            "${cryptoAmount.orEmpty()} ${coinCurrency?.title}"
        } else {
            val selectedToken = App.localDbInstance.tokensDao().getSelectedToken()
            val currency = selectedToken?.platform?.let {
                val tokensEntity = App.localDbInstance.tokensDao().getTokens(it)
                tokensEntity?.platform?.toGasTankCurrencyString()
            }
            if (currency != null) {
                "${cryptoAmount.orEmpty()} $currency"
            } else
                null
        }

    }

    /**
     * Prefixes the touched point's fiat amount with a symbol. With a coin selected, the symbol
     * comes from the given fiat currency. With a token selected, it comes from the first token
     * entity whose fiatCurrency is not blank. When neither a coin nor a selected token exists, the
     * result is an empty string.
     */
    suspend fun getFiatBalanceStringForChartBalance(
        fiatCurrency: FiatCurrency?, time: Float
    ): String {
        val fiatAmount = getSourceChart(isFiatPrimary = true, time = time)
        val coinCurrency = App.localDbInstance.currenciesDao().getSelectedCurrency()
        return if (coinCurrency?.title != null) (fiatCurrency?.symbol ?: "") + (fiatAmount ?: "")
        else {
            val selectedToken = App.localDbInstance.tokensDao().getSelectedToken()
            if (selectedToken?.isSelect == true) {
                val tempList = App.localDbInstance.tokensDao().getAllTokensList()
                val symbol = tempList.firstOrNull {
                        !it.fiatCurrency.isBlank() }?.fiatCurrency?.symbolByCurrencyTitle()
                (symbol ?: "") + (fiatAmount ?: "")
            } else {
                ""
            }
        }

    }

    private val balanceChartPageCount get() = _balanceChartPageCount

    /**
     * Returns an empty string when no chart is loaded and null when no point matches. Keys are
     * compared after conversion to Float, so nearby Double keys can collapse to the same Float and
     * the first match wins.
     */
    private fun getSourceChart(isFiatPrimary: Boolean, time: Float): String? {
        val chart = chartLiveData.value ?: return ""
        return chart.entries.firstOrNull {
            it.key.toFloat() == time
        }.run {
            if (isFiatPrimary) {
                this?.value?.fiatBalance?.toFiatAmountString()
            } else {
                this?.value?.cryptoBalance?.toCryptoAmountString()
            }
        }

    }

    internal suspend fun incrementCountOfWalletsForCoin(currency: Currency) {
        // Only the local count changes here. The remote side is not touched, and balances are
        // recalculated on the main thread afterwards.
        currency.numWallet += 1
        App.localDbInstance.currenciesDao().updateCurrency(currency)

        inMainThread { updateBalances() }
    }

    /**
     * Increments the active tokens count of the selected token's platform and refreshes the UI.
     */
    internal suspend fun incrementCountOfWalletsForToken() {
        val selectedToken = App.localDbInstance.tokensDao().getSelectedToken()?.platform ?: return
        val tokensEntityById = App.localDbInstance.tokensDao().getTokens(selectedToken)
        if (tokensEntityById != null) {
            tokensEntityById.activeTokensCount ++
            App.localDbInstance.tokensDao().saveTokens(tokensEntityById)
        }
        // Runs even when no tokens entity was found, so the UI is reloaded in every case that
        // passes the platform check.
        refreshUi()
    }

    /**
     * Everything else waits for the currency list to load from the database. The wallet list and
     * balances are then rebuilt from local data without contacting the server, before the
     * remaining cached-data work runs.
     */
    internal fun initDatabaseCachedData(onFinished: (() -> Unit)?) {
        updateCurrencyListFromDb(needScrollCurrenciesToSelected) {
            needScrollCurrenciesToSelected = false
            updateWalletList(needSynchronization = false, onResult = null)
            updateBalances(false)

            viewModelScope.launch {
                InitDatabaseCachedDataAction(this@DashboardVm)(this)
            }

            onFinished?.invoke()
        }
    }

    internal fun initNotCurrencySpecificData() {
        updateNetworkState()
        updateDashboardUpdatedTime()
        updateTimeIntervals(currentTimeInterval)
        fcmManager.refreshToken()
    }
    
    /**
     * On a successful wallet sync, the currency list is reloaded before onFinished. On any other
     * result, onFinished is still called, so start-up continues with cached data.
     */
    private fun initRemoteSynchronizedData(onFinished: (() -> Unit)?) {
        synchronizeWalletsData { result ->
            when (result) {
                is NetworkResult.Success -> {
                    updateCurrencyListFromDb {
                        onFinished?.invoke()
                    }
                }
                else -> {
                    onFinished?.invoke()
                }
            }
        }
    }
    
    private fun isUserHaveRemoteMnemonic(onResult: (Boolean) -> Unit) {
        MnemonicHashManager.newInstance().checkIfAnyMnemonicHashExistOnRemote(IsUserHaveRemoteMnemonicCallback(onResult))
    }
    
    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun observeSelectedCurrency() {
        // The balance row of the selected coin is followed, switching when the selection changes.
        App.localDbInstance.currenciesDao().selectedCurrencyFlow()
            .flatMapLatest { App.localDbInstance.balanceDao().getBalanceFlow(it?.title ?: "") }
            .onEach {
                cancellableUpdateChartBalance(
                    selectedCurrency,
                    selectedPlatform,
                    currentTimeInterval
                )
            }.launchIn(viewModelScope)

        // A new default fiat recomputes the balance and reloads the market chart. The market chart
        // is reloaded only when a coin is selected, because tokens have no market chart.
        FiatCurrencyManager.getDefaultFiatCurrencyFlow()
            .filterNotNull()
            .distinctUntilChanged()
            .onEach {
                cancellableUpdateChartBalance(
                    selectedCurrency,
                    selectedPlatform,
                    currentTimeInterval
                )
                if (selectedCurrency != null) {
                    updateMarketPriceChart(isLoading = false)
                }
            }.launchIn(viewModelScope)

        // The current selection is read once before subscribing, so selectedCurrency is set even
        // before the flow's first emission.
        selectedCurrency = App.localDbInstance.currenciesDao().getSelectedCurrency()
        App.localDbInstance.currenciesDao().selectedCurrencyFlow()
            .filterNotNull()
            .onEach {
                selectedCurrency = it
                updateMarketPriceChart(isLoading = true)
            }.launchIn(viewModelScope)

        // A selected token only updates selectedPlatform here. updateMarketPriceChart itself
        // returns early unless a coin is selected in the database.
        App.localDbInstance.tokensDao().getSelectedTokenFlow()
            .filterNotNull()
            .onEach {
                selectedPlatform = it.platform
                updateMarketPriceChart(isLoading = true)
            }.launchIn(viewModelScope)
    }

    internal fun onChartRetrieved(period: Period, chart: AnalyticsBalanceDto?, isLoading: Boolean) {
        // Drops responses for a period other than the current one, so a slow request cannot
        // overwrite the chart of a newly chosen interval.
        if (period != currentTimeInterval.period) return
        inMainThread {
            val isTotal = selectedChartType == ChartType.TOTAL
            val points = chart?.points?.filterNotNull()?.toTypedArray()?.toPointsMap(isTotalBalance = isTotal)
            if (isChartPointsTreatAsEmpty(points)) {
                showEmptyChartLiveData.value =
                    ChartBundleUi(
                        true,
                        if (isLoading) R.string.lbl_loading else R.string.lbl_no_fund_flows_yet
                    )
            } else {
                showEmptyChartLiveData.value = ChartBundleUi(false)
                chartLiveData.value = points ?: emptyMap()
                // The line is drawn as rising when the relevant percent change is zero or above.
                // Fiat percent is used when fiat is primary or the total chart is shown; otherwise
                // crypto percent is used. A missing or unparsable value counts as zero, so it
                // shows as rising. For example, "-1.2" gives false.
                chartDirectionLiveData.value =
                    if (CurrencyManager.newInstance().isFiatBalancePrimary() || isTotal)
                        (chart?.fiatPercentChange?.toBigDecimalOrNull()
                            ?: BigDecimal.ZERO) >= BigDecimal.ZERO
                    else
                        (chart?.percentChange?.toBigDecimalOrNull()
                            ?: BigDecimal.ZERO) >= BigDecimal.ZERO
            }
        }
    }

    internal fun onSuccessRegistrationConfirmed() {
        isUserHaveRemoteMnemonic {
            // Shown only to users without a mnemonic hash on the server, and only while the
            // preference allows it. The flag is cleared before showing, so the screen appears
            // once.
            if (!it && SpModule.isSuggestionMustBeShow) {
                SpModule.disableShowSuggestionAfterFirstLogin()
                showSuggestionScreen()
            }
        }
    }
    
    private fun openRequestScreen(walletId: String) {
        trackAnalyticsEvent(DashboardEvents.REQUEST_BUTTON_FOR_SPECIFIC_WALLET_PRESSED.value)
        requestScreenLiveData.postValue(walletId)
    }

    internal fun openTradeScreen(entity: WalletWithAddressesEntity?) {
        // Fallback order: the given wallet's crypto, then the gas tank crypto of the selected
        // token platform, then a coin built from the selected currency. That coin's fields are
        // empty strings when nothing is selected.
        val cryptoCurrency = entity?.run {
            entity.toCryptoCurrency()
        } ?: selectedPlatform?.toGasTankCryptoCurrency()
        ?: CryptoCurrency.Coin(
            coinCode = selectedCurrency?.title.orEmpty(),
            coinCoingeckoId = selectedCurrency?.fullName.orEmpty()
        )
        val bundle = Bundle()
        bundle.putParcelable("tag_currency", cryptoCurrency)
        bundle.putSerializable("TAG_EXIT_SCREEN", TargetStateScreen.FromDashboard)
        bundle.putString("tag_wallet", entity?.wallet?.walletId)
        // value is used, not postValue, so this must be called on the main thread; onClickTrade
        // switches to Main for that reason.
        openBuyScreenLiveData.value = bundle
    }

    /**
     * Runs on Main because refreshUi and the chart updates set LiveData values directly.
     */
    private suspend fun refresh() = withContext(Dispatchers.Main) {
        refreshUi()
        updateChart()
        updateMarketPriceChart()
    }

    internal fun refreshUi() {
        updateCurrencyListFromDb {}
        updateWalletList(needSynchronization = false, onResult = null)
        updateBalances()
    }

    private fun retrieveDiffFromLocalDb(period: String) {
        // The percent change is computed on a worker and published on the main thread by execute's
        // second block.
        execute({
            RetrieveDiffFromLocalDb(period)()
        }) { newValue ->
            fiatPercentChangeTotalLiveData.value = newValue
        }
    }

    private fun runUpdaters() {
        ExchangeRateUpdater.start()
        updateCategories(force = true)
        checkLatestNews()
    }

    private fun setBalanceChartPageCount(value: Int) {
        _balanceChartPageCount = value
        // The page count decides which position each chart type maps to, so the position is
        // recomputed whenever the count changes.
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

    private fun synchronizeWalletsData(onResult: (NetworkResult<*>) -> Unit) {
        RemoteWalletEntryPoint.getInfoAboutWallets(SynchronizeWalletsResultHandler(onResult))
    }

    private suspend fun updateAvatar() {
        SpModule.personalInfoFlow.collect {
            avatarLiveData.value = it?.avatarPath
        }
    }

    private fun updateBalanceChartPagePosition() {
        // A count above 2 means the market page occupies position 0. For example, with 3 pages
        // BALANCE maps to 1 and TOTAL to 2. With 2 pages BALANCE maps to 0 and TOTAL to 1.
        balanceChartPagePosition = when (selectedChartType) {
            ChartType.MARKET -> 0
            ChartType.BALANCE -> if (balanceChartPageCount > 2) 1 else 0
            ChartType.TOTAL -> if (balanceChartPageCount > 2) 2 else 1
        }
    }

    /**
     * Returns the launched Job. onResult is forwarded only when remote synchronization is
     * requested; otherwise it is never invoked.
     */
    internal fun updateBalances(
        shouldSynchronizeWithRemote: Boolean = false,
        onResult: ((NetworkResult<*>) -> Unit)? = null,
    ) = viewModelScope.launch {
        retrieveDiffFromLocalDb(toStringTitle(currentTimeInterval.period))

        if (shouldSynchronizeWithRemote) {
            BalanceHandler.synchronizeBalanceWithRemote(onResult)
        }
    }

    internal fun updateChart() {
        // Like cancellableUpdateChartBalance, only the newest chart request keeps running, and
        // failures are swallowed by runCatching.
        updateChartJob.cancel()
        updateChartJob = viewModelScope.launch {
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
        // Without a default fiat currency, nothing is posted.
        val currency =
            FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: return
        val symbol = selectedCurrency?.title
        val period = timeInterval.period

        BalanceHandler.getBalanceFromLocalDb(
            period = period,
            currency = selectedCurrency,
            tokenPlatform = platform,
            coroutineScope = viewModelScope
        ).also { balance ->
            if (symbol.isNullOrBlank()) {
                balanceLiveData.postValue(
                    PriceData(balance, null)
                )
            } else {
                marketChartDatasource.getCurrencyMarketPrice(
                    currencyId = symbol,
                    fiatCurrencyCode = currency,
                    period = period
                ).run {
                    balanceLiveData.postValue(
                        PriceData(balance, this)
                    )
                }
            }
        }
    }

    private fun updateTokenViews() {
        execute({ App.localDbInstance.tokensDao().getSelectedToken() }) { data: TokensEntity? ->
            if (data?.isSelect == true) {
                walletIconDispatcherLiveData.dispatch(
                    source = TokenIconManager.newInstance().observeTokenIconChanges(),
                    transform = WalletIconSelector(this@DashboardVm),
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
            blockWorker = { App.localDbInstance.tokensDao().getSelectedToken() },
            blockUi = { entity: TokensEntity? ->
                entity ?: return@execute
                if (entity.isSelect) {
                    val period = currentTimeInterval.period
                    ChartRetriever.retrieveTokensChart(
                        period,
                        entity.platform,
                        null,
                        TokenChartCallback(entity, this@DashboardVm, period),
                    )
                }
            },
        )
    }

    private fun updateParticularChart() {
        // A selected coin's fullName is passed to the currency chart request. When no coin is
        // selected, the token chart is loaded instead.
        execute(
            blockWorker = { App.localDbInstance.currenciesDao().getSelectedCurrency()?.fullName },
            blockUi = { currency: String? ->
                if (currency != null) {
                    updateCurrencyChart(currency)
                } else {
                    updateChartForTokens()
                }
            },
        )
    }

    private fun updateTotalChart() {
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
        val period = currentTimeInterval.period
        ChartRetriever.retrieveCurrencyChart(
            period,
            selectedPlatform,
            currency,
            null,
            CurrencyChartCallback(currency, this, period),
        )
    }

    private suspend fun updateMarketPriceChart(
        isLoading: Boolean = false,
    ) {
        // Reads the selection from the database rather than the field, and returns without loading
        // when no coin is selected.
        val currencyDao = App.localDbInstance.currenciesDao()
        val selectedCurrency = currencyDao.getSelectedCurrency()
        val token = selectedCurrency?.title ?: return

        marketChartDatasource.getMarketChart(
            timeInterval = currentTimeInterval,
            completion = MarketPriceChartCallback(isLoading, this, token),
        )
    }

    // The market chart is not shown for tokens, so the balance chart is used instead.
    private fun updateChartParams(isToken: Boolean) {
        // Only moves away from MARKET for tokens. Passing false never changes the chart type.
        if (isToken && selectedChartType == ChartType.MARKET) {
            selectedChartType = ChartType.BALANCE
        }
    }

    internal fun updateGasFromRemote(onResult: (NetworkResult<*>) -> Unit) {
        viewModelScope.launch {
            updateGasFromRemoteBody(onResult)
        }
    }

    private fun updateTimeIntervals(
        timeInterval: TimeInterval,
    ) {
        // The list is rebuilt so the newly chosen interval is marked selected.
        currentTimeInterval = timeInterval

        val updatedList = setSelectedPositionTimeIntervals(timeInterval)
        initTimeIntervalLiveData.postValue(updatedList)

        currentTimeInterval.period = timeInterval.period

        // After the interval changes, the market chart, percent change, active chart and balance
        // summary are all reloaded for the new period.
        viewModelScope.launch {
            updateMarketPriceChart()

            updateBalances(false)
            updateChart()

            val platform = App.localDbInstance.tokensDao().getSelectedToken()?.platform
            updateChartBalanceData(selectedCurrency, platform, timeInterval)
        }
    }

    private fun updateDashboardUpdatedTime() {
        SpModule.dashboardUpdatedTimeFlow.onEach {
            dashboardUpdateTime.value = it
        }.launchIn(viewModelScope)
    }

    internal fun updateCurrencyListFromDb(
        isNeedScrollToSelect: Boolean = false,
        onListCurrenciesUpdated: () -> Unit,
    ) {
        // May select the first wallet through onClickCarouselCoinItem before the currency list is
        // read.
        setFirstWalletSelectedIfNeed(viewModelScope, ::onClickCarouselCoinItem)

        getCurrenciesListWhichHaveWallets {
            viewModelScope.launch {
                UpdateCurrencyListAction(this@DashboardVm, it, isNeedScrollToSelect, onListCurrenciesUpdated)()
            }
        }
    }
    
    private fun updateGasTank(
        platform: TokenPlatform,
    ) {
        val networkName = platform.toGasTankCurrencyString()
        // Observes the gas tank wallet row for this platform's network name. Each emission goes
        // through UpdateGasTankCallback.
        val flowLiveData = App.localDbInstance.walletsDao().getGasTankFlow(networkName).asLiveData()

        gasTankDispatcherLiveData.dispatch(
            source = flowLiveData,
            transform = UpdateGasTankCallback(
                platform = platform,
                vm = this,
            ),
        )
    }

    private fun updateNetworkState() {
        NetworkConnectionHelper.observerConnectionsChangeWithFlow()
            .onEach { networkChangedLiveData.value = it }
            .launchIn(viewModelScope)
    }

    internal suspend fun updateListCurrencies(
        listCurrencies: List<Currency>,
        needScrollToSelected: Boolean,
        onListCurrenciesUpdated: () -> Unit,
    ) {
        // The list update runs on IO, because the function it calls takes this view model and may
        // touch the database.
        withContext(Dispatchers.IO) {
            updateListCurrenciesBody(
                listCurrencies,
                onListCurrenciesUpdated,
                this@DashboardVm,
                needScrollToSelected,
            )
        }
    }

    suspend fun updateTradeView(isBuy: Boolean) {
        withContext(Dispatchers.IO) {
            val currencyThatWonWallet = App.localDbInstance.currenciesDao().getSelectedCurrency()?.title
            val tokenThatWonWallet = App.localDbInstance.tokensDao().getSelectedToken()?.platform
            // A selected coin takes priority over a selected token. The token variant carries only
            // the platform, with the other fields left empty. Nothing is posted when neither is
            // selected.
            val cryptoCurrency = when {
                currencyThatWonWallet != null -> CryptoCurrency.Coin(currencyThatWonWallet, currencyThatWonWallet.getCurrencyCoinGeckoID())
                tokenThatWonWallet != null -> CryptoCurrency.Token("", "", "", tokenThatWonWallet, "")
                else -> null
            }
            cryptoCurrency?.let {
                tradeViewLiveData.postValue(
                    TradeView.TradeViewParams(
                        currentTimeInterval.period,
                        isBuy,
                        it
                    )
                )
            }
        }
    }

    private fun updateWalletList(
        needSynchronization: Boolean,
        onResult: ((NetworkResult<*>) -> Unit)?
    ) {
        // The wallet LiveData and token views are set from the main thread.
        inMainThread {
            //update wallets data from UI thread
            walletLiveData.dispatch(walletsPreLoadedDataCache.observeInLiveData(""))
            updateTokenViews()
        }
        // When no synchronization is requested, onResult receives Success(null) immediately.
        if (needSynchronization) {
            execute({ selectedCurrencyTitle() }, WalletListUpdater(onResult ?: {}, this))
        } else onResult?.invoke(NetworkResult.Success(null))
    }

    internal fun checkWalletsUpdate(onResult: (NetworkResult<*>) -> Unit) {
        execute({ selectedCurrencyTitle() }, WalletListUpdater(onResult, this))
    }

    private fun updateWalletsTitle(isTokenWallets: Boolean) {
        walletsTitleLiveData.value =
            App.instance!!.getString(if (isTokenWallets) R.string.lbl_my_token_wallets else R.string.lbl_my_wallets)
    }

    fun checkOpenTarget(arguments: Bundle?) {
        // Only launches with the AsSingleTop source are handled, and a missing SOURCE_TAG reads as
        // 0. A wallet id opens the transaction screen, and a news reference suppresses the news
        // dialog and opens that item.
        if ((arguments?.getInt("SOURCE_TAG") ?: 0) != OpenApplicationTpeEnum.AsSingleTop.type) return
        val walletId = arguments?.getString("TAG_WALLET_ID")
        val txId = arguments?.getString("TAG_TRANSACTION_ID")
        val reference = arguments?.getString("tag_reference")

        if (walletId != null) {
            val data = Bundle()

            data.putString("TAG_WALLET_ID", walletId)
            data.putString("TAG_TRANSACTION_ID", txId)
            data.putSerializable("TAG_OPEN_SCREEN_SOURCE_TYPE", OpenApplicationTpeEnum.AsSingleTop)
            openTransactionScreenLiveData.postValue(data)
        }

        if (reference != null) {
            SpModule.setShowNewsDialog(false)
            openNewByReference(
                reference = reference
            )
        }
    }

    fun checkSortOrderCurrencies() {
        getCurrenciesListWhichHaveWallets { currenciesInDb ->
            if (currenciesInDb != listCurrencyLiveData.value?.list){
                updateCurrencyListFromDb(isNeedScrollToSelect = true) {}
            }
        }
    }

    fun defaultFiatChanged() {
        viewModelScope.launch {
            cancellableUpdateChartBalance(selectedCurrency, selectedPlatform, currentTimeInterval)
        }
        updateChart()
    }

    fun isMarketChartShown() = selectedChartType == ChartType.MARKET

    fun initLifecycleDependencyLogic() {
        // Only the two logged states are handled. Both sync wallets remotely and start the
        // background updaters, but each uses a different completion action.
        getDashboardState {
            when (it) {
                DashboardState.Logged -> {
                    Log.d("LOT_RUNNING", "Logged")
                    initRemoteSynchronizedData(LifecycleInitAction(this@DashboardVm))
                    runUpdaters()
                }
                DashboardState.LoggedFirstTimeWithDefaultWallets -> {
                    Log.d("LOT_RUNNING", "LoggedFirstTimeWithDefaultWallets")
                    initRemoteSynchronizedData(LifecycleRegistrationAction(this@DashboardVm))
                    runUpdaters()
                }
            }
        }

    }

    fun onChangeBalanceCurrencyClicked() {
        trackAnalyticsEvent(DashboardEvents.SWITCH_FIAT_CRYPTO_CHART.value)
        // Flips between fiat and crypto as the primary balance. The wallet list, balance summary
        // and chart are then redrawn in the new unit.
        val isFiat = CurrencyManager.newInstance().isFiatBalancePrimary()
        CurrencyManager.newInstance().setIsFiatBalancePrimary(isFiat.not())
        updateWalletList(needSynchronization = false, onResult = null)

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

        // Market prices are always fiat, so the vibration feedback treats the value as fiat
        // whenever the market chart is shown.
        val isFiat = (isMarketChartShown() || CurrencyManager.newInstance().isFiatBalancePrimary())
        doVibrationEffectOnBalanceChange(balance, currentTimeInterval.period, isFiat)
        // Day charts show the time of day; longer periods show the date.
        if (currentTimeInterval.period == Period.DAY) {
            chartBalanceTimeLiveData.value = getChartBalanceDayTime(time.toLong())
        } else {
            chartBalanceTimeLiveData.value = getChartBalanceDate(time.toLong())
        }

        val amountString = balance.toDouble().toFiatAmountString()

        viewModelScope.launch {
            updateChartBalanceSelected(amountString, time)
        }
    }

    fun onChartBalanceSelectionCancelled() = run {
        showChartBalanceLayoutLiveData.value = false
        resetVibrationEffectValue()
    }

    fun onChartTypeSelected(adapterPosition: Int, pagesCount: Int) {
        balanceChartPagePosition = adapterPosition
        _balanceChartPageCount = pagesCount
        // With two pages or fewer the market chart page is not shown
        selectedChartType = when (adapterPosition) {
            0 -> if (pagesCount <= 2) ChartType.BALANCE else ChartType.MARKET
            1 -> if (pagesCount <= 2) ChartType.TOTAL else ChartType.BALANCE
            else -> ChartType.TOTAL
        }
        updateChart()
    }

    fun onClickCarouselCoinItem(item: Currency) {
        trackAnalyticsEvent(DashboardEvents.OPEN_CURRENCY_TAB_IN_CAROUSEL.value)
        SpModule.saveCurrentCrypto(item.title)
        // Hides the create-wallet progress bar, so a new tap on the create button is not blocked
        // by an earlier one.
        manageProgressBarForCreateWalletLiveData.postValue(false)

        viewModelScope.launch {
            changeSelectedCurrency(item)
        }
    }

    fun onClickCarouselTokenItem(platform: TokenPlatform) {
        trackAnalyticsEvent(DashboardEvents.OPEN_ERC20_TAB_IN_CAROUSEL.value)
        // Must run before the chart reload, because tokens have no market chart.
        updateChartParams(true)
        selectedCurrency = null
        selectedPlatform = platform
        SpModule.saveCurrentCrypto(platform.toGasTankCurrencyString())

        viewModelScope.launch(Dispatchers.IO) {
            App.localDbInstance.currenciesDao().let { dao ->
                dao.getAllCurrencies()?.onEach { it.isSelect = false }?.let {
                    dao.updateCurrencies(it)
                }
            }
            App.localDbInstance.tokensDao().let { dao ->
                dao.getTokens()?.onEach {
                    it.isSelect = it.platform == platform
                    dao.saveTokens(it)
                }
            }
            refresh()
        }
    }

    fun onBindTokenRetry(token: Token) {
        onClickBindToken(token)
    }

     fun onClickBindToken(token: Token, onResult: ((Boolean) -> Unit)? = null) {
        // The progress flag is set first on the main thread; binding then runs on a worker.
        manageProgressBarForCreateWalletLiveData.value = true
        inWorkerThread { bindToken(token, onResult) }
    }

    fun onClickAvatar() {
        openProfileLiveData.value = true
    }

    fun onClickCreateWallet(
        currency: Currency? = null,
        onResult: ((Boolean) -> Unit)? = null
    ) {
        // The progress flag doubles as an in-progress lock against repeated taps. createWallet
        // clears it when no coin type can be resolved.
        if (manageProgressBarForCreateWalletLiveData.value == true) {
            return
        }
        manageProgressBarForCreateWalletLiveData.value = true

        inWorkerThread {
            createWallet(currency, onResult)
        }
    }

    fun onClickGasTank() {
        trackAnalyticsEvent(DashboardEvents.OPEN_GAS_TANK_FROM_ERC_20_TAB.value)
        // Does nothing until gas tank data has been published.
        gasTankViewLiveData.value?.run {
            openGasTankWalletLiveData.value =
                GasTankWalletFragment.bundle(tokenPlatform)
        }
    }

    fun onClickMenuWallet(command: SwipeCommand, walletId: String) {
        when (command) {
            SwipeCommand.Buy -> {
                trackAnalyticsEvent(DashboardEvents.BUY_BUTTON_FOR_SPECIFIC_WALLET_PRESSED.value)
                inWorkerThread {
                    openTradeForWallet(walletId)
                }
            }

            SwipeCommand.Request -> {
                openRequestScreen(walletId)
            }

            SwipeCommand.Delete -> {
                // Deletion waits for confirmation through the dialog and onDeleteWalletConfirmed.
                deletedWalletId = walletId
                showDeleteWalletDialog()
            }
        }
    }

    fun onClickTimeInterval(timeInterval: TimeInterval) {
        updateTimeIntervals(timeInterval)
    }

    fun onClickTrade() = viewModelScope.launch {
        trackAnalyticsEvent(DashboardEvents.TRADE_BUTTON_PRESSED.value)
        // Falls back to the Bitcoin title in upper case when no current crypto is stored. The
        // first local wallet for that currency is then opened, or no wallet when none exists.
        val currentCrypto =
            SpModule.getCurrentCrypto()
                ?: getTitleCurrency(CoinType.BITCOIN).uppercase()
        val walletId = App.localDbInstance.walletsDao()
            .getFirstWalletWithAddressByCurrency(currentCrypto)
            ?.walletId
        val walletWithAddress =
            walletId?.let { App.localDbInstance.walletsDao().getWalletById(it) }

        // openTradeScreen sets LiveData with value, so it needs the main thread.
        withContext(Dispatchers.Main) {
            openTradeScreen(walletWithAddress)
        }
    }

    fun onClickWallet(walletWithAddressesEntity: WalletWithAddressesEntity) {
        openWalletLiveData.value = bundleOf(
            "target_wallet_id" to walletWithAddressesEntity.wallet.walletId,
            "target_is_token" to walletWithAddressesEntity.wallet.tokenContract,
            "TAG_FIAT_PRIMARY" to CurrencyManager.newInstance().isFiatBalancePrimary()
        )
    }

    fun onCreateWalletRetry(currency: Currency?) {
        onClickCreateWallet(currency)
    }

    fun onDeleteWalletConfirmed() {
        inWorkerThread {
            deleteWalletConfirmed()
        }
    }

    fun onPagesCountChanged(pagesCount: Int) {
        setBalanceChartPageCount(pagesCount)
    }

    fun onRefreshData() {
        // The pull-to-refresh indicator is shown before the remote wallet sync starts. The sync
        // result is handed to the refresh actions.
        refreshingLiveData.value =
            PtrCommand(true)

        synchronizeWalletsData { synchronizeResult ->
            RemoteSyncAction(this, RefreshDataAction(this, synchronizeResult))()
        }
    }

    fun openNewByReference(reference: String) {
        // News items already marked read are not fetched again.
        if (SpModule.isReadNew(reference)) return

        getNewByReference(reference) {
            viewModelScope.launch { OpenNewByReferenceAction(this@DashboardVm, it)() }
        }
    }

    fun preLoadCache() {
        // The wallet list for key "" is loaded ahead of time only when the helper says it is
        // needed.
        if (isNeedPreLoadDashboard()) {
            walletsPreLoadedDataCache.preLoad("")
        }
        viewModelScope.launch {
            val isToken =
                App.localDbInstance
                    .currenciesDao().getSelectedCurrency() == null
            // With no coin selected, the chart type is moved off MARKET before the first chart
            // load.
            updateChartParams(isToken)
        }
    }
}
