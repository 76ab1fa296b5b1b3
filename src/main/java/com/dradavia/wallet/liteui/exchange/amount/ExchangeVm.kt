/*
 * Holds the state of an exchange amount screen: the currency pair with its rate and starting
 * amount, plus the chosen send and receive wallets, each exposed as a read-only StateFlow.
 * Construction reads the screen's DefinedData from the SavedStateHandle, stores it and then picks
 * both wallets through the wallet controller. Later calls replace a wallet by id, record an
 * entered amount, or flip the direction, which swaps wallets and currencies together. The currency
 * and rate getters read the stored DefinedData and throw while none is held.
 */
package com.dradavia.wallet.liteui.exchange.amount

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.model.analyticstrack.ExchangeLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.ExchangeQuoteRequestDto
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.custom.exchange.switcher.ExchangeViewSwitcherContract.DefinedData
import com.dradavia.wallet.ui.operations.payment.enter.exchange.amount.IWalletController
import com.dradavia.wallet.ui.operations.payment.enter.exchange.amount.WalletController
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ExchangeVm(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Single source for the currency pair, exchange rate, starting wallet id and send amount;
     * every getter and wallet choice reads from here.
     */
    private val _currencies = MutableStateFlow<DefinedData?>(null)
    val sendCurrencyTitle = _currencies.asStateFlow()

    private val _walletSendFlow = MutableStateFlow<WalletWithAddressesEntity?>(null)
    val walletSendFlow = _walletSendFlow.asStateFlow()

    private val _walletReceiveFlow = MutableStateFlow<WalletWithAddressesEntity?>(null)
    val walletReceiveFlow = _walletReceiveFlow.asStateFlow()

    private val walletController: IWalletController = WalletController()

    var targetScreen: TargetStateScreen = TargetStateScreen.FromDashboard
        private set

    init {
        // Construction fails with IllegalStateException unless the navigation arguments carry
        // DefinedData under this key.
        val data = checkNotNull(
            savedStateHandle.get<DefinedData>(
                "TAG_EXCHANGE_AMOUNT_LITE"
            )
        ) { "DefinedData can't be the null." }
        targetScreen = data.targetScreen
        viewModelScope.launch {
            update(data)
        }

        trackAnalyticsEvent(ExchangeLiteCryptoAssetsEvents.OPEN_AMOUNT_SCREEN.value)
    }

    /**
     * A non-blank initialWalletId picks the send wallet directly; otherwise the default wallet for
     * the send currency is used, skipping zero balances. The receive wallet always comes from the
     * receive currency's default, with no balance filter.
     */
    private fun detectWallets() {
        viewModelScope.launch {
            val sendWallet: WalletWithAddressesEntity?

            val walletId = _currencies.value?.initialWalletId
            if (!walletId.isNullOrBlank()) {
                sendWallet = walletController.getWalletByWalletId(walletId)
            } else {
                sendWallet = walletController.getDefaultWalletForCurrency(
                    currency = getSendCurrency(),
                    isFilterByZeroBalance = true
                )
            }

            setSendWallet(sendWallet)
            val receiveWallet = walletController.getDefaultWalletForCurrency(
                currency = getReceiveCurrency()
            )
            setReceiveWallet(
                receiveWallet
            )
        }
    }

    private fun setReceiveWallet(wallet: WalletWithAddressesEntity?) {
        _walletReceiveFlow.value = wallet
    }

    private fun setSendWallet(wallet: WalletWithAddressesEntity?) {
        _walletSendFlow.value = wallet
    }

    /**
     * Routes a wallet to the send or receive side by comparing its currency with the send
     * currency's code, so any non-matching wallet lands on the receive side. Both checks throw if
     * a currency is missing.
     */
    private fun setWallet(wallet: WalletWithAddressesEntity) {
        val receivedCurrencyCode = checkNotNull(wallet.wallet.currency) {
            "Currency is null"
        }
        val currentSendCurrencyCode = checkNotNull(_currencies.value?.sendCurrency) {
            "Wallet currency is null"
        }
        if (receivedCurrencyCode == currentSendCurrencyCode.code) {
            setSendWallet(wallet)
        } else {
            setReceiveWallet(wallet)
        }
    }

    /**
     * The data must be stored before detectWallets runs, because wallet lookup calls
     * getSendCurrency and getReceiveCurrency, which read it.
     */
    private suspend fun update(definedData: DefinedData) {
        withContext(Dispatchers.Default) {
            _currencies.value = definedData
            detectWallets()
        }
    }

    /**
     * Swaps direction: the old send wallet becomes the receive wallet, and the received amount
     * becomes the new send amount, e.g. sending BTC for 2.5 ETH flips to sending 2.5 ETH for BTC.
     */
    fun flip(receivedAmount: BigDecimal): Job = viewModelScope.launch {
        val oldSendWallet = _walletSendFlow.value
        // A receive wallet with zero balance is replaced by the default send wallet of its currency
        if (_walletReceiveFlow.value?.wallet?.balance?.toBigDecimalOrNull()?.compareTo(BigDecimal.ZERO) != 0) {
            _walletSendFlow.value = _walletReceiveFlow.value
        } else {
            _walletSendFlow.value = walletController.getDefaultWalletForCurrency(
                currency = getReceiveCurrency(),
                isFilterByZeroBalance = true
            )
        }
        _walletReceiveFlow.value = oldSendWallet
        // Works on a copy, and assigning that new instance publishes the swapped pair; if nothing
        // is stored, null is written back.
        val new = _currencies.value?.copy()
        new?.initialSendAmount = receivedAmount
        new?.let {
            val tmp = it.sendCurrency
            it.sendCurrency = it.receiveCurrency
            it.receiveCurrency = tmp
        }
        _currencies.value = new
    }

    fun getExchangeRate(): ExchangeRateObjType {
        return checkNotNull(_currencies.value?.exchangeRateObjType) {
            "Exchange rate can't be the null"
        }
    }

    fun getReceiveCurrency(): CryptoCurrency {
        return checkNotNull(_currencies.value?.receiveCurrency) {
            "Exchange rate can't be the null"
        }
    }

    fun getSendCurrency(): CryptoCurrency {
        return checkNotNull(_currencies.value?.sendCurrency) {
            "Exchange rate can't be the null"
        }
    }

    /**
     * Unlike flip, this changes the held DefinedData in place and writes the same instance back.
     */
    fun setEnterAmount(exchangeQuoteRequestDto: ExchangeQuoteRequestDto) {
        val v = _currencies.value
        if (v != null) {
            viewModelScope.launch {
                v.initialSendAmount = exchangeQuoteRequestDto.amount()
                _currencies.value = v
            }
        }
    }

    /**
     * A null or blank id is ignored; otherwise the looked-up wallet goes to whichever side
     * setWallet selects.
     */
    fun setWalletId(walletId: String?) {
        if (walletId == null || walletId.isBlank()) {
            return
        }
        viewModelScope.launch {
            val wallet = walletController.getWalletByWalletId(walletId)
            setWallet(wallet)
        }

    }

}
