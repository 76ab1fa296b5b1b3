/*
 * ViewModel for a gas tank wallet screen tied to one token platform. initTargetWallet must run
 * first: it sets the platform, starts coroutines that push the gas tank wallet row and its paged
 * transactions into LiveData, asks for a remote gas tank update and starts observing the wallet
 * chosen to refill from. onWalletDataChanged stores the gas tank entity, and the click handlers
 * read it to build Bundles. They send those Bundles through single-event LiveData, so most of them
 * do nothing or send nulls until that entity arrives. refillFromWallet is written by the mapping
 * in updateRefillFromWallet and read by onRefillFromClicked.
 */
package com.dradavia.wallet.ui.wallet.gas_tank

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.dradavia.wallet.App
import com.dradavia.wallet.model.analyticstrack.ExchangeProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.SellProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.getCurrencyFullNameByShortTitle
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.NetworkConnectionHelper
import com.dradavia.wallet.model.helper.PreLoadedFlowCache
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.runOnEveryChange
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCoinType
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.transaction.loader.transactionsPagingFlow
import com.dradavia.wallet.model.util.web.transaction.TransactionsListUi
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.model.util.web.wallet.toCryptoCurrency
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.pull_to_refresh.PtrCommand
import com.dradavia.wallet.ui.dialog.options.OptionsWalletDialog
import com.dradavia.wallet.ui.dialog.wallet.select.SelectWalletDialog
import com.dradavia.wallet.ui.operations.payment.StatePaymentPage
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import com.dradavia.wallet.ui.operations.send.procedure.address.AddressFragment
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewFragment
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GasTankWalletVm : BaseViewModel() {

    companion object {
        /**
         * The full tank level in whole coin units. It sets the max label, the refill amount (full
         * level minus balance) and, with the factor 1000, the progress scale.
         */
        private const val GAS_TANK_AMOUNT_LIMIT = 1
    }

    // entities
    private var gasTankWalletEntity: WalletWithAddressesEntity? = null

    // pre-load data
    private val preLoadedWalletDataCache = PreLoadedFlowCache<String, WalletWithAddressesEntity?>(viewModelScope) { _ ->
        App.localDbInstance.walletsDao().getGasTankFlow(gasTankPlatform.toGasTankCurrencyString())
    }
    /**
     * Chooses the wallet that refills the tank from the local base-coin wallets; the cache key is
     * ignored. A saved id wins only if that wallet still exists. Otherwise the first wallet is
     * saved and followed, or null is saved and emitted when there are none. map keeps the second
     * element of each emitted pair.
     */
    private val preLoadedRefillFromDataCache = PreLoadedFlowCache<String, WalletWithAddressesEntity?>(viewModelScope) { _ ->
        val cryptoCurrencyCoinCode = gasTankPlatform.toGasTankCoinType().getTitleCurrency()
            .uppercase()

        // Read once, when this lambda builds the flow, not on every database change.
        val selectedRefillFromWalletId = SpModule.getGasTankRefillFromId(gasTankPlatform)

        App.localDbInstance.walletsDao()
            .getCoinWalletsWithAddressesByCodeFlow(cryptoCurrencyCoinCode).runOnEveryChange(this) {
                // A saved id whose wallet was removed fails this check and falls through to the
                // fallback below.
                if (selectedRefillFromWalletId != null &&
                    it.any { wallet -> wallet.wallet.walletId == selectedRefillFromWalletId }
                ) {
                    return@runOnEveryChange App.localDbInstance.walletsDao()
                        .getWalletByIdFlow(selectedRefillFromWalletId)
                }

                if (it.isEmpty()) {
                    SpModule.setGasTankRefillFromId(null, gasTankPlatform)
                    return@runOnEveryChange flow<WalletWithAddressesEntity?> { emit(null) }
                } else {
                    // Persisting the fallback makes it the current id that
                    // onSelectRefillFromClicked later passes to the selection dialog.
                    SpModule.setGasTankRefillFromId(it[0].wallet.walletId, gasTankPlatform)
                    return@runOnEveryChange App.localDbInstance.walletsDao()
                        .getWalletByIdFlow(it[0].wallet.walletId)
                }
            }.map { it.second }
    }

    // data balance in crypto currency
    private fun getBalance(walletEntity: WalletWithAddressesEntity): String {
        // A null balance shows as an empty string, not as zero.
        val balance = walletEntity.wallet.balance ?: return ""
        val cryptoWalletBalance = "${balance.toCryptoAmountString()} ${walletEntity.wallet.currency?.uppercase()}"
        return cryptoWalletBalance
    }

    /**
     * Looks up the gas tank wallet id once and uses an empty string if there is no row. It then
     * collects the paged transactions for good, so the coroutine from initTargetWallet stays
     * suspended here until viewModelScope is cancelled.
     */
    private suspend fun observeTransactionsData() = withContext(Dispatchers.IO) {
        val walletId = App.localDbInstance.walletsDao()
            .getGasTank(gasTankPlatform.toGasTankCurrencyString())?.wallet?.walletId ?: ""
        val walletEntity = App.localDbInstance.walletsDao().getWalletById(walletId)
        // A wallet with a token entry is treated as a token wallet when paging its transactions.
        val isERC20Token = walletEntity?.token != null
        val currency = App.localDbInstance.walletsDao().getWalletById(walletId)?.wallet?.currency
        val fiatSymbolsMap = FiatCurrencyManager.getFiatSymbolsMap()
        val transactionsPagingCast = transactionsPagingFlow(
            walletId,
            currency,
            isERC20Token,
            isGasTankInclude = true
        ).cachedIn(viewModelScope)
        transactionsPagingCast.collect {
            // postValue, because this runs on the IO dispatcher.
            transactionsLiveData.postValue(
                TransactionsListUi(
                    it,
                    true,
                    fiatSymbolsMap
                )
            )
        }
    }

    /**
     * Collects on IO but switches to Main for each emission, so the value is set synchronously on
     * the main thread. It never returns while the flow stays active.
     */
    private suspend fun observeWalletData() = withContext(Dispatchers.IO) {
        App.localDbInstance.walletsDao()
            .getGasTankFlow(gasTankPlatform.toGasTankCurrencyString())
            .collect { walletEntityFlow ->
                withContext(Dispatchers.Main) {
                    walletEntityLiveData.value = walletEntityFlow
                }
            }
    }

    private fun openPaymentScreen(state: StatePaymentPage) {
        val bundle = Bundle()

        // When the gas tank entity is still null, both the currency and the wallet entries hold
        // null.
        bundle.putParcelable("tag_currency", gasTankWalletEntity?.toCryptoCurrency())
        bundle.putString("tag_wallet", gasTankWalletEntity?.wallet?.walletId)
        bundle.putSerializable("TAG_EXIT_SCREEN", TargetStateScreen.FromGasTank)
        bundle.putSerializable("TAG_PAYMENT_VIEW_PAGER_SCREEN", state)

        openPaymentScreenLiveData.value = bundle
    }

    private fun updateNetworkState() {
        networkChangedLiveData.dispatch(
            NetworkConnectionHelper.observerConnectionsChangeWithFlow().asLiveData()
        )
    }

    /**
     * The mapping lambda stores each emitted wallet in refillFromWallet as a side effect before it
     * reaches the LiveData.
     */
    private fun updateRefillFromWallet() {
        refillFromLiveData.dispatch(
            preLoadedRefillFromDataCache.observeInLiveData("")
        ) {
            refillFromWallet = it
            it
        }
    }

    // live data
    val toolbarIconLiveData = MutableLiveData<Drawable>()
    val toolbarTitleLiveData = MutableLiveData<String>()
    val walletBalanceLiveData = MutableLiveData<String>()
    val minGasLiveData = MutableLiveData<String>()
    val maxGasLiveData = MutableLiveData<String>()

    val exportLiveData = SingleLiveEvent<String>()
    val sendEventLiveData = SingleLiveEvent<Bundle>()
    val openOverviewEventLiveData = SingleLiveEvent<Bundle>()
    val receiveEventLiveData = SingleLiveEvent<String>()

    val walletEntityLiveData = MutableLiveData<WalletWithAddressesEntity>()
    val transactionsLiveData = DispatcherLiveData<TransactionsListUi>()
    val openPaymentScreenLiveData = SingleLiveEvent<Bundle>()
    val networkChangedLiveData = DispatcherLiveData<Boolean>()
    val showEmptyTransactionsLiveData = SingleLiveEvent<Boolean>()
    val refillFromLiveData = DispatcherLiveData<WalletWithAddressesEntity?>()
    val openSelectRefillFromWalletLiveData = SingleLiveEvent<Bundle>()
    val gasTankProgressLiveData = MutableLiveData<Int>()
    val walletUpdateTime = MutableLiveData<Long>()
    val refreshingLiveData = SingleLiveEvent<PtrCommand>()
    val showTransactionsListLiveData = SingleLiveEvent<Boolean>()
    val shimmerLiveData = SingleLiveEvent<Boolean>()
    val optionsEventLiveData = SingleLiveEvent<Bundle>()

    // fields
    private var refillFromWallet: WalletWithAddressesEntity? = null
    private var isEditModeEnable = false
    /**
     * Only a default; initTargetWallet replaces it before any database key is derived from it.
     */
    private var gasTankPlatform: TokenPlatform = TokenPlatform.ERC20

    // Public API (API functions)
    fun initTargetWallet(tokenPlatform: TokenPlatform) {
        gasTankPlatform = tokenPlatform

        // Each collector suspends without end, so every call to initTargetWallet starts another
        // pair.
        viewModelScope.launch { observeTransactionsData() }
        viewModelScope.launch { observeWalletData() }
        isEditModeEnable = false
        // A failure is only logged; the screen keeps showing the stored database row.
        TokenManager.updateGasTankFromRemote(gasTankPlatform) { result ->
            if (result is NetworkResult.Failure) {
                Log.e("LOG_TAG", "error updateGasTankFromRemote, e = ${result.data.message}")
            }
        }
        val cryptoCurrencyCoinCode =
            gasTankPlatform.toGasTankCoinType().getTitleCurrency().uppercase()
        // Refreshes the local wallets of the gas tank's base coin, whose database flow feeds the
        // refill-from selection.
        LocalWalletManager.updateCoinWalletsInDatabase(cryptoCurrencyCoinCode)
        updateNetworkState()
        updateRefillFromWallet()
    }

    fun onClickExchange() {
        trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.OPEN_EXCHANGE_FROM_WALLET_OPTIONS.value)
        openPaymentScreen(StatePaymentPage.Exchange)
    }

    fun onClickOptions() {
        // Without a loaded gas tank wallet, no options event is sent.
        val walletId = gasTankWalletEntity?.wallet?.walletId ?: return
        val bundle = OptionsWalletDialog.getOptionsWalletDialogBundle(false, walletId)
        optionsEventLiveData.value = bundle
    }

    fun onClickReceive() {
        receiveEventLiveData.value = gasTankWalletEntity?.wallet?.walletId
    }

    fun onClickSell() {
        trackAnalyticsEvent(SellProCryptoAssetsEvents.OPEN_SELL_TAB_FROM_WALLET_OPTIONS.value)
        openPaymentScreen(StatePaymentPage.Sell)
    }

    fun onRefillFromClicked() {
        // An unparseable or missing balance counts as zero, which asks for the full limit.
        val currentBalance = gasTankWalletEntity?.wallet?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val gasTankLimit = BigDecimal(GAS_TANK_AMOUNT_LIMIT)
        // Example with a limit of 1: a balance of 0.25 gives 0.75, a balance of 1 gives 0, and a
        // balance of 1.5 also gives 0.
        val amountNeeded =
            if (currentBalance <= gasTankLimit) gasTankLimit.subtract(currentBalance) else BigDecimal.ZERO
        val fromId = refillFromWallet?.wallet?.walletId
        // The lambda runs only when fromId is null, and its return leaves onRefillFromClicked
        // before requireNotNull can throw.
        requireNotNull(fromId) {
            return
        }
        // Unlike a missing id, a missing address on either wallet throws.
        val fromAddress = refillFromWallet?.addressEntity?.address
            ?: throw RuntimeException("Address of refill wallet not found!")
        val toAddress = gasTankWalletEntity?.addressEntity?.address
            ?: throw RuntimeException("Address of gas tank not found!")
        val bundle = OverviewFragment.bundles(
            walletId = fromId,
            amount = amountNeeded,
            addressFrom = fromAddress,
            addressTo = toAddress,
            destinationTag = null,
            targetStateScreen = TargetStateScreen.FromGasTank.name
        )
        openOverviewEventLiveData.value = bundle
    }

    fun onRefillFromWalletChanged(refillFromWalletWithAddressesEntity: WalletWithAddressesEntity) {
        // The id is persisted first so the refill-from flow, when it is rebuilt, finds it as the
        // saved choice.
        SpModule.setGasTankRefillFromId(
            refillFromWalletWithAddressesEntity.wallet.walletId,
            gasTankPlatform
        )
        updateRefillFromWallet()
    }

    fun onRefreshData() {
        // Only starts the pull-to-refresh state. onTransactionsRefreshChanged(true) or
        // onTransactionRefreshFail ends it.
        refreshingLiveData.value = PtrCommand(isRefresh = true)
        TokenManager.updateGasTankFromRemote(gasTankPlatform) { }
    }

    fun onSelectRefillFromClicked() {
        // toCryptoCurrency is called on the possibly null gas tank entity.
        val currentId = SpModule.getGasTankRefillFromId(gasTankPlatform)
        val currency = gasTankWalletEntity.toCryptoCurrency()
        val bundle = SelectWalletDialog.getSelectWalletBundle(currency, currentId, false)
        openSelectRefillFromWalletLiveData.value = bundle
    }

    fun onTopUp() {
        openPaymentScreen(StatePaymentPage.Buy)
    }

    fun onTransactionRefreshFail() {
        // An error is reported only if a pull-to-refresh is actually in progress.
        if (refreshingLiveData.value?.isRefresh == true) {
            refreshingLiveData.postValue(PtrCommand(isRefresh = false, withError = true))
        }
        shimmerLiveData.postValue(false)
        showTransactionsListLiveData.postValue(false)
        showEmptyTransactionsLiveData.postValue(true)
    }

    /**
     * When loading has finished, the shimmer is hidden and either the list or the empty view
     * shows, depending on the stored transactions. While still loading, the shimmer shows only if
     * nothing is stored yet, and the empty view stays hidden.
     */
    fun onTransactionsRefreshChanged(isFinished: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        if (isFinished) {
            refreshingLiveData.postValue(PtrCommand(isRefresh = false))
        }

        val walletId = (App.localDbInstance.walletsDao()
            .getGasTank(gasTankPlatform.toGasTankCurrencyString())?.wallet?.walletId ?: "")
        // The emptiness check reads the transaction table directly, not the paged data.
        val isEmptyTransactions = App.localDbInstance.transactionDao().getTransactionsForGas(walletId, true).isEmpty()
        if (isFinished) {
            shimmerLiveData.postValue(false)
            showTransactionsListLiveData.postValue(!isEmptyTransactions)
            showEmptyTransactionsLiveData.postValue(isEmptyTransactions)
        } else {
            shimmerLiveData.postValue(isEmptyTransactions)
            showTransactionsListLiveData.postValue(!isEmptyTransactions)
            showEmptyTransactionsLiveData.postValue(false)
        }
    }

    fun onWalletDataChanged(walletEntity: WalletWithAddressesEntity?) {
        // A null entity is ignored, so all fields keep the last wallet shown.
        if (walletEntity == null) {
            return
        }
        this@GasTankWalletVm.gasTankWalletEntity = walletEntity
        toolbarIconLiveData.value = walletEntity.wallet.currency?.let {
            ContextCompat.getDrawable(
                App.instance!!,
                it.getIconByTitleCurrency()
            )
        }
        toolbarTitleLiveData.value =
            walletEntity.wallet.currency?.getCurrencyFullNameByShortTitle()

        walletUpdateTime.value = walletEntity.wallet.lastUpdatedTime

        walletBalanceLiveData.value = getBalance(walletEntity)
        val symbol = gasTankPlatform.toGasTankCurrencyString()
        minGasLiveData.value = "0 ${symbol}"
        maxGasLiveData.value = "$GAS_TANK_AMOUNT_LIMIT $symbol"

        val balance = walletEntity.wallet.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // Scales the balance by 1000 and truncates, so 0.2505 gives 250 and the limit of 1 gives
        // 1000. Balances above the limit go past 1000.
        val progress = balance.multiply(BigDecimal(1000)).toInt()
        gasTankProgressLiveData.value = progress
    }

    fun preLoadCache() {
        // The empty key matches the one updateRefillFromWallet observes, so the preloaded flow is
        // reused there.
        preLoadedWalletDataCache.preLoad("")
        preLoadedRefillFromDataCache.preLoad("")
    }

    fun startSendFlow() {
        val cryptoCurrency = gasTankWalletEntity.toCryptoCurrency()
        // The crypto currency above is built even when the method returns here for a missing
        // wallet id. A missing address throws instead.
        val walletId = gasTankWalletEntity?.wallet?.walletId ?: return
        val address = gasTankWalletEntity?.addressEntity?.address
            ?: throw RuntimeException("Address of gas tank not found!")
        val bundle = AddressFragment.bundles(cryptoCurrency, walletId, address)
        sendEventLiveData.value = bundle
    }
}
