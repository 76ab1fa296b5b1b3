/*
 * Backs the wallet dashboard screen. It holds the currency list and empty-state data in StateFlows
 * and sends one-shot navigation requests through buffered channels that the UI collects as flows.
 * On creation it warms the buy cache and starts collecting the currency list again whenever the
 * default fiat currency or the exchange rates change. It also checks saved state for a finished
 * exchange to show. update() runs a background refresh of currencies, analytics and tokens, then
 * checks for incomplete transactions and unread news. TradeFlowCurrencyHolder.openWalletCurrency
 * is shared state: an item click sets it, and the buy and sell fiat callbacks read it.
 */
package com.dradavia.wallet.liteui.dashboard

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.liteui.dashboard.currencies.MenuSwipeClickCommand
import com.dradavia.wallet.liteui.dashboard.interactor.CurrencyInteractor
import com.dradavia.wallet.liteui.dashboard.interactor.EmptyViewStubController
import com.dradavia.wallet.liteui.dashboard.interactor.ICurrencyInteractor
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem
import com.dradavia.wallet.liteui.dialog.select_wallet.WalletInteractor
import com.dradavia.wallet.liteui.dialog.trade.sell.TradeFlowCurrencyHolder
import com.dradavia.wallet.liteui.dialog.transaction.TransactionDetailBottomSheet
import com.dradavia.wallet.liteui.sell.amount.SellAmountFragment
import com.dradavia.wallet.model.analyticstrack.DashboardEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.checkLatestNews
import com.dradavia.wallet.model.helper.checkNotCompletedTransaction
import com.dradavia.wallet.model.helper.getNewByReference
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelper
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelperImpl
import com.dradavia.wallet.model.network.analytic.AnalyticSynchronizer
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.util.CurrencyUtilUi
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.TargetScreen
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DashboardVm(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Stays null until the first emission from flatMapFlows, so the UI can tell "not loaded yet"
     * apart from an empty list.
     */
    private val _listCurrencies = MutableStateFlow<List<CurrencyUtilUi>?>(null)
    val listCurrencies = _listCurrencies.asStateFlow()

    /**
     * With receiveAsFlow each event goes to exactly one collector, and events sent while no
     * collector is active wait in the buffer; send suspends once the buffer is full.
     */
    private val _openWallet = Channel<CryptoCurrency>(Channel.BUFFERED)
    val openWallet = _openWallet.receiveAsFlow()

    private val _emptyListData = MutableStateFlow<EmptyListDashboardUi?>(null)
    val emptyListData = _emptyListData.asStateFlow()

    private val _openBuyCryptoChannel = Channel<Bundle>(Channel.BUFFERED)
    val openBuyCrypto = _openBuyCryptoChannel.receiveAsFlow()

    private val _openSellAmountFlow = Channel<Bundle>(Channel.BUFFERED)
    val openSellAmountFlow = _openSellAmountFlow.receiveAsFlow()

    private val _openIncompleteTransactionDialogChannel = Channel<Bundle>(Channel.BUFFERED)
    val openIncompleteTransactionDialogChannel = _openIncompleteTransactionDialogChannel.receiveAsFlow()

    private val _openLatestNewsUnreadDialogChannel = Channel<Bundle>(Channel.BUFFERED)
    val openLatestNewsUnreadDialogChannel = _openLatestNewsUnreadDialogChannel.receiveAsFlow()

    private val _openNewToReadChannel = Channel<Bundle>(Channel.BUFFERED)
    val openNewToReadChannel = _openNewToReadChannel.receiveAsFlow()

    private val _openExchangeTransactionDialogChannel =
        Channel<Bundle>(Channel.BUFFERED)
    val openExchangeTransactionDialogChannel = _openExchangeTransactionDialogChannel.receiveAsFlow()

    private val _openRequestFundsFlow = Channel<Bundle>(Channel.BUFFERED)
    val openRequestFundsFlow = _openRequestFundsFlow.receiveAsFlow()

    private val currencyInteractor: ICurrencyInteractor by lazy { CurrencyInteractor() }

    private val defaultPeriod = Period.WEEK

    /**
     * Keeps the running list collection so observeListCurrencies can cancel it before starting
     * another; without this, several collectors would write the two StateFlows at once.
     */
    private var listCurrenciesJob: Job? = null


    private val buyCurrencyHelper: BuyCurrencyHelper = BuyCurrencyHelperImpl

    init {
        viewModelScope.launch { buyCurrencyHelper.updateCache() }

        // Consecutive equal fiat values are skipped, so only a real change restarts the list
        // collection.
        FiatCurrencyManager
            .defaultFiatCurrencyFlow
            .distinctUntilChanged()
            .onEach { observeListCurrencies() }
            .launchIn(viewModelScope)

        // Nulls are dropped, so only non-null rate emissions that differ from the previous one
        // restart the collection.
        currencyInteractor
            .observeExchangeRateChanges()
            .distinctUntilChanged()
            .filterNotNull()
            .onEach { observeListCurrencies() }
            .launchIn(viewModelScope)


        checkCompletedExchangeOperation()
    }

    private fun checkCompletedExchangeOperation() {
        // orEmpty turns a missing key into an empty string, so the single isNotBlank check covers
        // both absent and blank values.
        val transactionNumber = savedStateHandle.get<String>("TAG_TRANSACTION_NUMBER")
            .orEmpty()
        val walletId = savedStateHandle.get<String>("TAG_WALLET_ID")
            .orEmpty()
        // The detail sheet opens only when both the transaction number and the wallet id are
        // present.
        if (transactionNumber.isNotBlank() && walletId.isNotBlank()) {
            viewModelScope.launch {
                _openExchangeTransactionDialogChannel.send(
                    TransactionDetailBottomSheet.args(
                        transactionNumber,
                        walletId
                    )
                )

            }

        }
    }

    /**
     * Does nothing unless an earlier item click recorded a wallet currency.
     */
    fun onBuyFiatCurrencySelected(fiatCurrency: String) {
        TradeFlowCurrencyHolder.openWalletCurrency?.let { currencyCode ->
            openBuyCurrencyScreen(
                cryptoCurrency = currencyCode,
                targetFiatCurrency = fiatCurrency
            )
        }
    }

    fun onEventOnCurrencyItem(clickCommand: MenuSwipeClickCommand) {
        when (clickCommand.command) {
            MenuSwipeClickCommand.CommandType.ClickItem -> {
                // Records the chosen currency so that later buy or sell fiat selections know which
                // crypto they refer to.
                TradeFlowCurrencyHolder.openWalletCurrency = clickCommand.cryptoItem
                openWalletScreen(clickCommand.cryptoItem)
            }

            MenuSwipeClickCommand.CommandType.Buy -> {
                trackAnalyticsEvent(DashboardEvents.BUY_BUTTON_FOR_SPECIFIC_WALLET_PRESSED.value)
                openBuyCurrencyScreen(clickCommand.cryptoItem)
            }

            MenuSwipeClickCommand.CommandType.Request -> {
                trackAnalyticsEvent(DashboardEvents.REQUEST_BUTTON_FOR_SPECIFIC_WALLET_PRESSED.value)
                openRequestFundsDialog(clickCommand.cryptoItem)
            }
        }
    }

    /**
     * Returns the launched Job so the caller can wait for it or cancel it; if no wallet currency
     * was recorded, the coroutine ends without sending.
     */
    fun onSellFiatCurrencySelected(fiatCurrency: String, walletID: String?): Job =
        viewModelScope.launch {
            val cryptoCurrency = TradeFlowCurrencyHolder.openWalletCurrency ?: return@launch
            val bundle = getSellCurrencyFragmentBundle(
                cryptoCurrency = cryptoCurrency,
                targetFiatCurrency = fiatCurrency,
                walletID = walletID
            )
            _openSellAmountFlow.send(bundle)
        }


    fun openUnreadNew(reference: String) {

        // News already marked as read is never fetched or shown again.
        if (SpModule.isReadNew(reference)) {
            return
        }

        // The lookup reports back through a callback, so the suspending send is launched in
        // viewModelScope; a null result sends nothing.
        getNewByReference(reference) { news ->
            viewModelScope.launch {
                news?.let { _openNewToReadChannel.send(it) }
            }
        }
    }

    fun update() {
        viewModelScope.launch { updateData() }
    }

    private fun getCurrencyItem(cryptoCurrency: CryptoCurrency) =
        SCurrencyItem.fromCryptoCurrency(cryptoCurrency)


    private suspend fun getSellCurrencyFragmentBundle(
        cryptoCurrency: CryptoCurrency,
        targetFiatCurrency: String? = null,
        walletID: String? = null
    ): Bundle {
        // A null or blank walletID falls back to the single wallet id the WalletInteractor finds
        // for this currency.
        val id =
            if (walletID.isNullOrBlank()) WalletInteractor().getSingleWalletId(cryptoCurrency) else walletID
        return SellAmountFragment.args(
            currency = cryptoCurrency,
            walletID = id,
            fiatCurrency = targetFiatCurrency
        )
    }

    /**
     * Each call replaces the previous collection in viewModelScope; the current one is cancelled
     * when the ViewModel is cleared.
     */
    internal fun observeListCurrencies() {
        // Cancelling first means at most one collection feeds listCurrencies at any time.
        listCurrenciesJob?.cancel()
        listCurrenciesJob = currencyInteractor
            .flatMapFlows()
            .onEach { listCurrencies ->
                _listCurrencies.value = listCurrencies
                // The empty-state stub is recomputed after every list emission, so it always
                // follows the latest list.
                _emptyListData.value = EmptyViewStubController.manageEmptyListData()
            }
            .launchIn(viewModelScope)
    }

    private fun openBuyCurrencyScreen(
        cryptoCurrency: CryptoCurrency,
        targetFiatCurrency: String? = null
    ) {
        viewModelScope.launch {
            // targetFiatCurrency is null when the buy screen is opened from a swipe command, and
            // holds the chosen fiat when it comes from onBuyFiatCurrencySelected.
            val args = bundleOf(
                "CURRENCY_ITEM" to getCurrencyItem(cryptoCurrency),
                "TARGET_SCREEN" to TargetScreen.Dashboard,
                "TARGET_FIAT_CURRENCY" to targetFiatCurrency
            )

            viewModelScope.launch { _openBuyCryptoChannel.send(args) }
        }
    }

    private fun openRequestFundsDialog(cryptoCurrency: CryptoCurrency) {
        viewModelScope.launch {
            val bundle = bundleOf(
                "currency_code" to cryptoCurrency
            )
            _openRequestFundsFlow.send(bundle)
        }
    }

    private fun openWalletScreen(cryptoCurrency: CryptoCurrency) {
        viewModelScope.launch { _openWallet.send(cryptoCurrency) }
    }

    private suspend fun updateData() {
        // All refresh steps run in order on the Default dispatcher, so none of them blocks the
        // main thread.
        withContext(Dispatchers.Default) {
            FiatCurrencyManager.updateFiatCurrenciesFromRemoteIfNeed()
            // observeListCurrencies is passed as the sync callback, so the list collection
            // restarts with the synced data.
            currencyInteractor.sync { observeListCurrencies() }
            AnalyticSynchronizer.updateAnalytic(defaultPeriod)
            updateTokens()
            // The dialog is requested only when the condition is true and args is non-null; the
            // send is launched in viewModelScope because the callback is not a suspend context.
            checkNotCompletedTransaction { condition, args ->
                if (condition) {
                    viewModelScope.launch {
                        args?.let { _openIncompleteTransactionDialogChannel.send(it) }
                    }
                }
            }
            // A null args value means there is no unread news to show, so nothing is sent.
            checkLatestNews { args ->
                viewModelScope.launch {
                    args?.let { _openLatestNewsUnreadDialogChannel.send(it) }
                }
            }
        }
    }

    private fun updateTokens() {
        // The bound-token refresh is passed as the completion lambda of the gas-tank update
        // instead of being called straight after it.
        TokenManager.updateGasTankFromRemote {
            TokenManager.updateAllBoundTokensFromRemote()
        }
    }
}
