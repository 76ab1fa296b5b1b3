/*
 * Drives a confirmation screen for a pending sell or exchange transaction: it loads the
 * transaction from saved state or from the server, fills StateFlows with sender, receiver, amounts
 * and an estimated fee, and on send signs and broadcasts the transfer. Init stores the
 * ClientTransactionDto in a shared field that every display getter reads, and updateUi then fills
 * the flows and starts a fee estimate chosen by token or coin family. Fee callbacks enable the
 * button and feed the fiat and crypto totals. onClickSend checks funds, builds a signed hex, posts
 * it, deletes the local transaction record and signals the screen to close; failures reach the UI
 * as one-shot channel events.
 */
package com.dradavia.wallet.liteui.sell.confirm

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.analyticstrack.ExchangeLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.SellLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.FeeRateEnum
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.helper.symbolByCurrencyTitle
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.getFeeRateProcessingModesForCoin
import com.dradavia.wallet.model.helper.getFeeRateProcessingModesForEthereum
import com.dradavia.wallet.model.helper.getFeeRateProcessingModesForXrp
import com.dradavia.wallet.model.helper.getUserGasTankWallet
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.isToken
import com.dradavia.wallet.model.helper.transaction.cancel.CancelTransactionManager
import com.dradavia.wallet.model.helper.transaction.cancel.ICancelTransactionManager
import com.dradavia.wallet.model.helper.crypto.buildTransactionRequestDto
import com.dradavia.wallet.model.helper.crypto.getHexForCoin
import com.dradavia.wallet.model.helper.crypto.getHexForToken
import com.dradavia.wallet.model.helper.crypto.eth.getInputDataHexFormat
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.payment.provider.getIconProvider
import com.dradavia.wallet.model.network.transaction.RemoteTransactionEntryPoint
import com.dradavia.wallet.model.util.getToolbarIconByTitleCurrencyLite
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.crypto.DEFAULT_DECIMAL_PLACES
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCoinType
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.DirectionTransaction
import com.dradavia.wallet.model.util.web.currency.toCryptoCurrency
import com.dradavia.wallet.model.util.web.providers.payment.PaymentTypeDto
import com.dradavia.wallet.model.util.web.token.toCryptoCurrency
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.dialog.exchange.send.interactor.ExchangeSelectSendCurrencyInteractor
import com.dradavia.wallet.ui.dialog.exchange.send.interactor.IExchangeSelectSendCurrencyInteractor
import com.dradavia.wallet.ui.operations.payment.enter.sell.send.ImageCurrencyBundle
import com.dradavia.wallet.ui.operations.payment.enter.sell.send.XrpDestinationTagUiBundle
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import wallet.core.jni.CoinType

/**
 * Keeps screen state in private MutableStateFlows exposed read-only, and uses three buffered
 * channels for one-shot navigation and dialog events; some backing flows and fields are internal,
 * so code elsewhere in the module can write them directly.
 */
