/*
 * Holds the state of an exchange amount entry screen: the send and receive currency pair with its
 * rate object and starting amount, plus the wallet picked for each side. On creation it reads
 * DefinedData from the saved state, publishes it with a zero starting amount, then looks up a
 * default wallet for each currency through the wallet controller. flip swaps wallets and
 * currencies and carries the received amount over as the new send amount, while setEnterAmount and
 * setWallet overwrite the amount or one wallet. The currency getters throw until the first
 * DefinedData is published, so wallet lookups must run after update.
 */
package com.dradavia.wallet.ui.operations.payment.enter.exchange.amount

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.model.analyticstrack.ExchangeProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.ExchangeQuoteRequestDto
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.custom.exchange.switcher.ExchangeViewSwitcherContract.DefinedData
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ExchangeAmountVm(
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Null only until update publishes the pair; the currency and rate getters below throw while
     * it is null.
     */
    internal val _currencies = MutableStateFlow<DefinedData?>(null)
    val sendCurrencyTitle: StateFlow<DefinedData?> = _currencies.asStateFlow()




    private val _walletSendFlow = MutableStateFlow<WalletWithAddressesEntity?>(null)
    val walletSendFlow: StateFlow<WalletWithAddressesEntity?> = _walletSendFlow.asStateFlow()

    private val _walletReceiveFlow = MutableStateFlow<WalletWithAddressesEntity?>(null)
    val walletReceiveFlow: StateFlow<WalletWithAddressesEntity?> = _walletReceiveFlow.asStateFlow()

    private val walletController: IWalletController = WalletController()

    /**
     * Set once from the saved DefinedData in init and written into the DefinedData that update
     * publishes.
     */
    var targetScreen: TargetStateScreen = TargetStateScreen.FromDashboard
        private set

    init {
        val definedData =
            savedStateHandle.get<DefinedData>("TAG_EXCHANGE_AMOUNT")
                ?: throw IllegalStateException("DefinedData can't be the null.")

        targetScreen = definedData.targetScreen

        // Publishing runs in a coroutine, so the analytics event below is sent before the
        // currencies and wallets are set.
        viewModelScope.launch {
            update(definedData)
        }

        trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.OPEN_ENTER_AMOUNT_SCREEN.value)
    }

    /**
     * Reads currencies through the throwing getters, so it must run after _currencies is set, as
     * it does at the end of update. The send lookup filters zero balances and the receive lookup
     * does not; wallets arrive after this returns.
     */
    internal fun detectWallets() {
        viewModelScope.launch {
            val sendCurrency = sendCurrency
            val sendWallet = walletController.getDefaultWalletForCurrency(sendCurrency, true)
            setSendWallet(sendWallet)
            val receiveCurrency = receiveCurrency
            val receiveWallet = walletController.getDefaultWalletForCurrency(receiveCurrency)
            setReceiveWallet(receiveWallet)

        }
    }

    private fun setReceiveWallet(wallet: WalletWithAddressesEntity?) {
        _walletReceiveFlow.value = wallet

    }

    private fun setSendWallet(wallet: WalletWithAddressesEntity?) {
        _walletSendFlow.value = wallet
    }


    /**
     * Whatever amount the incoming data carries, the published copy starts at zero.
     */
    private suspend fun update(definedData: DefinedData) {
        withContext(Dispatchers.Default) {
            val sendCurrency = definedData.sendCurrency
            val receiveCurrency = definedData.receiveCurrency
            val exchangeRateObjType = definedData.exchangeRateObjType

            _currencies.value = DefinedData(
                sendCurrency = sendCurrency,
                receiveCurrency = receiveCurrency,
                initialSendAmount = BigDecimal.ZERO,
                exchangeRateObjType = exchangeRateObjType,
                targetScreen = targetScreen
            )

            detectWallets()

        }
    }

    /**
     * receiveCurrency is read here before the swap below, so the fallback lookup uses the currency
     * that becomes the send side.
     */
    fun flip(receivedAmount: BigDecimal): Job = viewModelScope.launch {
        val swapSendWallet = _walletSendFlow.value
        // A receive wallet with zero balance is replaced by the default wallet of that currency
        _walletSendFlow.value = if (_walletReceiveFlow.value?.wallet?.balance?.toBigDecimalOrNull()?.signum() != 0)
                // "0.00" counts as zero too; an unparsable or missing balance keeps the receive
                // wallet.
                _walletReceiveFlow.value
            else
                walletController.getDefaultWalletForCurrency(receiveCurrency, true)


        _walletReceiveFlow.value = swapSendWallet

        // Amount and swapped currencies are written together in one assignment; for example, send
        // BTC, receive ETH and a received amount of 2 become send ETH, receive BTC with 2 as the
        // send amount. If nothing is published yet, it stays null.
        val copyValue = _currencies.value?.copy()
        copyValue?.run {
            initialSendAmount = receivedAmount
            val send = sendCurrency
            sendCurrency = receiveCurrency
            receiveCurrency = send

        }
        _currencies.value = copyValue

    }

    /**
     * All three getters throw IllegalStateException while _currencies is null.
     */
    val exchangeRate: ExchangeRateObjType
        get() = _currencies.value?.exchangeRateObjType
            ?: throw IllegalStateException("Exchange rate can't be the null")

    val receiveCurrency: CryptoCurrency
        get() = _currencies.value?.receiveCurrency
            ?: throw IllegalStateException("Exchange rate can't be the null")


    val sendCurrency: CryptoCurrency
        get() = _currencies.value?.sendCurrency
            ?: throw IllegalStateException("Exchange rate can't be the null")


    fun setEnterAmount(exchangeQuoteRequestDto: ExchangeQuoteRequestDto) {

        // Changes the current instance itself rather than a copy; does nothing when no pair is
        // published.
        _currencies.value?.let {
          viewModelScope.launch {
              it.initialSendAmount = exchangeQuoteRequestDto.amount()
              _currencies.value = it
          }
        }
    }

    /**
     * Routes by currency code: a wallet matching the send currency goes to the send side, and any
     * other wallet, even one matching neither currency, goes to the receive side. Throws if the
     * wallet has no currency or no pair is published yet.
     */
    fun setWallet(wallet: WalletWithAddressesEntity) {
        val currencyCode = wallet.wallet?.currency
            ?: throw IllegalStateException("Currency is null")


        _currencies.value?.sendCurrency?.let {
            if (currencyCode == it.code) {
                setSendWallet(wallet)
            } else {
                setReceiveWallet(wallet)
            }
        } ?: throw IllegalStateException("Wallet currency is null")
    }


}
