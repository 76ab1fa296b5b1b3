package com.dradavia.wallet.ui.dashboard

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.Event
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.PreLoadedFlowCache
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.getCurrenciesListWhichHaveWallets
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.notification.OpenApplicationTpeEnum
import com.dradavia.wallet.model.util.CurrenciesUi
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.PriceData
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.chart.ChartBalanceAmountPoint
import com.dradavia.wallet.model.util.chart.ChartBundleUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.pull_to_refresh.PtrCommand
import com.dradavia.wallet.ui.custom.trade.TradeView
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Dashboard state holder. Single-shot navigation and dialog signals use SingleLiveEvent;
 * persistent screen state uses MutableLiveData or DispatcherLiveData.
 */
class DashboardVm : BaseViewModel() {

    val listCurrencyLiveData = MutableLiveData<CurrenciesUi>()
    val openWalletLiveData = SingleLiveEvent<Bundle>()
    val balanceLiveData = MutableLiveData<PriceData>()
    val showEmptyChartLiveData = SingleLiveEvent<ChartBundleUi>()
    val chartLiveData = MutableLiveData<MutableMap<Double, ChartBalanceAmountPoint>>()
    val chartDirectionLiveData = MutableLiveData<Boolean>()
    val openProfileLiveData = SingleLiveEvent<Boolean>()
    val avatarLiveData = DispatcherLiveData<String>()
    val openBuyScreenLiveData = SingleLiveEvent<Bundle>()
    val manageProgressBarForCreateWalletLiveData = SingleLiveEvent<Boolean>()
    val scrollWalletsListToTopLiveData = SingleLiveEvent<Boolean>()
    val networkChangedLiveData = DispatcherLiveData<Boolean>()

    val scrollCarouselToSelectedPosition = SingleLiveEvent<Int>()
    val requestScreenLiveData = SingleLiveEvent<String>()
    val deleteWalletDialogLiveData = SingleLiveEvent<Boolean>()
    val dashboardUpdateTime = DispatcherLiveData<Long>()

    var balanceChartPagePosition: Int = 0

    val refreshingLiveData = SingleLiveEvent<PtrCommand>()
    val walletsTitleLiveData = MutableLiveData<String>()

    val showGasTankLiveData = MutableLiveData<Boolean>()
    val gasTankDispatcherLiveData = DispatcherLiveData<Unit>()
    val gasTankViewLiveData = MutableLiveData<GasTankWalletData>()
    val gasTankProgressLiveData = MutableLiveData<Int>()
    val openGasTankWalletLiveData = SingleLiveEvent<Bundle>()
    val openTransactionScreenLiveData = SingleLiveEvent<Bundle>()
    val showCreateWalletErrorLiveData = SingleLiveEvent<Bundle>()
    val showBlockedCurrencyDialogLiveData = SingleLiveEvent<Any>()
    val initTimeIntervalLiveData = MutableLiveData<List<TimeInterval>>()
    val showChartBalanceLayoutLiveData = SingleLiveEvent<Boolean>()
    val chartBalanceTimeLiveData = MutableLiveData<String>()
    val chartBalanceLiveData = MutableLiveData<String>()
    val chartAlternativeBalanceLiveData = MutableLiveData<String>()
    val incompleteTransactionDialogLiveData = SingleLiveEvent<Bundle>()
    val fiatPercentChangeTotalLiveData = MutableLiveData<BigDecimal>()

    val changeDefaultFiatDispatcher = DispatcherLiveData<Event<FiatCurrency>>()
    val latestNewsAvailableLiveData = SingleLiveEvent<Bundle>()
    val readUnreadNewLiveData = SingleLiveEvent<Bundle>()

    /**
     * Caches the wallets flow in memory
     * */
    private var walletsPreLoadedDataCache = PreLoadedFlowCache<String, WalletsListUi>(
        scope = viewModelScope,
        flow = walletsPreLoader()
    )

    private var currentTimeInterval = TimeInterval.defaultTimeInterval

