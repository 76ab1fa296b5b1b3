/*
 * Runs the exchange order preview screen. The exchange setup is read from saved state, and the
 * view model asks for a floating or fixed quote. It publishes the amount, the detail rows and the
 * warning text as state flows, and it sends one-shot progress, close and error events through
 * channels. On confirm it sends the pay call, stores the returned transaction locally and
 * completes it through CompleteTransactionInteractor. When completion succeeds it swaps the stored
 * record for the completed one and closes the screen. For fixed rates, each timer callback fetches
 * a fresh quote, which restarts the timer with the new expiry.
 */
package com.dradavia.wallet.ui.operations.payment.enter.exchange.overview

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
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
import com.dradavia.wallet.model.util.payment.ExchangeFixQuoteResponseDto
import com.dradavia.wallet.model.util.payment.ExchangeQuoteRequestDto
import com.dradavia.wallet.model.util.payment.ExchangeQuoteResponseDto
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.dialog.exchange.error.ExchangeConfirmTransactionErrorDialog
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import com.dradavia.wallet.ui.transaction.single.TransactionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * All input comes from the saved-state bundle read in init. If that bundle is absent, the screen
 * flows keep their initial values and onClickExchange throws.
 */
class ExchangeOverviewVm(savedStateHandle: SavedStateHandle) : BaseViewModel() {

    private val _amount = MutableStateFlow("")
    val amount = _amount.asStateFlow()

    private val _source = MutableStateFlow<List<ExchangeInfoItemUi>?>(null)
    val source = _source.asStateFlow()

    private val _warningInfo = MutableStateFlow("")
    val warningInfo = _warningInfo.asStateFlow()

    /**
     * These are rendezvous channels rather than state flows, so each event reaches one collector
     * once. A send suspends until the UI collects it.
     */
    private val _progress = Channel<Boolean>()
    val progress = _progress.receiveAsFlow()

    private val _closeScreen = Channel<Pair<TargetStateScreen, Bundle?>>()
    val closeScreen = _closeScreen.receiveAsFlow()

    private val _closeScreenToTransaction = Channel<Bundle>()
    val closeScreenToTransaction = _closeScreenToTransaction.receiveAsFlow()

    private val _transactionConfirmationError = Channel<Bundle>()
    val transactionConfirmationError = _transactionConfirmationError.receiveAsFlow()

    /**
     * Holds the last transaction passed to saveTransactionToDb. Retry and close-after-failure read
     * it, so both do nothing until a pay call has returned a transaction.
     */
    private var incompletedClientTransactionDto: ClientTransactionDto? = null

    /**
     * This object is mutated on purpose: a fixed quote writes its quoteId into
     * fixedExchangeRequestDto, which onClickExchange later sends with the pay call.
     */
    private var exchangeRequestDto: ExchangeInfoBundle?
    private var targetScreen: TargetStateScreen = TargetStateScreen.FromDashboard
    private val uiInteractor = ExchangeOverviewUiInteractor()
    private val webInteractor = ExchangeOverviewWebInteractor()
    private val exchangeFixedRateTimer: ExchangeFixedRateTimer = ExchangeFixedRateTimerImpl()

