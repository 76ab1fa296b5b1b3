/*
 * A ViewModel for an exchange order preview screen reads an ExchangeInfoBundle from saved state,
 * asks for a floating or fixed quote and publishes the amount, the source rows and the warning
 * text through StateFlows. One-shot events go through Channels: progress, error text, navigation
 * and the error dialog. For a fixed rate, a timer is started from the quote's validUntil, and when
 * its callback fires the quote is fetched again with progress shown. Confirming calls the matching
 * pay endpoint, stores the returned transaction locally, then runs a completion step. On success
 * the stored row is replaced and the screen closes; on failure a dialog offers a retry or a jump
 * to the transaction screen.
 */
package com.dradavia.wallet.liteui.exchange.overview

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.model.analyticstrack.ExchangeProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.background.exchange.ExchangeFixedRateTimer
import com.dradavia.wallet.model.background.exchange.ExchangeFixedRateTimerImpl
import com.dradavia.wallet.model.helper.toEntity
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.notification.OpenApplicationTpeEnum
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.ExchangeFixQuoteResponseDto
import com.dradavia.wallet.model.util.payment.ExchangeQuoteRequestDto
import com.dradavia.wallet.model.util.payment.ExchangeQuoteResponseDto
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.wallet.toCryptoCurrency
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.dialog.exchange.error.ExchangeConfirmTransactionErrorDialog
import com.dradavia.wallet.ui.operations.payment.enter.exchange.overview.CompleteTransactionInteractor
import com.dradavia.wallet.ui.operations.payment.enter.exchange.overview.ExchangeFixedInfoOverviewBundle
import com.dradavia.wallet.ui.operations.payment.enter.exchange.overview.ExchangeFloatingInfoOverviewBundle
import com.dradavia.wallet.ui.operations.payment.enter.exchange.overview.ExchangeInfoBundle
import com.dradavia.wallet.ui.operations.payment.enter.exchange.overview.ExchangeInfoItemUi
import com.dradavia.wallet.ui.operations.payment.enter.exchange.overview.ExchangeOverviewUiInteractor
import com.dradavia.wallet.ui.operations.payment.enter.exchange.overview.ExchangeOverviewWebInteractor
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import com.dradavia.wallet.ui.transaction.single.TransactionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class OverviewExchangeVm(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Holds the last transaction written by saveTransactionToDb, including the completed one. The
     * retry and close-to-transaction actions read it, so they always act on the latest stored
     * copy.
     */
    private var incompletedClientTransactionDto: ClientTransactionDto? = null

    private val _amount = MutableStateFlow("")
    val amount = _amount.asStateFlow()

    private val _source = MutableStateFlow<List<ExchangeInfoItemUi>?>(null)
    val source = _source.asStateFlow()

    private val _warningInfo = MutableStateFlow("")
    val warningInfo = _warningInfo.asStateFlow()

    /**
     * Channel() is rendezvous by default, so each send suspends until the UI collects it. Each
     * event reaches one collector exactly once.
     */
    internal val _progress = Channel<Boolean>()
    val progress = _progress.receiveAsFlow()

    /**
     * The target screen comes paired with an optional bundle. The bundle is null when the pay call
     * returns no data or the target is not FromWallet.
     */
    private val _closeScreen = Channel<Pair<TargetStateScreen, Bundle?>>()
    val closeScreen = _closeScreen.receiveAsFlow()
    private val _closeScreenToTransaction = Channel<Bundle>()
    val closeScreenToTransaction = _closeScreenToTransaction.receiveAsFlow()
    internal val _transactionConfirmationError = Channel<Bundle>()
    val transactionConfirmationError = _transactionConfirmationError.receiveAsFlow()

    private val _errorMessageEvent = Channel<String>()
    val errorMessageEvent = _errorMessageEvent.receiveAsFlow()

    /**
     * Starts as FromDashboard and is replaced in init by the bundle's targetScreen when a bundle
     * is present.
     */
    private var targetScreen: TargetStateScreen = TargetStateScreen.FromDashboard

    private val uiInteractor = ExchangeOverviewUiInteractor()
    private val webInteractor = ExchangeOverviewWebInteractor()
    private val exchangeFixedRateTimer: ExchangeFixedRateTimer = ExchangeFixedRateTimerImpl()

    /**
     * Null when the arguments lack this key. Then updateView returns at once and onClickExchange
     * throws.
     */
    internal var exchangeRequestDto: ExchangeInfoBundle? = savedStateHandle["TAG_QUOTE_EXCHANGE_LITE"]
    /**
     * The timer observer is registered before the first quote request is launched. The analytics
     * event fires as soon as the ViewModel is created, without waiting for the quote.
     */
    init {
        targetScreen = exchangeRequestDto?.targetScreen ?: TargetStateScreen.FromDashboard
        observeExchangeTimer()
        viewModelScope.launch {
            updateView(exchangeRequestDto)
        }
        trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.OPEN_ORDER_PREVIEW_SCREEN.value)
    }

    /**
     * Does nothing for a null bundle. Both branches throw IllegalStateException when the request
     * amount is null. Each outcome is mapped onto the state flows or the event channels.
     */
    internal suspend fun updateView(exchangeRequestDto: ExchangeInfoBundle?){
        exchangeRequestDto?: return
        _amount.value = uiInteractor.getAmount(exchangeRequestDto)

        when (exchangeRequestDto.exchangeRateType) {
            ExchangeRateObjType.Floating -> {
                val result = this.webInteractor.quoteFloatingProvider(
                    providerCode = exchangeRequestDto.providerCode,
                    exchangeRequestDto = ExchangeQuoteRequestDto(
                        fromCurrency = exchangeRequestDto.getFromCurrency(),
                        toCurrency = exchangeRequestDto.getToCurrency(),
                        amount = exchangeRequestDto.exchangeRequestDto?.amount ?: throw IllegalStateException("Amount cant be null")
                    )
                )
                // SuccessQuote is generic, so data is cast by rate type. Floating expects
                // ExchangeQuoteResponseDto and Fixed expects ExchangeFixQuoteResponseDto.
                when (result) {
                    is ExchangeOverviewWebInteractor.SuccessQuote<*> -> {
                        val params = ExchangeFloatingInfoOverviewBundle(
                            requestDto = result.data as ExchangeQuoteResponseDto,
                            bundle = exchangeRequestDto
                        )
                        _source.value = uiInteractor.getFloatingSources(params)
                        _warningInfo.value = uiInteractor.getWarningInfo(exchangeRequestDto)

                    }
                    is ExchangeOverviewWebInteractor.ErrorQuote -> {
                        _progress.send(false)
                        _errorMessageEvent.send(result.message)
                    }
                    else -> {
                        _progress.send(false)
                        // Progress is hidden before throwing, so the UI is not left spinning when
                        // the result type is unknown.
                        throw IllegalStateException("Unknown type of received parameters in quote method.")
                    }
                }
            }

            ExchangeRateObjType.Fixed -> {

                val result = this.webInteractor.quoteFixedProvider(
                    providerCode = exchangeRequestDto.providerCode,
                    exchangeRequestDto = ExchangeQuoteRequestDto(
                        fromCurrency = exchangeRequestDto.getFromCurrency(),
                        toCurrency = exchangeRequestDto.getToCurrency(),
                        amount = exchangeRequestDto.exchangeRequestDto?.amount ?: throw IllegalStateException("Amount cant be null")
                    )
                )
                when (result) {
                    is ExchangeOverviewWebInteractor.SuccessQuote<*> -> {
                        val quote = result.data as ExchangeFixQuoteResponseDto
                        // Stores the fresh quoteId into the fixed request that exchangePayFixed
                        // sends later, so paying uses the latest quote. If fixedExchangeRequestDto
                        // is null, nothing is stored.
                        exchangeRequestDto.fixedExchangeRequestDto?.quoteId = quote.quoteId
                        // The timer is restarted from this quote's expiry. Each refresh started by
                        // the timer therefore sets the next expiry.
                        exchangeFixedRateTimer.initialStartEvent(quote.validUntil)
                        _progress.send(false)
                        _source.value =
                            uiInteractor.getFixedSources(ExchangeFixedInfoOverviewBundle(exchangeRequestDto, quote))
                        _warningInfo.value = uiInteractor.getWarningInfo(exchangeRequestDto)
                    }
                    is ExchangeOverviewWebInteractor.ErrorQuote -> {
                        _progress.send(false)
                        // On failure the timer is started with null instead of a quote expiry.
                        exchangeFixedRateTimer.initialStartEvent(null)
                        _errorMessageEvent.send(result.message)
                    }
                    else -> {
                        _progress.send(false)
                        exchangeFixedRateTimer.initialStartEvent(null)
                        throw IllegalStateException("Unknown type of received parameters in quote method.")
                    }
                }
            }
        }
    }

    /**
     * The timer is released before the base class clears viewModelScope.
     */
    override fun onCleared() {
        exchangeFixedRateTimer.onCleared()
        super.onCleared()
    }

    /**
     * Only fixed-rate bundles register a callback. The callback is not suspending, so it launches
     * a coroutine to show progress and then re-runs updateView. In the fixed branch, updateView
     * sends progress false on every outcome.
     */
    private fun observeExchangeTimer() {
        if (exchangeRequestDto?.exchangeRateType == ExchangeRateObjType.Fixed) {
            exchangeFixedRateTimer.observeTimer {
                viewModelScope.launch {
                    _progress.send(true)
                    updateView(exchangeRequestDto)
                }
            }
        }
    }

    /**
     * Throws on the calling thread if no bundle was passed. Otherwise it shows progress and sends
     * the pay request in viewModelScope.
     */
    fun onClickExchange() {
        if (exchangeRequestDto == null) throw Exception("ExchangeInfoBundle can't be a null.")

        viewModelScope.launch {
            _progress.send(true)

            // The floating path sends exchangeRequestDto. The fixed path sends
            // fixedExchangeRequestDto, which carries the quoteId set by the latest quote. Either
            // path throws if its request is null.
            val call = when (exchangeRequestDto!!.exchangeRateType) {
                ExchangeRateObjType.Floating -> {
                    ClientInstance.paymentProviderRetrofitInstance.exchangePayFloating(
                        providerCode = exchangeRequestDto!!.providerCode, exchangeRequestDto = exchangeRequestDto?.exchangeRequestDto ?: throw Exception("exchangeRequestDto can't be a null.")
                    )
                }
                ExchangeRateObjType.Fixed -> {
                    ClientInstance.paymentProviderRetrofitInstance.exchangePayFixed(
                        providerCode = exchangeRequestDto!!.providerCode, exchangeRequestDto = exchangeRequestDto?.fixedExchangeRequestDto ?: throw Exception("fixedExchangeRequestDto can't be a null.")
                    )
                }
            }

            val result: ExchangeOverviewWebInteractor.ExchangePayResult =
                this@OverviewExchangeVm.webInteractor.executeExchange(call)
            checkPayResult(result)
        }
    }

    /**
     * A Success with null data closes the screen with no bundle. Non-null data is cast to
     * ClientTransactionDto, saved first, then completed. ExchangeError hides progress and emits
     * the message; any other result type is ignored.
     */
    private suspend fun checkPayResult(result: ExchangeOverviewWebInteractor.ExchangePayResult) {
        when (result) {
            is ExchangeOverviewWebInteractor.Success<*> -> {
                val data = result.data
                if (data == null) {
                    _closeScreen.send(targetScreen to null)
                } else {
                    trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.COMPLETED_EXCHANGE_PAYMENT_SUCCESS.value)
                    val transaction = data as ClientTransactionDto
                    saveTransactionToDb(transaction)
                    completeTransaction(transaction)
                }
            }

            is ExchangeOverviewWebInteractor.ExchangeError -> {
                _progress.send(false)
                _errorMessageEvent.send(result.message)
            }

            else -> Unit
        }
    }

    /**
     * Returns silently when the wallet id is missing or blank, so no close event or dialog is
     * sent. The callback is not suspending, so the deletion, save and dialog helpers each launch
     * their own coroutine.
     */
    private suspend fun completeTransaction(transaction: ClientTransactionDto) {
        val walletId = transaction.wallet?.walletId ?: return
        if (walletId.isBlank()) return
        CompleteTransactionInteractor(transaction, walletId) {
            if (it.isSuccess) {
                val result = it.getOrNull() as ClientTransactionDto
                // The row stored before completion is removed by the original transactionNumber.
                // The completed result is then inserted, which also closes the screen.
                deleteTransaction(transaction.transactionNumber)
                saveCompletedTransactionToDb(result)
            }
            it.exceptionOrNull()?.let {
                showConfirmationErrorDialog(it.message)
            }
        }.completeTransaction()
    }

    /**
     * A null id skips deletion.
     */
    private fun deleteTransaction(transactionId: String?) = viewModelScope.launch {
        transactionId ?: return@launch
        App.localDbInstance.transactionDao().deleteTransaction(transactionId)
    }

    /**
     * The DB insert finishes before the close event is sent, so the next screen can read the
     * completed transaction.
     */
    private fun saveCompletedTransactionToDb(transaction: ClientTransactionDto) = viewModelScope.launch {
        saveTransactionToDb(transaction)
        _closeScreen.send(targetScreen to getTargetScreenBundle(transaction))
    }

    private suspend fun saveTransactionToDb(clientTransactionDto: ClientTransactionDto) {
        incompletedClientTransactionDto = clientTransactionDto
        App.localDbInstance.transactionDao()
            .insert(clientTransactionDto.toEntity())
    }

    /**
     * Only FromWallet targets get a bundle; every other target closes with null.
     */
    private suspend fun getTargetScreenBundle(clientTransactionDto: ClientTransactionDto): Bundle? {
        return when (targetScreen) {
            TargetStateScreen.FromWallet -> getFromWalletBundle(clientTransactionDto)
            else -> null
        }
    }

    /**
     * Bundle(3) is sized for the three entries. Returns null if the transaction has no wallet id
     * or that wallet is not in the local DB.
     */
    private suspend fun getFromWalletBundle(clientTransactionDto: ClientTransactionDto): Bundle? {
        val walletId: String = clientTransactionDto.wallet?.walletId ?: return null
        val wallet = App.localDbInstance.walletsDao().getWalletById(walletId) ?: return null
        val isFiatPrimary = CurrencyManager.newInstance().isFiatBalancePrimary()
        return Bundle(3).apply {
            putString("target_wallet_id", wallet.wallet.walletId)
            putString("target_is_token", wallet.wallet.tokenContract)
            putBoolean("TAG_FIAT_PRIMARY", isFiatPrimary)
        }
    }

    /**
     * Needs both the wallet id and the transaction number. If either is missing it returns null,
     * and the close-to-transaction event is then skipped.
     */
    private fun getArgs(transaction: ClientTransactionDto?): Bundle? {
        transaction ?: return null
        val walletId: String = transaction.wallet?.walletId ?: return null
        val transactionHash: String = transaction.transactionNumber ?: return null
        return TransactionFragment.getTransactionScreenBundle(
            walletId, transactionHash, OpenApplicationTpeEnum.AsSingleTop
        )
    }

    fun onCloseWithFailedTransactionConfirmation() = viewModelScope.launch {
        val args = getArgs(incompletedClientTransactionDto) ?: return@launch
        _closeScreenToTransaction.send(args)
    }

    private fun showConfirmationErrorDialog(errorMessage: String?) = viewModelScope.launch {
        val args = ExchangeConfirmTransactionErrorDialog.bundle(errorMessage)
        _transactionConfirmationError.send(args)
    }

    /**
     * Runs on Dispatchers.IO and retries completion with the last stored transaction. If none was
     * stored, only the progress event is sent.
     */
    fun onRetryConfirmTransaction() = viewModelScope.launch(Dispatchers.IO) {
        _progress.send(true)
        incompletedClientTransactionDto?.let { completeTransaction(it) }
    }

    /**
     * For a token, the platform name and a slash prefix the coingeckoId. For example, platform
     * name "P" and id "c" give "P/c", while a plain coin gives just "c". Returns an empty string
     * when the wallet cannot be converted.
     */
    private fun ExchangeInfoBundle.getFromCurrency(): String {
        return sendWallet.toCryptoCurrency()?.let {
            if (it.isToken) ((it.item as CryptoCurrency.Token).platform.name + "/") + it.coingeckoId
            else it.coingeckoId
        } ?: ""
    }

    /**
     * Builds the receive side the same way getFromCurrency builds the send side.
     */
    private fun ExchangeInfoBundle.getToCurrency(): String {
        return receiveWallet.toCryptoCurrency()?.let {
            if (it.isToken) ((it.item as CryptoCurrency.Token).platform.name + "/") + it.coingeckoId
            else it.coingeckoId
        } ?: ""
    }
}
