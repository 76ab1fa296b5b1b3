package com.dradavia.wallet.ui.dashboard

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.model.analyticstrack.DashboardEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.helper.PreLoadedFlowCache
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.getNewByReference
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.isNeedPreLoadDashboard
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.pull_to_refresh.PtrCommand
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeCommand
import com.dradavia.wallet.ui.wallet.gas_tank.GasTankWalletFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wallet.core.jni.CoinType

class DashboardVm : BaseViewModel() {
    private val openWalletLiveData = SingleLiveEvent<Bundle>()

    private val manageProgressBarForCreateWalletLiveData = SingleLiveEvent<Boolean>()
    private val refreshingLiveData = SingleLiveEvent<PtrCommand>()

    private val gasTankViewLiveData = MutableLiveData<GasTankWalletData>()

    private var balanceChartPagePosition: Int = 0
    private var walletsPreLoadedDataCache =
        PreLoadedFlowCache<String, WalletsListUi>(viewModelScope, preLoadWalletsList())

    private var deletedWalletId: String = ""

    fun onClickCreateWallet(
        currency: Currency? = null,
        onResult: ((Boolean) -> Unit)? = null
    ) {
        // While a creation is in progress, further taps are ignored. The flag is set on the
        // calling thread before the worker starts, so an immediate second tap already sees it.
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
        // Until gas-tank data has been posted, the tap only records the analytics event and opens
        // nothing.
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
                    menuBuyWallet(walletId = walletId, viewModel = this@DashboardVm)
                }
            }

            SwipeCommand.Request -> {
                openRequestScreen(walletId)
            }

            SwipeCommand.Delete -> {
                // Each Delete swipe overwrites this, so only the most recent wallet is pending
                // when the dialog is confirmed.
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
        // With no saved crypto, the Bitcoin title in upper case is used as the lookup key.
        val currentCrypto =
            SpModule.getCurrentCrypto()
                ?: getTitleCurrency(CoinType.BITCOIN).uppercase()
        val walletId = App.localDbInstance.walletsDao()
            .getFirstWalletWithAddressByCurrency(currentCrypto)
            ?.walletId
        // Stays null when no wallet matches that currency, and tradeWithWallet is still called
        // with null.
        val walletWithAddress =
            walletId?.let { App.localDbInstance.walletsDao().getWalletById(it) }

        withContext(Dispatchers.Main) {
            tradeWithWallet(this@DashboardVm, walletWithAddress)
        }
    }

    fun onClickWallet(walletWithAddressesEntity: WalletWithAddressesEntity) {
        openWalletLiveData.value = bundleOf(
            "target_wallet_id" to walletWithAddressesEntity.wallet.walletId,
            "target_is_token" to walletWithAddressesEntity.wallet.tokenContract,
            "TAG_FIAT_PRIMARY" to CurrencyManager.newInstance().isFiatBalancePrimary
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
        refreshingLiveData.value =
            PtrCommand(true)

        // Sync runs first, the local reload only after it, and the sync result is handled once the
        // reload finishes. The spinner is shown before any of this starts.
        synchronizeWalletsData { synchronizeResult ->
            reloadWalletsData { handleSynchronizeResult(synchronizeResult) }
        }
    }

    fun openNewByReference(reference: String) {
        // News already marked as read is not fetched again.
        if (SpModule.isReadNew(reference)) return

        getNewByReference(reference) {
            viewModelScope.launch { applyNewByReference(this@DashboardVm, it) }
        }
    }

    fun preLoadCache() {
        // Preloading runs only when isNeedPreLoadDashboard allows it, but the chart parameters are
        // always updated.
        if (isNeedPreLoadDashboard()) {
            walletsPreLoadedDataCache.preLoad("")
        }
        viewModelScope.launch {
            // No selected currency is treated as token mode for the chart.
            val isToken =
                App.localDbInstance
                    .currenciesDao().getSelectedCurrency() == null
            updateChartParams(isToken)
        }
    }

    fun setBalanceChartPagePosition(balanceChartPagePosition: Int) {
        this.balanceChartPagePosition = balanceChartPagePosition
    }
}