class SellConfirmTransactionVm(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Holds the transaction amount followed by the currency code; it stays empty until updateUi
     * runs.
     */
    private val _cryptoAmount = MutableStateFlow<String>("")

    val cryptoAmount: StateFlow<String> = _cryptoAmount.asStateFlow()

    /**
     * Holds the fiat amount prefixed by the currency symbol, built by fiatAmountText.
     */
    private val _fiatAmount = MutableStateFlow<String>("")

    val fiatAmount: StateFlow<String> = _fiatAmount.asStateFlow()

    /**
     * Receives the labelTime of the fee option the estimate picked; it stays empty if no estimate
     * arrives.
     */
    internal val _processingSpeed = MutableStateFlow<String>("")

    val processingSpeed: StateFlow<String> = _processingSpeed.asStateFlow()

    /**
     * Receives the text built from lbl_blockchain_fee_dynamic with the fee in fiat.
     */
    internal val _blockchainFee = MutableStateFlow<String>("")

    val blockchainFee: StateFlow<String> = _blockchainFee.asStateFlow()

    /**
     * Stays false until a fee estimate succeeds; fee errors set it back to false.
     */
    private val _manageNextButtonFlow = MutableStateFlow(false)

    val manageNextButtonFlow: StateFlow<Boolean> = _manageNextButtonFlow.asStateFlow()

    /**
     * Holds a string resource id: lbl_next at start, lbl_confirm after a coin fee estimate,
     * lbl_send after a token fee estimate, and lbl_not_enough_funds when an estimate fails.
     */
    private val _nextButtonTitle = MutableStateFlow(R.string.lbl_next)

    val nextButtonTitle: StateFlow<Int> = _nextButtonTitle.asStateFlow()

    private val _fromWalletIcon = MutableStateFlow<ImageCurrencyBundle?>(null)

    val fromWalletIcon: StateFlow<ImageCurrencyBundle?> = _fromWalletIcon.asStateFlow()

    private val _fromWalletName = MutableStateFlow("")

    val fromWalletName: StateFlow<String> = _fromWalletName.asStateFlow()

    private val _fromWalletAddress = MutableStateFlow("")

    val fromWalletAddress: StateFlow<String> = _fromWalletAddress.asStateFlow()

    private val _toWalletIcon = MutableStateFlow<ImageCurrencyBundle?>(null)

    val toWalletIcon: StateFlow<ImageCurrencyBundle?> = _toWalletIcon.asStateFlow()

    private val _toWalletName = MutableStateFlow("")

    val toWalletName: StateFlow<String> = _toWalletName.asStateFlow()

    /**
     * Stays null only before updateUi runs, because getToWalletAddress always returns a string,
     * possibly empty.
     */
    private val _toWalletAddress = MutableStateFlow<String?>(null)

    val toWalletAddress: StateFlow<String?> = _toWalletAddress.asStateFlow()

    /**
     * Holds the fiat amount plus the fee in fiat, written by the fee callback in updateUi.
     */
    internal val _totalFiat = MutableStateFlow("")

    val totalFiat: StateFlow<String> = _totalFiat.asStateFlow()

    /**
     * Holds the crypto amount plus the fee converted to crypto; it is written from the worker
     * callback of getTotalCrypto, after the fiat total.
     */
    internal val _totalCrypto = MutableStateFlow("")

    val totalCrypto: StateFlow<String> = _totalCrypto.asStateFlow()

    private val _toolbarLogoFlow = MutableStateFlow<Int?>(null)

    val toolbarLogoFlow: StateFlow<Int?> = _toolbarLogoFlow.asStateFlow()

    /**
     * Holds the visibility flag and text of the destination tag, built by getXrpTagBundle.
     */
    private val _xrpTagFlow = MutableStateFlow<XrpDestinationTagUiBundle?>(null)

    val xrpTagFlow: StateFlow<XrpDestinationTagUiBundle?> = _xrpTagFlow.asStateFlow()

    /**
     * BUFFERED keeps events sent before the screen starts collecting, and receiveAsFlow hands each
     * event to a single collector, so a close request fires once.
     */
    private val _closeToDashboardScreenEvent = Channel<Boolean>(Channel.BUFFERED)

    val closeToDashboardScreenEvent: Flow<Boolean> = _closeToDashboardScreenEvent.receiveAsFlow()

    /**
     * The payload is the message to show; it may be null when the failure carries none.
     */
    internal val _openErrorDialogEvent = Channel<String?>(Channel.BUFFERED)

    val openErrorDialogEvent: Flow<String?> = _openErrorDialogEvent.receiveAsFlow()

    /**
     * Carries transactionNumber to the dialog when onClickSend finds the funds check negative.
     */
    private val _openCancelTransactionDialog = Channel<String>(Channel.BUFFERED)

    val openCancelTransactionDialog: Flow<String> = _openCancelTransactionDialog.receiveAsFlow()

    /**
     * Used for every wallet lookup in the local database and as the wallet of the broadcast
     * request in sendTransactions.
     */
    private var walletId: String = ""

    /**
     * Used to fetch the transaction from the server, to delete the local record when that fetch
     * fails, and as the payload of the cancel dialog event.
     */
    internal var transactionNumber: String = ""

    private val cancelTransactionManager: ICancelTransactionManager = CancelTransactionManager()

    private val currencyInteractor: IExchangeSelectSendCurrencyInteractor = ExchangeSelectSendCurrencyInteractor()

    /**
     * Shared by all getters and fee methods, which read this field rather than a parameter;
     * updateUi reassigns it before anything else runs.
     */
    internal var clientTransactionDto: ClientTransactionDto? = null

    init {
        // A missing key becomes an empty string, so later lookups query with "" instead of failing
        // on null.
        walletId = savedStateHandle.get<String>("TAG_SELL_SEND_WALLET_ID") ?: ""
        transactionNumber = savedStateHandle.get<String>("TAG_SELL_SEND_TRANSACTION_NUMBER") ?: ""
        clientTransactionDto = savedStateHandle.get<ClientTransactionDto>("TAG_SELL_SEND_TRANSACTION_OBJ")
        // Without a passed transaction object the screen fetches it by number; if the number is
        // blank, nothing loads and every flow keeps its default.
        if (clientTransactionDto == null) {
            receiveTransactionFromRemote()
        } else {
            // The passed object wins over the separate saved keys, so walletId and
            // transactionNumber always match the displayed transaction.
            walletId = clientTransactionDto?.wallet?.walletId ?: ""
            transactionNumber = clientTransactionDto?.transactionNumber ?: ""
            updateUi(clientTransactionDto = clientTransactionDto!!)
        }
    }

    /**
     * Returns the result of isFundsEnough for this wallet and amount. A missing amount gives
     * false, which makes onClickSend open the cancel dialog; an amount that does not parse is
     * checked as zero.
     */
    private suspend fun checkCancellationTransaction(clientTransactionDto: ClientTransactionDto): Boolean {
        return clientTransactionDto.amount?.let { amountStr ->
            val amount = amountStr.toBigDecimalOrNull() ?: BigDecimal.ZERO
            cancelTransactionManager.isFundsEnough(walletId, amount)
        } ?: false
    }

    /**
     * Runs on Dispatchers.IO because the funds check and the signing path read the local database.
     */
    fun onClickSend() = viewModelScope.launch(Dispatchers.IO) {
        // With no transaction loaded the check is skipped and the send path runs;
        // sendFundToProvider then returns early because getCoinType gives null.
        val canCancel = clientTransactionDto?.let {
            checkCancellationTransaction(it)
        } ?: true
        if (canCancel) {
            sendFundToProvider {
                closeScreen()
            }
        } else {
            // A false result opens the cancel dialog for this transaction instead of sending.
            _openCancelTransactionDialog.send(transactionNumber)
        }
    }

    /**
     * Reads the currency code, fee and fiat currency on the calling thread, then does the rate
     * lookup inside inWorkerThread; onResult runs from there, not from the caller's coroutine.
     */
    internal fun getTotalCrypto(
        feeUi: BlockchainFeeInfoUi,
        onResult: (String) -> Unit
    ) {
        val currencyCode = getCurrencyCode()
        val feeFiatAmount = feeUi.feeFiatAmount
        val fiatCurrency = clientTransactionDto?.fiatCurrency ?: ""
        inWorkerThread {
            val totalCryptoValue = getFeeInCrypto(currencyCode, feeFiatAmount, fiatCurrency)
            onResult(totalCryptoValue)
        }
    }

    /**
     * The fee is converted at the stored rate of the currency in the transaction's fiat and added
     * to the amount sent; without a rate the fee counts as zero.
     */
    private suspend fun getFeeInCrypto(currencyCode: String, feeFiatAmount: BigDecimal, fiatCurrency: String): String {
        // Example: fee 2.50 in USD with a stored rate of 50000 gives 2.50 / 50000 = 0.00005000 at
        // 8 decimals; with an amount of 0.01 the total is 0.01005 before toCryptoAmountString
        // formats it.
        val rate = App.localDbInstance.currenciesDao()
            .getExchangeRateForCode(currencyCode, fiatCurrency)?.rate?.toBigDecimalOrNull()
        // Checking the sign first keeps BigDecimal.divide from throwing on a zero rate; both a
        // missing and a zero rate leave only the amount.
        val feeCrypto = if (rate == null || rate.signum() == 0) BigDecimal.ZERO
        else feeFiatAmount.divide(rate, 8, RoundingMode.HALF_UP)
        val amount = clientTransactionDto?.amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // The "≈" prefix marks the total as an estimate, since the conversion uses a stored rate.
        return "\u2248 " + (amount + feeCrypto).toCryptoAmountString() + " " + currencyCode
    }

    /**
     * Adds the fee in fiat to the transaction's fiat amount; for example 100 plus 2.50 gives
     * 102.50, shown after the currency symbol. A missing or unparseable fiat amount counts as
     * zero.
     */
    internal fun getTotalFiat(feeUi: BlockchainFeeInfoUi): String {
        val amount = clientTransactionDto?.fiatAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val fee = feeUi.feeFiatAmount
        val symb = clientTransactionDto?.fiatCurrency?.symbolByCurrencyTitle()
        return "\u2248 " + symb + (amount + fee).toFiatAmountString()
    }

    /**
     * Launches on viewModelScope so it can be called from plain callbacks as well as coroutines.
     */
    internal fun closeScreen() = viewModelScope.launch {
        _closeToDashboardScreenEvent.send(true)
    }

    private fun receiveTransactionFromRemote() {
        // A blank number means there is nothing to fetch; the screen stays at its defaults.
        if (transactionNumber.isBlank()) return

        viewModelScope.launch {
            runCatching {
                getClientTransactionDto()
            }.onSuccess {
                updateUi(it)
            }.onFailure { exception ->
                App.localDbInstance.transactionDao().deleteTransaction(transactionNumber)
                _closeToDashboardScreenEvent.send(true)
                sendOpenErrorDialogEvent(exception.message)
            }
        }

    }

    /**
     * Bridges the callback-based call into a suspend function: the coroutine resumes with the
     * transaction or with an exception.
     */
    private suspend fun getClientTransactionDto(): ClientTransactionDto = suspendCancellableCoroutine { continuation ->
        val apiService = ClientInstance.getTransactionRetrofitInstance()
        val call = apiService.getTransactionByNumber(walletId = walletId, transactionNumber = transactionNumber)
        call.enqueue { result ->
            when {
                // A success is accepted only when the server returns the same transaction number
                // that was requested.
                result is NetworkResult.Success && result.data.transactionNumber == transactionNumber ->
                    continuation.resume(result.data)
                // Another transaction number is treated as a failure, which makes
                // receiveTransactionFromRemote delete the local record and leave the screen.
                result is NetworkResult.Success ->
                    continuation.resumeWithException(Exception("The expected transaction does not match"))
                // The failure's message becomes the exception message, which
                // receiveTransactionFromRemote passes to the error dialog.
                result is NetworkResult.Failure -> continuation.resumeWithException(Exception(result.data.message))
            }
        }
    }

    /**
     * Launches on viewModelScope, so the getters that query the database run in a coroutine rather
     * than blocking the caller.
     */
    private fun updateUi(clientTransactionDto: ClientTransactionDto) {
        viewModelScope.launch {
            // Must come first: every getter below reads the field, so assigning later would show
            // data from the previous or missing transaction.
            this@SellConfirmTransactionVm.clientTransactionDto = clientTransactionDto
            _toolbarLogoFlow.value = getToolbarLogoIconRes()
            _toWalletIcon.value = getToWalletIcon()
            _toWalletName.value = getToWalletName()
            _toWalletAddress.value = getToWalletAddress()
            _cryptoAmount.value = cryptoAmountText()
            _fiatAmount.value = fiatAmountText()
            _fromWalletIcon.value = getFromWalletIcon()
            _fromWalletName.value = getFromWalletName()
            _fromWalletAddress.value = getFromWalletAddress()

            // getProcessingSpeedTime starts its own coroutine and returns at once, so the lines
            // after it run without waiting for the fee result.
            getProcessingSpeedTime(
                onResult = { processingSpeedValue, blockchainFeeValue, feeRate ->
                    _processingSpeed.value = processingSpeedValue
                    _blockchainFee.value = blockchainFeeValue

                    _totalFiat.value = getTotalFiat(feeUi = feeRate)
                    getTotalCrypto(feeRate) {
                        _totalCrypto.value = it
                    }
                }
            )

            // Set last, but it does not depend on the fee estimate.
            _xrpTagFlow.value = getXrpTagBundle()
        }
    }

    /**
     * Shows the tag only when destinationTag is present and its text is not blank; otherwise the
     * bundle carries an empty string with the flag false.
     */
    private fun getXrpTagBundle(): XrpDestinationTagUiBundle {
        val destinationTag = clientTransactionDto?.destinationTag
        var tagText: String? = destinationTag?.toString()
        val showXrpTag = destinationTag != null && tagText != null && tagText.isNotBlank()

        if (!showXrpTag || tagText == null) {
            tagText = ""
        }
        return XrpDestinationTagUiBundle(showXrpTag, tagText)
    }

    /**
     * With no payment, and for a DEPOSIT, the receiver is this wallet; any other direction names
     * the provider. A null result falls back to lbl_unknown.
     */
    private suspend fun getToWalletName(): String {
        val name = when (clientTransactionDto?.payment) {
            null -> {
                val wallet = App.localDbInstance.walletsDao().getWalletById(walletId)?.wallet
                wallet?.name
            }

            else -> {
                if (clientTransactionDto?.direction == DirectionTransaction.DEPOSIT) {
                    val wallet = App.localDbInstance.walletsDao().getWalletById(walletId)?.wallet
                    wallet?.name
                } else {
                    clientTransactionDto?.provider
                }
            }
        }
        return name ?: context().getString(R.string.lbl_unknown)
    }

    /**
     * Mirrors getToWalletName: without a payment the icon follows the currency, a token URL or a
     * coin resource; a DEPOSIT shows the coin icon, and other directions show the provider icon.
     */
    private suspend fun getToWalletIcon(): ImageCurrencyBundle {
        return when (clientTransactionDto?.payment) {
            null -> {
                val currencyCode = getCurrencyCode()
                if (currencyCode.isToken()) {
                    ImageCurrencyBundle(
                        tokenIconUrl = currencyInteractor.getTokenIconUrl(getCurrencyCode()).orEmpty(),
                        type = ImageCurrencyBundle.Type.Token
                    )
                } else {
                    ImageCurrencyBundle(
                        coinIconResId = getIconByTitleCurrency(getCurrencyCode()),
                        type = ImageCurrencyBundle.Type.Coin
                    )
                }
            }

            else -> {
                if (clientTransactionDto?.direction == DirectionTransaction.DEPOSIT) {
                    ImageCurrencyBundle(
                        coinIconResId = getIconByTitleCurrency(getCurrencyCode()),
                        type = ImageCurrencyBundle.Type.Coin
                    )
                } else {
                    // -1 is passed as the resource id when there is no provider or no icon for it.
                    val iconRes = clientTransactionDto?.provider?.let { provider -> provider.getIconProvider() }
                        ?: -1
                    ImageCurrencyBundle(coinIconResId = iconRes, type = ImageCurrencyBundle.Type.Coin)
                }
            }
        }
    }

    /**
     * Without a payment this wallet's own address is shown; a DEPOSIT shows the first sender
     * address; other directions show an empty string.
     */
    private suspend fun getToWalletAddress(): String {
        return when (clientTransactionDto?.payment) {
            null -> {
                App.localDbInstance.walletsDao().getWalletById(walletId)?.addressEntity?.address ?: ""
            }

            else -> {
                if (clientTransactionDto?.direction == DirectionTransaction.DEPOSIT) {
                    clientTransactionDto?.from?.firstOrNull()?.address ?: ""
                } else {
                    ""
                }
            }
        }
    }

    /**
     * The mirror of getToWalletName: for a DEPOSIT the provider is the sender, otherwise this
     * wallet is; a null name falls back to lbl_unknown.
     */
    private suspend fun getFromWalletName(): String {
        val name = when (clientTransactionDto?.payment) {
            null -> {
                App.localDbInstance.walletsDao().getWalletById(walletId)?.wallet?.name
            }

            else -> {
                if (clientTransactionDto?.direction == DirectionTransaction.DEPOSIT) {
                    clientTransactionDto?.provider
                } else {
                    App.localDbInstance.walletsDao().getWalletById(walletId)?.wallet?.name
                }
            }
        }
        return name ?: context().getString(R.string.lbl_unknown)
    }

    /**
     * Without a payment, or for non-DEPOSIT directions, a token transaction gets the token icon
     * URL and a coin gets its resource; a DEPOSIT always shows the coin resource.
     */
    private suspend fun getFromWalletIcon(): ImageCurrencyBundle {
        return when (clientTransactionDto?.payment) {
            null -> {
                val currencyCode = getCurrencyCode()
                if (currencyCode.isToken()) {
                    ImageCurrencyBundle(
                        tokenIconUrl = currencyInteractor.getTokenIconUrl(getCurrencyCode()).orEmpty(),
                        type = ImageCurrencyBundle.Type.Token
                    )
                } else {
                    ImageCurrencyBundle(
                        coinIconResId = getIconByTitleCurrency(getCurrencyCode()),
                        type = ImageCurrencyBundle.Type.Coin
                    )
                }
            }

            else -> {
                if (clientTransactionDto?.direction == DirectionTransaction.DEPOSIT) {
                    ImageCurrencyBundle(
                        coinIconResId = getIconByTitleCurrency(getCurrencyCode()),
                        type = ImageCurrencyBundle.Type.Coin
                    )
                } else {
                    // The token field decides here, while the payment-null branch decides by
                    // isToken on the currency code.
                    if (clientTransactionDto?.token == null) {
                        ImageCurrencyBundle(
                            coinIconResId = getIconByTitleCurrency(getCurrencyCode()),
                            type = ImageCurrencyBundle.Type.Coin
                        )
                    } else {
                        ImageCurrencyBundle(
                            tokenIconUrl = currencyInteractor.getTokenIconUrl(getCurrencyCode()).orEmpty(),
                            type = ImageCurrencyBundle.Type.Token
                        )
                    }
                }
            }
        }
    }

    private suspend fun getFromWalletAddress(): String {
        return when (clientTransactionDto?.payment) {
            null -> {
                App.localDbInstance.walletsDao().getWalletById(walletId)?.addressEntity?.address ?: ""
            }

            else -> {
                if (clientTransactionDto?.direction == DirectionTransaction.DEPOSIT) {
                    ""
                } else {
                    clientTransactionDto?.from?.firstOrNull()?.address ?: ""
                }
            }
        }
    }

    /**
     * A missing fiat amount shows "0" after the symbol.
     */
    private fun fiatAmountText(): String {
        val amount = clientTransactionDto?.fiatAmount?.toFiatAmountString() ?: "0"
        val symb = clientTransactionDto?.fiatCurrency?.symbolByCurrencyTitle()
        return "$symb${amount}"
    }

    /**
     * A missing amount shows "0" followed by the currency code, which may be empty.
     */
    private fun cryptoAmountText(): String {
        val amount = clientTransactionDto?.amount?.toCryptoAmountString() ?: "0"
        return "$amount ${getCurrencyCode()}"
    }

    /**
     * A token maps through its platform to that platform's gas tank coin type; otherwise the
     * currency code is mapped. Null when neither resolves, which makes fee estimation do nothing
     * and sending return early.
     */
    private fun getCoinType(): CoinType? = when {
        clientTransactionDto?.token != null -> {
            clientTransactionDto?.token?.platformDto?.toTokenPlatform()?.toGasTankCoinType()
        }

        else -> {
            clientTransactionDto?.currency?.code?.getCoinTypeByCurrencyCode()
        }
    }

    /**
     * Prefers a non-blank currency code, then the token code, and returns "" when both are
     * missing.
     */
    private fun getCurrencyCode(): String {
        return when {
            !clientTransactionDto?.currency?.code.isNullOrBlank() -> {
                clientTransactionDto?.currency?.code
            }

            else -> {
                clientTransactionDto?.token?.code
            }
        } ?: ""
    }

    /**
     * Picks a fee source by token or coin type and reports the chosen option, already formatted,
     * through onResult; unsupported or unknown coin types produce no callback.
     */
    private fun getProcessingSpeedTime(
        onResult: (
            processingSpeed: String,
            blockchainFee: String,
            feeRate: BlockchainFeeInfoUi
        ) -> Unit
    ) {
        viewModelScope.launch {
            val coinType = getCoinType()
            val wallet = App.localDbInstance.walletsDao().getWalletById(walletId)

            // Converted to plain notation so the fee helpers never receive exponent form such as
            // "1E-8".
            val amount = clientTransactionDto?.amount?.toBigDecimal()?.toPlainString().orEmpty()
            val toAddresses = clientTransactionDto?.to

            if (toAddresses.isNullOrEmpty()) {
                Log.d("LOG_TAG", "to addresses of waiting transaction not must be empty.")
                return@launch
            }
            // Only the first receiver address is used for the estimate.
            val addressTo = toAddresses.first().address.orEmpty()
            // A token description is preferred; the currency is used only when there is no token.
            val cryptoCurrency = clientTransactionDto?.token?.toCryptoCurrency()
                ?: clientTransactionDto?.currency?.toCryptoCurrency()
            if (cryptoCurrency != null && cryptoCurrency.isToken) {
                // Token fees are estimated for the user's gas tank wallet when one exists
                val token = cryptoCurrency as? CryptoCurrency.Token
                // The gas tank wallet's id stands in for walletAddress when one exists; otherwise
                // this screen's walletId is used.
                val gasTankWallet = getUserGasTankWallet(token?.tokenPlatform)
                val walletAddress = gasTankWallet?.wallet?.walletId ?: walletId
                // Token fees are estimated for a call to the token contract; without a contract
                // the receiver address is used.
                val contract = token?.tokenContract ?: addressTo
                // Decimals come from the wallet's token record, else DEFAULT_DECIMAL_PLACES; they
                // scale the amount encoded in the input data.
                val decimals = wallet?.token?.decimalPlaces ?: DEFAULT_DECIMAL_PLACES
                val gasLimit = amount.toBigDecimalOrNull()?.toPlainString() ?: "0"
                // Encodes the amount and receiver as call input data, so the estimate prices a
                // token transfer rather than a plain value send.
                val amountParam = getInputDataHexFormat(
                    amount = gasLimit,
                    receiverAddress = addressTo,
                    decimalPlaces = decimals
                )

                // On error the button is disabled and relabelled, as if funds were short.
                val errorHandler: (Throwable) -> Unit = {
                    Log.e(this::class.java.canonicalName, it.message.orEmpty())
                    _manageNextButtonFlow.value = false
                    _nextButtonTitle.value = R.string.lbl_not_enough_funds
                }
                // The wallet's token platform wins over the one from the transaction's currency
                // description.
                val tokenPlatform: TokenPlatform? = if (wallet != null) {
                    wallet.token?.platform ?: cryptoCurrency.platform
                } else {
                    cryptoCurrency.platform
                }
                // With no platform no estimate is requested. The native value sent is "0", because
                // the token amount travels inside the input data.
                tokenPlatform?.let { tokenPlatform ->
                    getFeeRateProcessingModesForEthereum(
                        coinType = tokenPlatform.toGasTankCoinType(),
                        platform = tokenPlatform,
                        walletId = walletAddress,
                        to = contract,
                        amount = "0",
                        inputData = amountParam,
                        onError = errorHandler,
                        onResult = { feeRates ->
                            updateFeeRates(feeRates, onResult)
                        }
                    )
                }

            } else {
                // Bitcoin-like and Ethereum-like coins and XRP each have their own fee source; any
                // other type, including null, leaves the fee flows empty.
                when (coinType) {
                    CoinType.BITCOIN, CoinType.DASH, CoinType.BITCOINCASH, CoinType.LITECOIN, CoinType.DOGECOIN -> {
                        getFeeRatesProcessingModesForBitcoinFamily(
                            coinType = coinType,
                            walletEntity = wallet,
                            amount = amount,
                            addressTo = addressTo,
                            onResult = { processingSpeedValue, blockchainFeeValue, feeRate ->
                                onResult(processingSpeedValue, blockchainFeeValue, feeRate)
                            }
                        )
                    }

                    CoinType.ETHEREUM, CoinType.ETHEREUMCLASSIC, CoinType.SMARTCHAIN, CoinType.POLYGON -> {
                        getFeeRatesProcessingModesForEthereumFamily(
                            coinType = coinType,
                            walletEntity = wallet,
                            amount = amount,
                            addressTo = addressTo,
                            onResult = { processingSpeedValue, blockchainFeeValue, feeRate ->
                                onResult(processingSpeedValue, blockchainFeeValue, feeRate)
                            }
                        )
                    }

                    CoinType.XRP -> getFeeRateProcessingModeForXrpFamily(
                        onResult = { processSpeedValue, blockchainFeeValue, feeRate ->
                            onResult(processSpeedValue, blockchainFeeValue, feeRate)
                        }
                    )

                    else -> {}
                }
            }
        }
    }

    /**
     * For a token wallet the contract and encoded input data are used; otherwise the fee is for a
     * plain value transfer to addressTo with no data.
     */
    private fun getFeeRatesProcessingModesForEthereumFamily(
        coinType: CoinType,
        walletEntity: WalletWithAddressesEntity?,
        amount: String,
        addressTo: String,
        onResult: (
            processingSpeed: String,
            blockchainFee: String,
            feeRate: BlockchainFeeInfoUi
        ) -> Unit
    ) {
        val contract: String?
        val data: String?
        if (walletEntity?.token != null) {
            val decimals = walletEntity.token?.decimalPlaces ?: DEFAULT_DECIMAL_PLACES
            data = getInputDataHexFormat(
                amount = amount,
                receiverAddress = addressTo,
                decimalPlaces = decimals
            )
            contract = walletEntity.token?.contract
        } else {
            contract = addressTo
            data = null
        }

        // Null for non-token wallets, which the helper receives as the platform.
        val tokenPlatform = walletEntity?.token?.platform
        // Fee errors disable the button and switch its label to lbl_not_enough_funds.
        val errorHandler: (Throwable) -> Unit = { error ->
            Log.e(this::class.java.canonicalName, error.message.orEmpty())
            _manageNextButtonFlow.value = false
            _nextButtonTitle.value = R.string.lbl_not_enough_funds
        }

        // Only a list of exactly three options is used, and the middle one, index 1, becomes the
        // shown fee; any other size changes nothing, so the button stays as it was.
        getFeeRateProcessingModesForEthereum(
            coinType = coinType,
            platform = tokenPlatform,
            walletId = walletEntity?.wallet?.walletId.orEmpty(),
            to = contract.orEmpty(),
            amount = amount,
            inputData = data,
            onError = errorHandler,
            onResult = { feeRateList ->
                if (feeRateList.size == 3) {
                    // Index 1 is the middle option of the three, the one shown on this screen.
                    val processingSpeedValue = feeRateList[1].labelTime
                    val blockchainFeeValue = context().getString(
                        R.string.lbl_blockchain_fee_dynamic,
                        "\u2248 ${clientTransactionDto?.fiatCurrency?.symbolByCurrencyTitle()}${feeRateList[1].feeFiatAmount.toFiatAmountString()}"
                    )
                    onResult.invoke(
                        processingSpeedValue,
                        blockchainFeeValue,
                        feeRateList[1]
                    )
                    // A coin fee estimate labels the button lbl_confirm, unlike the token path,
                    // which uses lbl_send.
                    _manageNextButtonFlow.value = true
                    _nextButtonTitle.value = R.string.lbl_confirm
                }
            }
        )
    }

    /**
     * Wraps the helper in runCatching so any exception it throws disables the button instead of
     * ending the launching coroutine.
     */
    private suspend fun getFeeRatesProcessingModesForBitcoinFamily(
        coinType: CoinType,
        walletEntity: WalletWithAddressesEntity?,
        amount: String,
        addressTo: String,
        onResult: (
            processingSpeed: String,
            blockchainFee: String,
            feeRate: BlockchainFeeInfoUi
        ) -> Unit
    ) {
        runCatching {
            getFeeRateProcessingModesForCoin(
                coinType = coinType,
                walletEntity = walletEntity,
                amount = amount,
                targetReceiverAddress = addressTo,
                walletId = walletId
            )
        }.onSuccess { feeRateList ->
            if (feeRateList.size == 3) {
                // As in the Ethereum path, only a three-option list counts and the middle option
                // is used.
                val processingSpeedValue = feeRateList[1].labelTime
                val blockchainFeeValue = context().getString(
                    R.string.lbl_blockchain_fee_dynamic,
                    "\u2248 ${
                        clientTransactionDto?.fiatCurrency?.symbolByCurrencyTitle()
                    }${feeRateList[1].feeFiatAmount.toFiatAmountString()}"
                )
                onResult(processingSpeedValue, blockchainFeeValue, feeRateList[1])
                _manageNextButtonFlow.value = true
                _nextButtonTitle.value = R.string.lbl_confirm
            }
        }.onFailure {
            // Any failure is shown as lbl_not_enough_funds, whatever its cause.
            _manageNextButtonFlow.value = false
            _nextButtonTitle.value = R.string.lbl_not_enough_funds
        }
    }

    /**
     * The XRP helper returns a single fee option, so there is no size check and every result
     * enables the button.
     */
    private fun getFeeRateProcessingModeForXrpFamily(
        onResult: (
            processingSpeed: String,
            blockchainFee: String,
            feeRate: BlockchainFeeInfoUi
        ) -> Unit
    ) {
        getFeeRateProcessingModesForXrp(
            amount = clientTransactionDto?.amount?.toBigDecimal(),
            onResult = { feeRate ->
                val processingSpeedValue = feeRate.labelTime
                val blockchainFeeValue = context().getString(
                    R.string.lbl_blockchain_fee_dynamic,
                    "\u2248 ${clientTransactionDto?.fiatCurrency?.symbolByCurrencyTitle()}${feeRate.feeFiatAmount.toFiatAmountString()}"
                )
                onResult(processingSpeedValue, blockchainFeeValue, feeRate)
                _manageNextButtonFlow.value = true
                _nextButtonTitle.value = R.string.lbl_confirm
            }
        )
    }

    /**
     * Used by the token path. It takes the middle of exactly three options, like the coin paths,
     * but labels the button lbl_send.
     */
    internal fun updateFeeRates(
        feeRates: List<BlockchainFeeInfoUi>,
        onResult: (
            processingSpeed: String,
            blockchainFee: String,
            feeRate: BlockchainFeeInfoUi
        ) -> Unit
    ) {
        if (feeRates.size == 3) {
            val processingSpeedValue = feeRates[1].labelTime
            val blockchainFeeValue = context().getString(
                R.string.lbl_blockchain_fee_dynamic,
                "\u2248 ${
                    clientTransactionDto?.fiatCurrency?.symbolByCurrencyTitle()
                }${feeRates[1].feeFiatAmount.toFiatAmountString()}"
            )
            onResult.invoke(processingSpeedValue, blockchainFeeValue, feeRates[1])
            _manageNextButtonFlow.value = true
            _nextButtonTitle.value = R.string.lbl_send
        }
    }

    /**
     * Derives the toolbar icon from the same currency code shown in the amounts.
     */
    private fun getToolbarLogoIconRes(): Int {
        val currencyTitle = getCurrencyCode()
        return currencyTitle.getToolbarIconByTitleCurrencyLite()
    }

    private suspend fun sendFundToProvider(
        onComplete: () -> Unit
    ) {
        // Sending always uses the Regular rate, whatever option the fee display showed.
        val feeRate = FeeRateEnum.Regular
        // Copied to a local so the coin branch signs with this screen's wallet; the token branch
        // shadows it again with the gas tank wallet id.
        val walletId = walletId
        val amount = clientTransactionDto?.amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // Without a coin type the method returns without any event, so onComplete never runs and
        // the screen stays open.
        val coinType = getCoinType() ?: return
        val toAddresses = clientTransactionDto?.to
        if (toAddresses.isNullOrEmpty()) {
            sendOpenErrorDialogEvent(context().getString(R.string.msg_wrong_destination_address))
            return
        }
        val toAddress = clientTransactionDto?.to?.first()?.address ?: return
        // The destination tag travels as the coin transfer message; it is empty when there is no
        // tag.
        val message = clientTransactionDto?.destinationTag?.toString().orEmpty()

        // A wallet missing from the local database ends the send without any event.
        val walletData = App.localDbInstance.walletsDao().getWalletById(walletId) ?: return
        val contract = walletData.wallet?.tokenContract.orEmpty()
        // Decimals come from the token stored under the wallet's contract; an empty contract or
        // unknown token falls back to DEFAULT_DECIMAL_PLACES.
        val decimal = App.localDbInstance.tokensDao().getTokenByContract(
            contract = contract
        )?.decimalPlaces ?: DEFAULT_DECIMAL_PLACES
        // ERC20 is used when the wallet has no token platform.
        val tokenPlatform = walletData.token?.platform ?: TokenPlatform.ERC20
        // The branch follows isToken on the currency code, not the getCoinType result.
        if (!getCurrencyCode().isToken()) {
            getHexForCoin(
                feeRate,
                walletId,
                amount,
                coinType,
                toAddress,
                message,
                false,
                onResult = { result ->
                    onHexCreated(result, onComplete)
                },
                onError = {
                    it.let {
                        // trySend is used because this callback is not a coroutine; the screen
                        // closes and then shows the wrong-address message for any signing error.
                        _closeToDashboardScreenEvent.trySend(true)
                        _openErrorDialogEvent.trySend(context().getString(R.string.msg_wrong_destination_address))
                    }
                }
            )
        } else {
            // Token transfers are signed from the gas tank wallet of the token platform
            val coinType = tokenPlatform.toGasTankCurrencyString()
            // The gas tank is looked up by the platform's currency string; when none exists the
            // signing wallet id is "".
            val gasTankWallet = App.localDbInstance.walletsDao().getGasTank(coinType)
            val walletId = gasTankWallet?.wallet?.walletId ?: ""
            // No onError is passed here; failures reach onHexCreated through a Failure result.
            getHexForToken(
                feeRate,
                walletId,
                amount,
                decimal,
                contract,
                toAddress,
                onResult = { result ->
                    onHexCreated(result, onComplete)
                },
            )
        }
    }

    /**
     * The request carries the field walletId, this screen's wallet, even when a token transfer was
     * signed from the gas tank wallet.
     */
    private fun sendTransactions(
        hex: String,
        onComplete: () -> Unit
    ) {
        RemoteTransactionEntryPoint.createTransaction(
            request = buildTransactionRequestDto(walletId = walletId, hexString = hex),
        ) { result ->
            if (result is NetworkResult.Success) {
                // Runs in App.applicationScope rather than viewModelScope; the record deleted is
                // the one named by the server's returned transaction number.
                App.applicationScope.launch {
                    deleteTransaction(result.data.transactionNumber, onComplete)
                }
                // Analytics are logged right away, without waiting for the deletion or onComplete.
                logSuccess(clientTransactionDto?.paymentType)
            }
            if (result is NetworkResult.Failure) {
                logError(clientTransactionDto?.paymentType)
                // A server failure leaves the screen open and shows the server's error text.
                sendOpenErrorDialogEvent(result.data.error)
            }
        }
    }

    /**
     * Only SELL_CRYPTO and EXCHANGE_CRYPTO are tracked; other types and null log nothing.
     */
    private fun logSuccess(type: PaymentTypeDto?) {
        when (type) {
            PaymentTypeDto.SELL_CRYPTO -> {
                trackAnalyticsEvent(SellLiteCryptoAssetsEvents.CONFIRM_SELL_PAYMENT_SUCCESS.value)
            }

            PaymentTypeDto.EXCHANGE_CRYPTO -> {
                trackAnalyticsEvent(
                    ExchangeLiteCryptoAssetsEvents.CONFIRM_EXCHANGE_TRANSACTION_SUCCESS.value
                )
            }

            else -> {}
        }
    }

    /**
     * Tracks the server-error event for the same two payment types as logSuccess.
     */
    private fun logError(type: PaymentTypeDto?) {
        when (type) {
            PaymentTypeDto.SELL_CRYPTO -> {
                trackAnalyticsEvent(SellLiteCryptoAssetsEvents.CONFIRM_SELL_PAYMENT_SERVER_ERROR.value)
            }

            PaymentTypeDto.EXCHANGE_CRYPTO -> {
                trackAnalyticsEvent(
                    ExchangeLiteCryptoAssetsEvents.CONFIRM_EXCHANGE_TRANSACTION_SERVER_ERROR.value
                )
            }

            else -> {}
        }
    }

    /**
     * Lets callbacks outside a coroutine queue an error dialog event.
     */
    internal fun sendOpenErrorDialogEvent(message: String?) = viewModelScope.launch {
        _openErrorDialogEvent.send(message)
    }

    internal suspend fun deleteTransaction(transactionId: String?, onComplete: () -> Unit) {
        // A blank id skips the delete but still calls onComplete, so the screen closes either way.
        if (transactionId.isNullOrBlank()) {
            onComplete()
            return
        }
        App.localDbInstance.transactionDao().deleteTransaction(transactionId)
        onComplete()
    }

    /**
     * Success broadcasts the signed hex; failure logs the client-error event for sell or exchange
     * payments and shows the error message, leaving the screen open.
     */
    internal fun onHexCreated(result: NetworkResult<String>, onComplete: () -> Unit) {
        if (result is NetworkResult.Success) {
            sendTransactions(
                hex = result.data,
                onComplete = onComplete
            )
        }
        if (result is NetworkResult.Failure) {
            when (clientTransactionDto?.paymentType) {
                PaymentTypeDto.SELL_CRYPTO -> {
                    trackAnalyticsEvent(SellLiteCryptoAssetsEvents.CONFIRM_SELL_PAYMENT_CLIENT_ERROR.value)
                }

                PaymentTypeDto.EXCHANGE_CRYPTO -> {
                    trackAnalyticsEvent(ExchangeLiteCryptoAssetsEvents.CONFIRM_EXCHANGE_TRANSACTION_CLIENT_ERROR.value)
                }

                else -> {}
            }
            Log.e("LOG_TAG", "error onHexCreated, e = ${result.data.message}")
            viewModelScope.launch {
                // Sent from a new coroutine because this method is not a suspend function and send
                // suspends.
                _openErrorDialogEvent.send(result.data.message)
            }
        }
    }
}