    init {
        exchangeRequestDto = savedStateHandle.get<ExchangeInfoBundle?>("TAG_QUOTE_EXCHANGE")
        targetScreen = exchangeRequestDto?.targetScreen ?: TargetStateScreen.FromDashboard
        // The timer callback is registered before the first quote request is launched below.
        observeExchangeTimer()
        viewModelScope.launch {
            updateView(exchangeRequestDto)
        }

        trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.OPEN_ORDER_PREVIEW_SCREEN.value)
    }

    /**
     * Builds the quote request from the two currency strings and the amount, then calls the
     * floating or fixed endpoint. It throws when the amount is missing or when the result is of an
     * unknown type. The fixed branch also stores the quoteId, starts the timer with validUntil and
     * hides progress on success. On any fixed failure it calls initialStartEvent with null.
     */
    private suspend fun updateView(data: ExchangeInfoBundle?) {
        if (data == null) return

        _amount.value = uiInteractor.getAmount(data)

        when (data.exchangeRateType) {
            ExchangeRateObjType.Floating -> {
                val providerCode = data.providerCode
                val exchangeQuoteRequestDto = ExchangeQuoteRequestDto(
                    getFromCurrency(data),
                    getToCurrency(data),
                    data.exchangeRequestDto?.amount ?: throw IllegalStateException("Amount cant be null")
                )
                val responseResult = webInteractor.quoteFloatingProvider(providerCode, exchangeQuoteRequestDto)
                when(responseResult) {
                    is ExchangeOverviewWebInteractor.SuccessQuote<*> -> {
                        // This unchecked cast throws ClassCastException if the floating quote
                        // result carries any other payload type.
                        val quoteDto = responseResult.data as ExchangeQuoteResponseDto
                        val exchangeFloatingInfoOverviewBundle = ExchangeFloatingInfoOverviewBundle(data, quoteDto)
                        val source = uiInteractor.getFloatingSources(exchangeFloatingInfoOverviewBundle)
                        _source.value = source
                        _warningInfo.value = uiInteractor.getWarningInfo(data)
                    }
                    is ExchangeOverviewWebInteractor.ErrorQuote -> {
                        _progress.send(false)
                        showErrorDialogs(responseResult.message)
                    }
                    else -> {
                        _progress.send(false)
                        throw IllegalStateException("Unknown type of received parameters in quote method.")
                    }
                }
            }
            ExchangeRateObjType.Fixed -> {
                val providerCode = data.providerCode
                val exchangeQuoteRequestDto = ExchangeQuoteRequestDto(
                    getFromCurrency(data),
                    getToCurrency(data),
                    data.exchangeRequestDto?.amount ?: throw IllegalStateException("Amount cant be null")
                )
                val responseResult = webInteractor.quoteFixedProvider(providerCode, exchangeQuoteRequestDto)
                when(responseResult) {
                    is ExchangeOverviewWebInteractor.SuccessQuote<*> -> {
                        val quoteDto = responseResult.data as ExchangeFixQuoteResponseDto
                        // The quote id must reach the pay request so that exchangePayFixed refers
                        // to this quote. If fixedExchangeRequestDto is null, the id is silently
                        // dropped.
                        data.fixedExchangeRequestDto?.quoteId = quoteDto.quoteId

                        //start timer
                        exchangeFixedRateTimer.initialStartEvent(quoteDto.validUntil)
                        _progress.send(false)

                        val exchangeFixedInfoOverviewBundle = ExchangeFixedInfoOverviewBundle(data, quoteDto)
                        val source = uiInteractor.getFixedSources(exchangeFixedInfoOverviewBundle)
                        _source.value = source
                        _warningInfo.value = uiInteractor.getWarningInfo(data)
                    }
                    is ExchangeOverviewWebInteractor.ErrorQuote -> {
                        _progress.send(false)
                        exchangeFixedRateTimer.initialStartEvent(null)
                        showErrorDialogs(responseResult.message)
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
     * The null check throws on the caller's thread before any coroutine starts. The pay call
     * itself runs in viewModelScope, with progress shown first.
     */
    fun onClickExchange() {
        if (exchangeRequestDto == null)
            throw Exception("ExchangeInfoBundle can't be a null.")

        viewModelScope.launch {
            _progress.send(true)
            val data = exchangeRequestDto!!
            val providerCode = data.providerCode
            val exchangeApiInstance = ClientInstance.paymentProviderRetrofitInstance
            // The !! assumes the rate type is set. Each branch throws if its own request object is
            // missing, so a Fixed bundle needs fixedExchangeRequestDto, and its quoteId is set by
            // updateView.
            val call = when(exchangeRequestDto?.exchangeRateType!!) {
                ExchangeRateObjType.Floating -> {
                    val requestDto = exchangeRequestDto?.exchangeRequestDto ?: throw Exception("exchangeRequestDto can't be a null.")
                    exchangeApiInstance.exchangePayFloating(providerCode = providerCode, exchangeRequestDto = requestDto)
                }
                ExchangeRateObjType.Fixed -> {
                    val fixedRequestDto = exchangeRequestDto?.fixedExchangeRequestDto ?: throw Exception("fixedExchangeRequestDto can't be a null.")
                    exchangeApiInstance.exchangePayFixed(providerCode = providerCode, exchangeRequestDto = fixedRequestDto)
                }
            }

            val result: ExchangeOverviewWebInteractor.ExchangePayResult = webInteractor.executeExchange(call)
            checkPayResult(result)
        }
    }

    /**
     * A Success whose data is not a ClientTransactionDto closes the screen at once with no bundle.
     * A transaction is tracked, stored as incomplete and then completed. ExchangeError hides
     * progress and shows the error dialog. Any other result type is ignored, and progress stays
     * visible.
     */
    private suspend fun checkPayResult(result: ExchangeOverviewWebInteractor.ExchangePayResult) {
        when(result) {
            is ExchangeOverviewWebInteractor.Success<*> -> {
                val payResult = result.data as? ClientTransactionDto
                if (payResult == null) {
                    _closeScreen.send(Pair(targetScreen, null))
                }
                else {
                    trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.COMPLETED_EXCHANGE_PAYMENT_SUCCESS.value)

                    // The record is saved before completion so that, if completion fails, both the
                    // local row and incompletedClientTransactionDto remain. The retry and
                    // close-after-failure actions depend on that.
                    saveTransactionToDb(payResult)
                    completeTransaction(payResult)
                }
            }
            is ExchangeOverviewWebInteractor.ExchangeError -> {
                _progress.send(false)
                showErrorDialogs(result.message)
            }
            else -> {}
        }
    }

    /**
     * Only fixed-rate exchanges observe the timer. Each callback shows progress and calls
     * updateView, which requests a new quote and, on success, restarts the timer with the new
     * validUntil.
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
     * Joins the platform name and the coin id with a slash; for example, platform "ethereum" and
     * id "usd-coin" give "ethereum/usd-coin".
     */
    private fun formatTokenWithPlatform(token: Token): String {
        return "${token.platform.name}/${token.coinGeckoId}"
    }

    /**
     * Wallet tokens are sent as platform/id, while plain currencies fall back to their CoinGecko
     * id. Null data yields an empty string, though updateView only passes non-null data.
     */
    private fun getFromCurrency(data: ExchangeInfoBundle?): String {
        if (data == null) return ""

        return data.sendWallet.token?.let {
            formatTokenWithPlatform(it)
        } ?: run { data.sendCurrency.getCurrencyCoinGeckoID() }
    }

    private fun getToCurrency(data: ExchangeInfoBundle?): String {
        if (data == null) return ""

        return data.receiveWallet.token?.let {
            formatTokenWithPlatform(it)
        } ?: run { data.receiveCurrency.getCurrencyCoinGeckoID() }
    }

    /**
     * The timer is released before the base cleanup, so no refresh callback outlives the view
     * model.
     */
    public override fun onCleared() {
        exchangeFixedRateTimer.onCleared()
        super.onCleared()
    }

    /**
     * Returns the launched Job without awaiting it. A null transaction number deletes nothing.
     */
    private fun deleteTransaction(txNumber: String?) = viewModelScope.launch {
        txNumber?.let {
            App.localDbInstance.transactionDao().deleteTransaction(it)
        }
    }

    /**
     * Completion reports back through a callback. On success the local row under the original
     * transaction number is deleted, and the returned transaction is saved, which then closes the
     * screen; the delete and the save run in separately launched coroutines. A failure that
     * carries an exception posts the confirmation error dialog with its message.
     */
    private suspend fun completeTransaction(transactionClientDto: ClientTransactionDto) {
        val callback: (result: Result<ClientTransactionDto>) -> Unit = { result ->
            if (result.isSuccess) {
                val savedTransaction = result.getOrThrow()
                deleteTransaction(transactionClientDto.transactionNumber)
                saveCompletedTransactionToDb(savedTransaction)
            }
            if (result.isFailure) {
                result.exceptionOrNull()?.let {
                    showConfirmationErrorDialog(it.message)
                }
            }
        }

        val walletId = transactionClientDto.wallet?.walletId
        // A null or blank wallet id returns without completing the transaction and without hiding
        // progress.
        if (walletId.isNullOrBlank()) return

        CompleteTransactionInteractor(
            clientTransactionDto = transactionClientDto,
            walletId = walletId,
            completion = callback
        ).completeTransaction()
    }

    /**
     * Sends the transaction screen arguments for the stored incomplete transaction. Nothing is
     * sent if its wallet id or transaction number is null.
     */
    fun onCloseWithFailedTransactionConfirmation() = viewModelScope.launch {
        val args = getArgs(incompletedClientTransactionDto)
        args?.let {
            _closeScreenToTransaction.send(it)
        }
    }

    /**
     * Runs on the IO dispatcher. Progress is shown even when there is no stored transaction to
     * retry.
     */
    fun onRetryConfirmTransaction() = viewModelScope.launch(Dispatchers.IO) {
        _progress.send(true)
        incompletedClientTransactionDto?.let {
            completeTransaction(it)
        }
    }

    /**
     * Yields a bundle only when both the wallet id and the transaction number are non-null; the
     * return inside the nested let leaves the whole function.
     */
    private fun getArgs(transactionClientDto: ClientTransactionDto?): Bundle? {
        transactionClientDto?.let {
            val walletId = it.wallet?.walletId
            walletId?.let { walId ->
                val txNumber = it.transactionNumber
                txNumber?.let { txNum ->
                    return TransactionFragment.getTransactionScreenBundle(
                        walId, txNum, OpenApplicationTpeEnum.AsSingleTop
                    )
                }
            }
        }

        return null
    }

    /**
     * Returns null when the wallet is not in the local database. Bundle(3) sizes the bundle for
     * the three entries, and target_is_token holds the wallet's tokenContract string.
     */
    private suspend fun getFromWalletBundle(transactionClientDto: ClientTransactionDto): Bundle? {
        val targetWalletId = transactionClientDto.wallet?.walletId ?: return null
        val wallet = App.localDbInstance.walletsDao().getWalletById(targetWalletId) ?: return null
        val isFiatPrimaryBalance = CurrencyManager.newInstance().isFiatBalancePrimary()
        return Bundle(3).apply {
            putString("target_wallet_id", wallet.wallet.walletId)
            putString("target_is_token", wallet.wallet.tokenContract)
            putBoolean("TAG_FIAT_PRIMARY", isFiatPrimaryBalance)
        }
    }

    /**
     * Only a FromWallet target gets extra arguments; every other target closes with a null bundle.
     */
    private suspend fun getTargetScreenBundle(transactionClientDto: ClientTransactionDto): Bundle? {
        return when(targetScreen) {
            TargetStateScreen.FromWallet -> getFromWalletBundle(transactionClientDto)
            else -> null
        }
    }

    /**
     * Also overwrites incompletedClientTransactionDto. When called from
     * saveCompletedTransactionToDb, it therefore holds the completed transaction.
     */
    private suspend fun saveTransactionToDb(transactionClientDto: ClientTransactionDto) {
        incompletedClientTransactionDto = transactionClientDto
        val transactionDao = App.localDbInstance.transactionDao()
        transactionDao.insert(transactionClientDto.toEntity())
    }

    /**
     * Inserts the completed transaction and only then sends the close event, with the target
     * bundle built after the insert.
     */
    private fun saveCompletedTransactionToDb(transactionClientDto: ClientTransactionDto) = viewModelScope.launch {
        saveTransactionToDb(transactionClientDto)
        _closeScreen.send(Pair(targetScreen, getTargetScreenBundle(transactionClientDto)))
    }

    /**
     * Wraps the message in the dialog's argument bundle and hands it to the UI through the error
     * channel.
     */
    private fun showConfirmationErrorDialog(message: String?) = viewModelScope.launch {
        val dialogArgs = ExchangeConfirmTransactionErrorDialog.bundle(message)
        _transactionConfirmationError.send(dialogArgs)
    }

}