    /**
     * Reads the selected coin and token on the IO dispatcher. A selected coin wins over a selected
     * token, and if neither is selected nothing is posted.
     */
    suspend fun updateTradeView(isBuy: Boolean) {
        withContext(Dispatchers.IO) {
            val currencyThatWonWallet = App.localDbInstance.currenciesDao().getSelectedCurrency()?.title
            val tokenThatWonWallet = App.localDbInstance.tokensDao().getSelectedToken()?.platform
            val cryptoCurrency = when {
                currencyThatWonWallet != null -> CryptoCurrency.Coin(currencyThatWonWallet, currencyThatWonWallet.getCurrencyCoinGeckoID())
                // Only the platform is known here, so the other token fields are left empty.
                tokenThatWonWallet != null -> CryptoCurrency.Token("", "", "", tokenThatWonWallet, "")
                else -> null
            }
            cryptoCurrency?.let {
                // postValue is required because this runs off the main thread, where setting the
                // value directly would throw.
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
        onResult: ((NetworkResult) -> Unit)?
    ) {
        // The wallet LiveData is dispatched on the main thread. This happens before and regardless
        // of the sync below, so cached wallets show at once.
        inMainThread {
            //update wallets data from UI thread
            walletLiveData.dispatch(walletsPreLoadedDataCache.observeInLiveData(""))
            updateTokenViews()
        }
        if (needSynchronization) {
            // With sync, onResult is invoked through walletListSynced. Without it, onResult gets
            // Success(null) straight away, and a null callback is skipped.
            execute(fetchWalletList(), onSuccess = walletListSynced(onResult, this))
        } else onResult?.invoke(NetworkResult.Success(null))
    }

    private fun updateWalletsTitle(isTokenWallets: Boolean) {
        // Setting the value directly means this must run on the main thread. It throws if
        // App.instance is null.
        walletsTitleLiveData.value =
            App.instance!!.getString(if (isTokenWallets) R.string.lbl_my_token_wallets else R.string.lbl_my_wallets)
    }

    fun checkOpenTarget(arguments: Bundle?) {
        // Anything but a single-top launch is ignored. A null bundle or an absent SOURCE_TAG reads
        // as 0.
        if ((arguments?.getInt("SOURCE_TAG") ?: 0) != OpenApplicationTpeEnum.AsSingleTop.type) return
        val walletId = arguments?.getString("TAG_WALLET_ID")
        val txId = arguments?.getString("TAG_TRANSACTION_ID")
        val reference = arguments?.getString("tag_reference")

        // The transaction screen opens whenever a wallet id is present, even if the transaction id
        // is null.
        if (walletId != null) {
            val data = Bundle()

            data.putString("TAG_WALLET_ID", walletId)
            data.putString("TAG_TRANSACTION_ID", txId)
            data.putSerializable("TAG_OPEN_SCREEN_SOURCE_TYPE", OpenApplicationTpeEnum.AsSingleTop)
            openTransactionScreenLiveData.postValue(data)
        }

        // This is independent of the wallet branch, so one launch can trigger both the transaction
        // screen and the news item.
        if (reference != null) {
            // The news dialog flag is cleared before opening the item, so the dialog is not shown
            // again for it.
            SpModule.setShowNewsDialog(false)
            openNewByReference(
                reference = reference
            )
        }
    }

    fun getShowPlusButtonLiveData(): MutableLiveData<Boolean> = showPlusButtonLiveData

    fun getShowGasTankSuggestionLiveData(): SingleLiveEvent<Boolean> = showGasTankSuggestionLiveData

    fun getSuggestionViewLiveData(): SingleLiveEvent<Boolean> = suggestionViewLiveData

    fun getUpdateCurrencyInDialogLiveData(): SingleLiveEvent<Boolean> = updateCurrencyInDialogLiveData

    fun getUpdateTokenInDialogLiveData(): SingleLiveEvent<Boolean> = updateTokenInDialogLiveData

    fun getTradeViewLiveData(): MutableLiveData<TradeView.TradeViewParams> = tradeViewLiveData

    fun checkSortOrderCurrencies() {
        getCurrenciesListWhichHaveWallets { currenciesInDb ->
            if (currenciesInDb != listCurrencyLiveData.value?.list){
                updateCurrenciesList(needToUpdateViewState = true)
            }
        }
    }

    fun getWalletIconChangeLiveData(): DispatcherLiveData<WalletWithAddressesEntity> = walletIconChangeLiveData

    /**
     * Wallets are refreshed without re-dispatching, and the chart is reloaded from the server
     * because held points are in the old fiat.
     */
    fun defaultFiatChanged() {
        dispatchWallets(needDispatchWallets = false)
        loadBalanceChart(needLoadChartFromServer = true)
        updateChart()
    }
}
