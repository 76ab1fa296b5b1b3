/*
 * ViewModel for the screen of one cryptocurrency wallet, whose currency is read from the
 * SavedStateHandle key "TAG_CURRENCY". onInitData drives loading: it publishes the currency and
 * its logo, starts a price-change watcher tied to the shared period selector, and then collects
 * paged transactions into transactionsFlow. User actions (buy, sell, send, request funds, open a
 * transaction) are turned into argument Bundles. These are sent either through buffered channels
 * exposed as flows or through SingleLiveEvents, and the UI navigates on them. Screen state is held
 * in StateFlows, several of which stay null or at their initial value until loadData has run.
 */
package com.dradavia.wallet.liteui.wallet

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.balance_switcher.SharedPeriod
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem
import com.dradavia.wallet.liteui.dialog.currencies.fiat.DefaultCurrencyBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.select_wallet.IWalletInteractor
import com.dradavia.wallet.liteui.dialog.select_wallet.WalletInteractor
import com.dradavia.wallet.liteui.dialog.trade.exchange.ExchangeCurrencyFlow
import com.dradavia.wallet.liteui.dialog.transaction.TransactionDetailBottomSheet
import com.dradavia.wallet.liteui.operations.crypto.send.address.SendAddressFragment
import com.dradavia.wallet.liteui.sell.amount.SellAmountFragment
import com.dradavia.wallet.liteui.sell.confirm.SellConfirmTransactionFragment
import com.dradavia.wallet.liteui.wallet.interactor.BalanceInteractor
import com.dradavia.wallet.liteui.wallet.interactor.IBalanceInteractor
import com.dradavia.wallet.liteui.wallet.interactor.ICurrencyInteractor
import com.dradavia.wallet.liteui.wallet.interactor.IPriceInteractor
import com.dradavia.wallet.liteui.wallet.interactor.IUpdateWalletManager
import com.dradavia.wallet.liteui.wallet.interactor.PriceInteractor
import com.dradavia.wallet.liteui.wallet.interactor.UpdateWalletManager
import com.dradavia.wallet.liteui.wallet.interactor.CurrencyInteractor
import com.dradavia.wallet.liteui.wallet.interactor.buy.BuySupportResult
import com.dradavia.wallet.liteui.wallet.interactor.transaction.ITransactionInteractor
import com.dradavia.wallet.liteui.wallet.interactor.transaction.TransactionsInteractor
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.analyticstrack.BuyCryptoLiteAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.getWalletAddressFromRemote
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.payment.provider.OperationCryptoProviderType
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.util.TargetScreen
import com.dradavia.wallet.model.util.TransactionUtilUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.currency.StatusTransaction
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

class WalletVm(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Lazy, but balanceCrypto below reads it while the object is being built, so BalanceInteractor
     * is created before the checkNotNull on cryptoCurrency runs and may be given a null currency.
     */
    private val balanceInteractor: IBalanceInteractor by lazy {
        BalanceInteractor(savedStateHandle.get("TAG_CURRENCY"))
    }
    private val priceInteractor: IPriceInteractor by lazy {
        PriceInteractor(savedStateHandle.get("TAG_CURRENCY"))
    }
    private val transactionsInteractor: ITransactionInteractor by lazy { TransactionsInteractor() }
    private val currencyInteractor: ICurrencyInteractor by lazy { CurrencyInteractor() }
    private val walletInteractor: IWalletInteractor by lazy { WalletInteractor() }
    private val updateWalletManager: IUpdateWalletManager by lazy { UpdateWalletManager() }

    /**
     * Starts as the BTC logo and is replaced by currencyInteractor.getSubstrate once loadData
     * runs.
     */
    private val _substrate = MutableStateFlow(R.drawable.btc_logo)
    val substrate = _substrate.asStateFlow()

    /**
     * Null until loadData publishes cryptoCurrency; onContactsChanged and
     * getSellCurrencyFragmentBundle both depend on it being set.
     */
    private val _currency = MutableStateFlow<CryptoCurrency?>(null)
    val currency = _currency.asStateFlow()

    val sendEvent = SingleLiveEvent<Bundle>()
    val selectWalletEvent = SingleLiveEvent<CryptoCurrency>()

    /**
     * A buffered channel holds events sent before the UI starts collecting, and send suspends only
     * once the buffer is full. receiveAsFlow hands each Bundle to a single collector, so one
     * navigation event is consumed once. The other channels below follow the same pattern.
     */
    private val _buyCryptoChannel: Channel<Bundle> = Channel(Channel.BUFFERED)
    val buyCryptoFlow = _buyCryptoChannel.receiveAsFlow()

    private val _openTransactionDetails: Channel<Bundle> = Channel(Channel.BUFFERED)
    val openTransactionDetails = _openTransactionDetails.receiveAsFlow()

    private val _openTransactionWaitingComplete: Channel<Bundle> = Channel(Channel.BUFFERED)
    val openTransactionWaitingComplete = _openTransactionWaitingComplete.receiveAsFlow()

    private val _openErrorDialog: Channel<Bundle> = Channel(Channel.BUFFERED)
    val openErrorDialog = _openErrorDialog.receiveAsFlow()

    /**
     * Stays null until the first period emission has been handled by observePriceCryptoChanged.
     */
    private val _priceCryptoChanged = MutableStateFlow<PriceInteractor.PriceCryptoChangedUi?>(null)
    val priceCryptoChanged = _priceCryptoChanged.asStateFlow()

    val balanceCrypto: Flow<String> = balanceInteractor.observeCryptoBalance()

    private val _openRequestFundsDialogFlow: Channel<Bundle> = Channel(Channel.BUFFERED)
    val openRequestFundsDialogFlow = _openRequestFundsDialogFlow.receiveAsFlow()

    private val _openFiatDialogFlow: Channel<Bundle> = Channel(Channel.BUFFERED)
    val openFiatDialogFlow = _openFiatDialogFlow.receiveAsFlow()

    private val _sellCryptoChannel: Channel<Bundle> = Channel(Channel.BUFFERED)
    val sellCryptoFlow = _sellCryptoChannel.receiveAsFlow()

    /**
     * Recomputed from cryptoCurrency on every access, not cached.
     */
    private val currencyItem: SCurrencyItem
        get() = SCurrencyItem.fromCryptoCurrency(cryptoCurrency)

    /**
     * Construction fails with IllegalStateException when the key is absent, so every later use can
     * rely on a non-null currency.
     */
    private val cryptoCurrency: CryptoCurrency =
        checkNotNull(savedStateHandle.get<CryptoCurrency>("TAG_CURRENCY")) { "CryptoCurrency shouldn't be null" }


    /**
     * With the default null, the bundle carries a null target fiat; onClickBuy uses that, while
     * onBuyFiatCurrencySelected passes the code the user picked.
     */
    private fun getBuyCurrencyFragmentBundle(targetFiatCurrency: String? = null) = bundleOf(
        "CURRENCY_ITEM" to currencyItem,
        "TARGET_SCREEN" to TargetScreen.Wallet,
        "TARGET_FIAT_CURRENCY" to targetFiatCurrency
    )

    private suspend fun getSellCurrencyFragmentBundle(
        targetFiatCurrency: String? = null,
        walletID: String? = null
    ) : Bundle {
        // If loadData has not yet set _currency, an empty Bundle is returned and the sell channel
        // still sends it.
        val sellCurrency = _currency.value ?: return Bundle()
        // An explicit wallet id wins; otherwise the id of the currency's single wallet is looked
        // up.
        val walletId = walletID ?: walletInteractor.getSingleWalletId(sellCurrency)

        return SellAmountFragment.args(sellCurrency, walletId, targetFiatCurrency)
    }

    /**
     * The local database is checked first, and the remote lookup runs only when no local row
     * exists. Null is returned when the remote call yields nothing or its converted entity has no
     * address.
     */
    private suspend fun getWalletAddressByWalletId(walletId: String):String?{
        //First search the current wallets in the database
        val walletEntity = App.localDbInstance.walletsDao().getWalletById(walletId)
        if(walletEntity!=null){
            return walletEntity.addressEntity.address
        }
        //If there is no such wallet in the database, then check in the remote storage
        val dto = getWalletAddressFromRemote(walletId) ?: return null
        val newWalletEntity = dto.toWalletEntity()
        return newWalletEntity?.addressEntity?.address
    }

    /**
     * A missing default fiat currency, or one without a title, counts as NotSupported before the
     * interactor is asked at all.
     */
    private suspend fun isDefaultCurrencySupported(): BuySupportResult {
        val currency = FiatCurrencyManager.getDefaultFiatCurrency()?.title
            ?: return BuySupportResult.NotSupported
        return currencyInteractor.isBuySupported(cryptoCurrency, currency)
    }

    /**
     * The steps run in order on Dispatchers.Default: update is awaited before the substrate is
     * fetched, and price observation starts only after both.
     */
    private suspend fun loadData() = withContext(Dispatchers.Default) {

        ExchangeCurrencyFlow.lastOpenedWalletCurrency = cryptoCurrency

        _currency.value = cryptoCurrency

        updateWalletManager.update(cryptoCurrency)

        _substrate.value = currencyInteractor.getSubstrate(cryptoCurrency)

        observePriceCryptoChanged()
    }

    /**
     * For every period emitted by SharedPeriod, getCryptoChanged is called, and its callback
     * stores the result. The collector lives as long as viewModelScope.
     */
    private fun observePriceCryptoChanged() {
        SharedPeriod.selectWalletPeriodFlow.onEach { period ->
            priceInteractor.getCryptoChanged(period) {
                _priceCryptoChanged.value = it
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Null means "no list yet"; onInitData resets it to null before reloading so the UI can drop
     * the old list.
     */
    private val _transactionsFlow = MutableStateFlow<PagingData<TransactionUtilUi>?>(null)
    val transactionsFlow = _transactionsFlow.asStateFlow()

    /**
     * collect never returns while the flow is active, so the coroutine started in onInitData stays
     * suspended here after loadData.
     */
    private suspend fun observeTransactionsFlow() = withContext(Dispatchers.Default) {
        val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
        transactionsInteractor.transactionsFlow(cryptoCurrency)
            .map { pagingData ->
                var previousTransaction: TransactionDtoEntity? = null
                pagingData.map { entity ->
                    transactionsInteractor.convertToTransactionUtilUi(
                        entity,
                        fiatCurrency,
                        previousTransaction
                    ).also { previousTransaction = entity }
                }
            }
            .cachedIn(viewModelScope)
            .collect { res ->
                _transactionsFlow.value = res
            }
    }

    private suspend fun openTransaction(transactionId: String, walletId: String) =
        withContext(Dispatchers.Main) {
            val statusTransaction =
                transactionsInteractor.getStatusTransaction(transactionId, walletId)
            // Only WAITING transactions open the sell confirmation screen; every other status
            // opens the detail sheet.
            if (statusTransaction == StatusTransaction.WAITING) {
                val bundle = SellConfirmTransactionFragment.bundles(walletId, transactionId)
                _openTransactionWaitingComplete.send(bundle)
            } else {
                val bundle = TransactionDetailBottomSheet.args(transactionId, walletId)
                _openTransactionDetails.send(bundle)
            }
        }


    suspend fun observeFiatBalance(): Flow<String> {
        return balanceInteractor.observeFiatBalance()
    }

    suspend fun observePriceCrypto(): Flow<FormattedResult> {
        return priceInteractor.observeCryptoPrice()
    }

    /**
     * Logs the same analytics event as onClickBuy, then sends the buy bundle carrying the chosen
     * fiat code.
     */
    fun onBuyFiatCurrencySelected(fiatCurrencyCode: String): Job = viewModelScope.launch {
        trackAnalyticsEvent(BuyCryptoLiteAssetsEvents.BUY_CURRENCY_OPEN_FROM_WALLET.value)
        _buyCryptoChannel.send(getBuyCurrencyFragmentBundle(fiatCurrencyCode))
    }

    fun onClickBuy() {
        viewModelScope.launch {
            val isSupported = isDefaultCurrencySupported()
            // The four outcomes lead to: the buy screen, a fiat picker limited to
            // provider-supported currencies, a fixed "not supported" error, or an error showing
            // the interactor's message.
            when (isSupported) {
                is BuySupportResult.Support -> {
                    trackAnalyticsEvent(BuyCryptoLiteAssetsEvents.BUY_CURRENCY_OPEN_FROM_WALLET.value)
                    _buyCryptoChannel.send(getBuyCurrencyFragmentBundle())
                }

                is BuySupportResult.FiatNotSupported -> {
                    // The cached list is copied into an ArrayList so it can go into the dialog
                    // bundle; null is passed for the preselected currency.
                    val providerCurrencies = ArrayList(currencyInteractor.getProviderBuySupportedCurrenciesCache())
                    val bundle = DefaultCurrencyBottomSheetDialog.getBundle(providerCurrencies, null, OperationCryptoProviderType.Buy)
                    _openFiatDialogFlow.send(bundle)
                }

                is BuySupportResult.NotSupported -> {
                    val bundle =
                        ErrorBottomSheetDialog.bundle(
                            ErrorBottomSheetDialog.BundleData(
                                message = getString(com.dradavia.wallet.R.string.msg_this_crypto_is_not_supported)
                            )
                        )
                    _openErrorDialog.send(bundle)
                }

                is BuySupportResult.Error -> {
                    val bundle =
                        ErrorBottomSheetDialog.bundle(
                            ErrorBottomSheetDialog.BundleData(
                                message = isSupported.message
                            )
                        )
                    _openErrorDialog.send(bundle)
                }
            }
        }
    }

    fun onClickRequestFunds() {
        viewModelScope.launch {
            // The whole CryptoCurrency is put under the key "currency_code", read again from the
            // SavedStateHandle rather than from the cryptoCurrency field.
            _openRequestFundsDialogFlow.send(
                bundleOf(
                    "currency_code" to savedStateHandle.get<CryptoCurrency>("TAG_CURRENCY")
                )
            )
        }
    }

    fun onClickSend() {
        viewModelScope.launch {
            // The send flow opens directly only when isHaveOneWallet is true; otherwise the UI
            // shows wallet selection through selectWalletEvent.
            val haveOneWallet = walletInteractor.isHaveOneWallet(cryptoCurrency)
            if(!haveOneWallet){
                //Unless there is exactly one wallet, open the wallet selection screen
                selectWalletEvent.value = cryptoCurrency
            }else{
                //If there is only 1 wallet, open the send flow immediately
                val singleWalletId = walletInteractor.getSingleWalletId(cryptoCurrency)
                openSendFlow(singleWalletId)
            }
        }
    }

    fun onClickTransaction(transactionId: String, walletId: String) {
        viewModelScope.launch {
            // Status lookup and channel send run on Dispatchers.Main inside openTransaction.
            openTransaction(transactionId, walletId)
        }
    }

    fun onContactsChanged() {
        // Does nothing until loadData has set the currency state, because it reads the StateFlow
        // rather than cryptoCurrency.
        currency.value?.let { LocalWalletManager.updateCoinWalletsInDatabase(it.code) }
    }

    fun onInitData() {
        // Cleared synchronously, before the coroutine starts, so stale transactions disappear at
        // once.
        _transactionsFlow.value = null
        viewModelScope.launch {
            // loadData must finish first; observeTransactionsFlow then suspends indefinitely while
            // it collects.
            loadData()
            observeTransactionsFlow()
        }
    }

    /**
     * A null walletID falls back to the single-wallet lookup in getSellCurrencyFragmentBundle.
     */
    fun onSellFiatCurrencySelected(fiatCurrencyCode: String, walletID: String?): Job =
        viewModelScope.launch {
            val bundle = getSellCurrencyFragmentBundle(fiatCurrencyCode, walletID)
            _sellCryptoChannel.send(bundle)
        }

    fun openSendFlow(walletId: String) {
        viewModelScope.launch {
            // Called from onClickSend with the single wallet id, or from the UI after the user
            // selects a wallet.
            val address = getWalletAddressByWalletId(walletId)
            // A null or blank address opens the "no wallets" error dialog instead of the send
            // screen.
            if(address.isNullOrBlank()){
                //Display an error if no wallet address was found
                val bundle =
                    ErrorBottomSheetDialog.bundle(
                        ErrorBottomSheetDialog.BundleData(
                            message = getString(com.dradavia.wallet.R.string.lbl_you_have_no_wallets)
                        )
                    )
                _openErrorDialog.send(bundle)
            }else{
                val bundle = SendAddressFragment.args(cryptoCurrency, address, walletId)
                sendEvent.value = bundle
            }
        }
    }

    suspend fun overrideCurrencyTitle(): String? {
        // The currency may be null here; the interactor receives whatever the SavedStateHandle
        // holds.
        val currency = savedStateHandle.get<CryptoCurrency>("TAG_CURRENCY")
        return currencyInteractor.getCurrencyTitle(currency)
    }

}
