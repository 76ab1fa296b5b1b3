/*
 * A view model for a screen that confirms and sends crypto from one of the user's wallets to a
 * payment provider, as part of a sell or exchange. It takes the transaction from saved state, or
 * fetches it from the server by number, and stores it in clientTransactionDto. updateUi then fills
 * every LiveData through small helpers: amounts, the names, icons and addresses of both wallets,
 * the XRP tag and the fee. The fee helpers pick a coin family by CoinType, take the middle of
 * three fee options and pass it to updateProcessingSpeedAndFee, which also works out the totals.
 * When the user taps send, the cancel manager first checks the wallet's funds. If that check
 * fails, the transaction number goes to the cancel dialog channel; otherwise a signed hex is built
 * for a coin or a token, posted to the server, and a navigation event fires.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.ExchangeProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.SellProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.transaction.cancel.CancelTransactionManager
import com.dradavia.wallet.model.helper.transaction.cancel.ICancelTransactionManager
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.transaction.RemoteTransactionEntryPoint
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.crypto.DEFAULT_DECIMAL_PLACES
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.DirectionTransaction
import com.dradavia.wallet.model.util.web.providers.payment.PaymentTypeDto
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.dialog.exchange.send.interactor.ExchangeSelectSendCurrencyInteractor
import com.dradavia.wallet.ui.dialog.exchange.send.interactor.IExchangeSelectSendCurrencyInteractor
import com.dradavia.wallet.ui.operations.payment.PaymentProvidersFragment
import com.dradavia.wallet.ui.operations.payment.StatePaymentPage
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wallet.core.jni.CoinType
import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.symbolByCurrencyTitle
import com.dradavia.wallet.model.helper.context as appContext
import com.dradavia.wallet.model.helper.FeeRateEnum
import com.dradavia.wallet.model.helper.getFeeRateProcessingModesForXrp
import com.dradavia.wallet.model.helper.getFeeRateProcessingModesForCoin
import com.dradavia.wallet.model.helper.getFeeRateProcessingModesForEthereum
import com.dradavia.wallet.model.helper.getUserGasTankWallet
import com.dradavia.wallet.model.helper.isToken
import com.dradavia.wallet.model.helper.crypto.buildTransactionRequestDto
import com.dradavia.wallet.model.helper.crypto.getHexForCoin
import com.dradavia.wallet.model.helper.crypto.getHexForToken
import com.dradavia.wallet.model.helper.crypto.eth.getInputDataHexFormat
import com.dradavia.wallet.model.network.payment.provider.getIconProvider
import com.dradavia.wallet.model.util.token.toGasTankCoinType
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.model.util.web.token.toCryptoCurrency
import com.dradavia.wallet.model.util.web.currency.toCryptoCurrency

/**
 * Arguments come from the SavedStateHandle under fixed string keys. clientTransactionDto feeds
 * nearly every derived value, and each helper reads it at the moment it runs, so a helper that
 * runs before the dto is set falls back to blanks, zero or the unknown label.
 */
class SellSendVm(savedStateHandle: SavedStateHandle) : BaseViewModel() {

    /**
     * Id of the sending wallet, used for local database lookups, the funds check and the
     * transaction request. It is replaced by the dto's wallet id whenever a dto is passed in
     * through saved state.
     */
    internal var walletId: String = ""
    /**
     * Identifies the transaction when it must be fetched from the server and is the value sent to
     * the cancel dialog. When it is blank, nothing is fetched.
     */
    internal var transactionNumber: String = ""
    /**
     * Chooses which navigation event closeScreen fires. It falls back to SellCrypto when the
     * argument is absent.
     */
    private var sourceScreenOpenDialog = SourceScreenOpenDialog.SellCrypto

    private val cancelTransactionManager: ICancelTransactionManager = CancelTransactionManager()
    private val currencyInteractor: IExchangeSelectSendCurrencyInteractor = ExchangeSelectSendCurrencyInteractor()

    val cryptoAmountLiveData = MutableLiveData<String>()
    val fiatAmountLiveData = MutableLiveData<String>()

    val processingSpeedLiveData = MutableLiveData<String>()
    val blockchainFeeLiveData = MutableLiveData<String>()
    val manageNextButtonLiveData = MutableLiveData<Boolean>()
    val nextButtonTitleLiveData = MutableLiveData<Int>()

    val fromWalletIconIdLiveData = MutableLiveData<ImageCurrencyBundle>()
    val fromWalletNameLiveData = MutableLiveData<String>()
    val fromWalletAddressLiveData = MutableLiveData<String>()

    val toWalletIconIdLiveData = MutableLiveData<ImageCurrencyBundle>()
    val toWalletNameLiveData = MutableLiveData<String>()
    val toWalletAddressLiveData = MutableLiveData<String>()

    val totalFiatLiveData = MutableLiveData<String>()
    val totalCryptoLiveData = MutableLiveData<String>()
    /**
     * Null until updateUi runs getXrpTag. After that it always holds a bundle, which is hidden
     * when there is no destination tag.
     */
    private val _xrpTag = MutableStateFlow<XrpDestinationTagUiBundle?>(null)
    val xrpTag: StateFlow<XrpDestinationTagUiBundle?> = _xrpTag.asStateFlow()

    /**
     * Navigation outcomes. The sell screen event carries the bundle that opens the payment
     * providers page in its Sell state, and the wallet screen event is fired with an empty Bundle
     * once a transaction is accepted.
     */
    val closeToSellScreenLiveData = SingleLiveEvent<Bundle>()
    val closeToDashboardScreenLiveData = SingleLiveEvent<Boolean?>()
    val closeToUpScreenLiveData = SingleLiveEvent<Boolean?>()
    val openWalletScreenLiveData = SingleLiveEvent<Bundle>()

    /**
     * A buffered channel lets onClickSend queue a transaction number without waiting for a
     * collector, and receiveAsFlow hands each queued number to a single collector.
     */
    private val _openCancelTransactionDialog = Channel<String>(Channel.BUFFERED)
    val openCancelTransactionDialog: Flow<String> = _openCancelTransactionDialog.receiveAsFlow()

    /**
     * Set from saved state or later by updateUi, and nothing in this class sets it back to null.
     * While a remote fetch is still running it stays null, and the helpers fall back to their
     * defaults.
     */
    internal var clientTransactionDto: ClientTransactionDto? = null

    /**
     * The three id keys are read first, but a dto found in saved state overrides walletId and
     * transactionNumber, so those keys only matter when no dto was passed.
     */
    init {
        walletId = savedStateHandle.get<String>("TAG_SELL_SEND_WALLET_ID")
            ?: ""
        transactionNumber =
            savedStateHandle.get<String>("TAG_SELL_SEND_TRANSACTION_NUMBER")
                ?: ""

        sourceScreenOpenDialog =
            savedStateHandle.get<SourceScreenOpenDialog>("TAG_SELL_SEND_SOURCE")
                ?: SourceScreenOpenDialog.SellCrypto

        clientTransactionDto =
            savedStateHandle.get<ClientTransactionDto>("TAG_TRANSACTIONDTO")

        // Without a dto the screen stays empty until the server answers. With one, the UI is
        // filled straight away on the main thread.
        if (clientTransactionDto == null) {
            receiveTransactionFromRemote()
        } else {
            walletId = clientTransactionDto?.wallet?.walletId ?: ""
            transactionNumber = clientTransactionDto?.transactionNumber ?: ""

            inMainThread {
                // The !! holds because this branch runs only for a non-null dto, and nothing in
                // this class clears the field before the posted block runs.
                updateUi(clientTransactionDto!!)
            }
        }
    }

    /**
     * Returns true only when the dto has an amount and the cancel manager reports enough funds in
     * walletId for it. A null amount returns false, and an amount that does not parse is checked
     * as zero. onClickSend treats false as the signal to open the cancel dialog instead of
     * sending.
     */
    private suspend fun checkCancellationTransaction(clientTransactionDto: ClientTransactionDto): Boolean {
        val transactionAmount = clientTransactionDto.amount
        if (transactionAmount != null) {
            val amount = transactionAmount.toBigDecimalOrNull() ?: BigDecimal.ZERO
            return cancelTransactionManager.isFundsEnough(
                walletId = walletId,
                transactionAmount = amount
            )
        }
        return false
    }

    /**
     * Each source maps to exactly one event: SellCrypto goes to the dashboard, Dialog reopens the
     * sell providers page, and TransactionList goes up one screen.
     */
    private fun closeScreen() {
        when (sourceScreenOpenDialog) {
            SourceScreenOpenDialog.SellCrypto -> {
                closeToDashboardScreenLiveData.call()
            }
            SourceScreenOpenDialog.Dialog -> {
                closeToSellScreenLiveData.value = PaymentProvidersFragment.bundle(StatePaymentPage.Sell)
            }
            SourceScreenOpenDialog.TransactionList -> {
                closeToUpScreenLiveData.call()
            }
        }
    }

    /**
     * For a token, the coin type comes from the token's platform through toGasTankCoinType;
     * otherwise it comes from the currency code. It is null when the dto or the needed fields are
     * missing, and sendFundToProvider stops in that case.
     */
    private fun getCoinType(): CoinType? {
        return if (clientTransactionDto?.token != null) {
            clientTransactionDto?.token?.platformDto?.toTokenPlatform()?.toGasTankCoinType()
        } else {
            clientTransactionDto?.currency?.code?.getCoinTypeByCurrencyCode()
        }
    }

    /**
     * An amount that is missing or does not parse is shown as zero, followed by a space and the
     * code from getCurrencyCode.
     */
    private fun getCryptoAmount(onResult: ((String) -> Unit)) {
        val amount = clientTransactionDto?.amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        onResult.invoke(amount.toCryptoAmountString() + " " + getCurrencyCode())
    }

    /**
     * A non-blank currency code wins; otherwise the token code is used; if both are absent the
     * result is an empty string. Display text, icon lookups and the isToken checks all use this
     * result.
     */
    private fun getCurrencyCode(): String {
        val currencyCode = clientTransactionDto?.currency?.code
        return if (currencyCode.isNullOrBlank()) {
            clientTransactionDto?.token?.code ?: ""
        } else {
            currencyCode
        }
    }

    /**
     * Unlike the other families, the XRP helper returns a single fee rather than a list. Every
     * time it arrives, the Next button is enabled and titled confirm.
     */
    private fun getFeeRatesProcessingModeForXrpFamily(onResult: (String, String, BlockchainFeeInfoUi) -> Unit) {
        getFeeRateProcessingModesForXrp {
            val time = it.labelTime
            val symbol = clientTransactionDto?.fiatCurrency?.symbolByCurrencyTitle()
            val fee = it.feeFiatAmount.toFiatAmountString()
            val amount = "≈ $symbol$fee"

            onResult(time, appContext().getString(R.string.lbl_blockchain_fee_dynamic, amount), it)
            manageNextButtonLiveData.postValue(true)
            nextButtonTitleLiveData.postValue(R.string.lbl_confirm)
        }
    }

    /**
     * runCatching turns any exception from the fee lookup into a disabled button titled not enough
     * funds. On success, only a list of exactly three options is used, and its middle entry
     * becomes the fee. A list of any other size leaves the fee labels and the button unchanged.
     */
    private suspend fun getFeeRatesProcessingModesForBitcoinFamily(
        coinType: CoinType, walletEntity: WalletWithAddressesEntity?, amount: String,
        addressTo: String, onResult: (String, String, BlockchainFeeInfoUi) -> Unit
    ) {
        val result = runCatching {
            getFeeRateProcessingModesForCoin(
                coinType = coinType,
                walletEntity = walletEntity,
                amount = amount,
                targetReceiverAddress = addressTo,
                walletId = walletId,
            )
        }

        result.onSuccess {
            if (it.size == 3) {
                val middleFee = it[1]
                val time = middleFee.labelTime
                val symbol = clientTransactionDto?.fiatCurrency?.symbolByCurrencyTitle()
                val feeFiatAmount = middleFee.feeFiatAmount.toFiatAmountString()
                val amountText = "≈ $symbol$feeFiatAmount"

                onResult(
                    time,
                    appContext().getString(R.string.lbl_blockchain_fee_dynamic, amountText),
                    middleFee
                )
                manageNextButtonLiveData.postValue(true)
                nextButtonTitleLiveData.postValue(R.string.lbl_confirm)
            }
        }
        result.onFailure {
            manageNextButtonLiveData.postValue(false)
            nextButtonTitleLiveData.postValue(R.string.lbl_not_enough_funds)
        }
    }

    /**
     * For a token wallet, the estimate targets the token contract, and the input data encodes the
     * receiver and amount at the token's decimal places. For a coin, it targets the receiver
     * directly with no input data. A null amount or address is passed as an empty string.
     */
    private fun getFeeRatesProcessingModesForEthereumFamily(
        coinType: CoinType, walletEntity: WalletWithAddressesEntity?, amount: String?,
        addressTo: String?, onResult: (String, String, BlockchainFeeInfoUi) -> Unit
    ) {
        var to: String?
        var inputDataHex: String? = null
        if (walletEntity?.token != null) {
            val decimalPlaces = walletEntity.token?.decimalPlaces ?: DEFAULT_DECIMAL_PLACES
            inputDataHex = getInputDataHexFormat(addressTo ?: "", amount ?: "", decimalPlaces)
            to = walletEntity.token?.contract
        } else {
            to = addressTo
        }
        getFeeRateProcessingModesForEthereum(
            coinType = coinType,
            platform = walletEntity?.token?.platform,
            walletId = walletEntity?.wallet?.walletId ?: "",
            to = to ?: "",
            amount = amount ?: "",
            inputData = inputDataHex,
            onError = {
                val javaClass = javaClass
                Log.e(javaClass.canonicalName, it.message ?: "")
                manageNextButtonLiveData.postValue(false)
                nextButtonTitleLiveData.postValue(R.string.lbl_not_enough_funds)
            },
            onResult = {
                if (it.size == 3) {
                    val middleFee = it[1]
                    val time = middleFee.labelTime
                    val symbol = clientTransactionDto?.fiatCurrency?.symbolByCurrencyTitle()
                    val feeFiatAmount = middleFee.feeFiatAmount.toFiatAmountString()
                    val amount = "≈ $symbol$feeFiatAmount"

                    onResult(
                        time,
                        appContext().getString(R.string.lbl_blockchain_fee_dynamic, amount),
                        middleFee
                    )
                    manageNextButtonLiveData.postValue(true)
                    nextButtonTitleLiveData.postValue(R.string.lbl_confirm)
                }
            })
    }

    /**
     * The fiat amount falls back to zero when it is missing or does not parse, and the currency
     * symbol is put in front with no space.
     */
    private fun getFiatAmount(onResult: ((String) -> Unit)) {
        val amount = clientTransactionDto?.fiatAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val amountText = amount.toFiatAmountString()
        val symbol = clientTransactionDto?.fiatCurrency?.symbolByCurrencyTitle()
        onResult.invoke("$symbol$amountText")
    }

    /**
     * Without a payment, this is the local wallet's own address. With a payment, it is the
     * transaction's first sender address, except for DEPOSIT, where it stays empty. viewModelScope
     * runs on the main dispatcher, so the callback can set LiveData values directly.
     */
    private fun getFromWalletAddress(onResult: (String) -> Unit) {
        viewModelScope.launch {
            var address = ""
            if (clientTransactionDto?.payment == null) {
                val walletEntity = App.localDbInstance.walletsDao().getWalletById(walletId)
                address = walletEntity?.addressEntity?.address ?: ""
            } else {
                if (clientTransactionDto?.direction != DirectionTransaction.DEPOSIT) {
                    address = clientTransactionDto?.from?.firstOrNull()?.address ?: ""
                }
            }

            onResult.invoke(address)
        }
    }

    /**
     * Without a payment, the icon type is decided by isToken on the currency code. With a payment,
     * a DEPOSIT always shows a coin icon, and any other direction shows a token icon only when the
     * dto has a token. A missing token icon URL becomes an empty string.
     */
    private fun getFromWalletIcon(onResult: ((ImageCurrencyBundle) -> Unit)) {
        viewModelScope.launch {
            val bundle =
                if (clientTransactionDto?.payment == null) {
                    if (isToken(getCurrencyCode())) ImageCurrencyBundle(
                        tokenIconUrl = currencyInteractor.getTokenIconUrl(getCurrencyCode()).orEmpty(),
                        type = ImageCurrencyBundle.Type.Token
                    )
                    else ImageCurrencyBundle(
                        coinIconResId = getCurrencyCode().getIconByTitleCurrency(),
                        type = ImageCurrencyBundle.Type.Coin
                    )
                } else {
                    if (clientTransactionDto?.direction == DirectionTransaction.DEPOSIT) {
                        ImageCurrencyBundle(
                            coinIconResId = getCurrencyCode().getIconByTitleCurrency(),
                            type = ImageCurrencyBundle.Type.Coin
                        )
                    } else {
                        if (clientTransactionDto?.token == null) ImageCurrencyBundle(
                            coinIconResId = getCurrencyCode().getIconByTitleCurrency(),
                            type = ImageCurrencyBundle.Type.Coin
                        )
                        else ImageCurrencyBundle(
                            tokenIconUrl = currencyInteractor.getTokenIconUrl(getCurrencyCode()).orEmpty(),
                            type = ImageCurrencyBundle.Type.Token
                        )
                    }
                }

            withContext(Dispatchers.Main) {
                onResult.invoke(bundle)
            }
        }
    }

    /**
     * The name is the local wallet's name when there is no payment or the direction is not
     * DEPOSIT. For DEPOSIT it is the provider. A null name shows the unknown label.
     */
    private fun getFromWalletName(onResult: ((String) -> Unit)) {
        viewModelScope.launch {
            val name = if (clientTransactionDto?.payment == null) {
                val walletEntity = App.localDbInstance.walletsDao().getWalletById(walletId)
                walletEntity?.wallet?.name
            } else {
                if (clientTransactionDto?.direction == DirectionTransaction.DEPOSIT) {
                    clientTransactionDto?.provider
                } else {
                    val walletEntity = App.localDbInstance.walletsDao().getWalletById(walletId)
                    walletEntity?.wallet?.name
                }
            }

            onResult.invoke(name ?: context().getString(R.string.lbl_unknown))
        }
    }

    /**
     * Estimates the fee and reports it through onResult; fees from every path except XRP are taken
     * only from a list of exactly three options. Coins branch by CoinType, and a coin type with no
     * branch returns without reporting a fee, which leaves the Next button as it was. Tokens
     * always go through the Ethereum-style estimate on the token's platform.
     */
    private fun getProcessingSpeedTime(onResult: (String, String, BlockchainFeeInfoUi) -> Unit) {
        viewModelScope.launch {
            val coinType = getCoinType()
            val walletEntity = App.localDbInstance.walletsDao().getWalletById(walletId)
            // toPlainString avoids scientific notation in the amount sent to the estimators; for
            // example, 1E-8 becomes 0.00000001. An amount that is missing or does not parse
            // becomes an empty string.
            val amount = clientTransactionDto?.amount?.toBigDecimalOrNull()?.toPlainString() ?: ""
            val addressTo = clientTransactionDto?.to?.firstOrNull()?.address ?: ""

            val currency = clientTransactionDto?.token?.toCryptoCurrency()
                ?: clientTransactionDto?.currency?.toCryptoCurrency()

            //in case of coin
            if (currency == null || !currency.isToken) {
                when (coinType) {
                    CoinType.BITCOIN,
                    CoinType.DASH,
                    CoinType.BITCOINCASH,
                    CoinType.LITECOIN,
                    CoinType.DOGECOIN -> {
                        getFeeRatesProcessingModesForBitcoinFamily(
                            coinType = coinType, walletEntity = walletEntity,
                            amount = amount, addressTo = addressTo, onResult
                        )
                    }
                    CoinType.ETHEREUM, CoinType.ETHEREUMCLASSIC, CoinType.SMARTCHAIN, CoinType.POLYGON -> {
                        getFeeRatesProcessingModesForEthereumFamily(
                            coinType = coinType, walletEntity = walletEntity,
                            amount = amount, addressTo = addressTo, onResult
                        )
                    }
                    CoinType.XRP -> {
                        getFeeRatesProcessingModeForXrpFamily(onResult)
                    }
                    else -> return@launch
                }
            } else {
                //in case of token
                val token = currency as? CryptoCurrency.Token

                val tokenPlatform = token?.tokenPlatform
                // The gas-tank wallet of the token's platform pays the fee. When the user has no
                // such wallet, the sending wallet is used.
                val gasTankWallet = getUserGasTankWallet(tokenPlatform)
                val gasTankWalletId = gasTankWallet?.wallet?.walletId ?: walletId

                // Falls back to the receiver address when the currency is not a Token instance.
                val tokenAddress = token?.tokenContract ?: addressTo

                // Decimal places and platform come from the local wallet's token first, then the
                // default decimals and the currency's own platform. The empty-string amount from
                // above becomes "0" here, so the input data always gets a number.
                val decimalDigit = walletEntity?.token?.decimalPlaces ?: DEFAULT_DECIMAL_PLACES
                val tPlatform = walletEntity?.token?.platform ?: currency.platform
                val amount = amount.toBigDecimalOrNull()?.toPlainString() ?: "0"
                val inputDataHex = getInputDataHexFormat(addressTo, amount, decimalDigit)

                // With no known platform, no estimate is made and the button keeps its state. The
                // native amount is "0", because the token amount travels only in the input data.
                tPlatform?.let {
                    getFeeRateProcessingModesForEthereum(
                        coinType = it.toGasTankCoinType(),
                        platform = it,
                        walletId = gasTankWalletId,
                        to = tokenAddress,
                        amount = "0",
                        inputData = inputDataHex,
                        onError = { error ->
                            Log.e(javaClass.canonicalName, error.message ?: "")
                            manageNextButtonLiveData.postValue(false)
                            nextButtonTitleLiveData.postValue(R.string.lbl_not_enough_funds)
                        },
                        onResult = { feeRates ->
                            updateFeeRates(feeRates, onResult)
                        }
                    )
                }
            }
        }
    }

    /**
     * Without a payment, this is the local wallet's own address, the same as the sender address.
     * With a payment, only a DEPOSIT shows an address, namely the first sender address; any other
     * direction leaves it empty.
     */
    private fun getToWalletAddress(onResult: (String) -> Unit) {
        viewModelScope.launch {
            var address = ""
            if (clientTransactionDto?.payment == null) {
                val walletEntity = App.localDbInstance.walletsDao().getWalletById(walletId)
                address = walletEntity?.addressEntity?.address ?: ""
            } else {
                if (clientTransactionDto?.direction == DirectionTransaction.DEPOSIT) {
                    address = clientTransactionDto?.from?.firstOrNull()?.address ?: ""
                }
            }

            onResult.invoke(address)
        }
    }

    /**
     * Follows the same cases as getFromWalletIcon, except that a non-DEPOSIT payment shows the
     * provider's icon. When the provider is null, -1 is passed as the resource id.
     */
    private fun getToWalletIcon(onResult: ((ImageCurrencyBundle) -> Unit)) {
        viewModelScope.launch {
            val bundle =
                if (clientTransactionDto?.payment == null) {
                    if (isToken(getCurrencyCode())) ImageCurrencyBundle(
                        tokenIconUrl = currencyInteractor.getTokenIconUrl(getCurrencyCode()).orEmpty(),
                        type = ImageCurrencyBundle.Type.Token
                    )
                    else ImageCurrencyBundle(
                        coinIconResId = getCurrencyCode().getIconByTitleCurrency(),
                        type = ImageCurrencyBundle.Type.Coin
                    )
                } else {
                    if (clientTransactionDto?.direction == DirectionTransaction.DEPOSIT) {
                        ImageCurrencyBundle(
                            coinIconResId = getCurrencyCode().getIconByTitleCurrency(),
                            type = ImageCurrencyBundle.Type.Coin
                        )
                    } else {
                        val provider = clientTransactionDto?.provider?.getIconProvider() ?: -1
                        ImageCurrencyBundle(
                            coinIconResId = provider,
                            type = ImageCurrencyBundle.Type.Coin
                        )
                    }
                }

            withContext(Dispatchers.Main) {
                onResult.invoke(bundle)
            }
        }
    }

    /**
     * The reverse of getFromWalletName: a DEPOSIT shows the local wallet's name, and any other
     * payment shows the provider. A null name shows the unknown label.
     */
    private fun getToWalletName(onResult: ((String) -> Unit)) {
        viewModelScope.launch {
            val name = if (clientTransactionDto?.payment == null) {
                val walletEntity = App.localDbInstance.walletsDao().getWalletById(walletId)
                walletEntity?.wallet?.name
            } else {
                if (clientTransactionDto?.direction == DirectionTransaction.DEPOSIT) {
                    val walletEntity = App.localDbInstance.walletsDao().getWalletById(walletId)
                    walletEntity?.wallet?.name
                } else {
                    clientTransactionDto?.provider
                }
            }

            onResult.invoke(name ?: context().getString(R.string.lbl_unknown))
        }
    }

    /**
     * Worked example: amount 0.5, fiat amount 15000 and a fee of 3 in fiat give a fee of 3 × 0.5 /
     * 15000 = 0.0001, rounded half up to 8 places, so the total is 0.5001. A zero fiat amount
     * makes the fee zero instead of dividing by zero.
     */
    private fun getTotalCrypto(feeUi: BlockchainFeeInfoUi, onResult: ((String) -> Unit)) {
        val crypto = getCurrencyCode()
        val feeFiatAmount = feeUi.feeFiatAmount
        val fiat = clientTransactionDto?.fiatCurrency ?: ""

        inWorkerThread {
            // the fee is converted to crypto at the rate implied by the transaction amounts
            val cryptoAmount = clientTransactionDto?.amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val fiatAmount = clientTransactionDto?.fiatAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val feeCrypto = if (fiatAmount.signum() == 0) BigDecimal.ZERO
            else feeFiatAmount.multiply(cryptoAmount).divide(fiatAmount, 8, RoundingMode.HALF_UP)
            val total = cryptoAmount.add(feeCrypto).toCryptoAmountString()

            withContext(Dispatchers.Main) {
                onResult.invoke("≈ $total $crypto")
            }
        }
    }

    /**
     * Runs on the calling thread with no rounding of its own. For example, a fiat amount of 150
     * plus a fee of 3 shows as about 153, after the currency symbol.
     */
    private fun getTotalFiat(feeUi: BlockchainFeeInfoUi, onResult: ((String) -> Unit)) {
        val totalAmount =
            clientTransactionDto?.fiatAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val feeFiatAmount = feeUi.feeFiatAmount

        val symbol = clientTransactionDto?.fiatCurrency?.symbolByCurrencyTitle()

        val totalFiat = totalAmount.add(feeFiatAmount)
        val amountText = totalFiat.toFiatAmountString()
        onResult.invoke("≈ $symbol$amountText")
    }

    /**
     * Success sends the hex to the server. Failure logs, records a client-error analytics event
     * for sell or exchange payments, and shows the error on the main thread. Any other result does
     * nothing.
     */
    internal fun onHexCreated(result: NetworkResult<String>, onComplete: (() -> Unit)) {
        if (result is NetworkResult.Success) {
            sendTransactions(result.data, onComplete)
        }
        if (result is NetworkResult.Failure) {
            Log.e("LOG_TAG", "error onHexCreated, e = ${result.data.message}")
            if (clientTransactionDto?.paymentType != null) {
                if (clientTransactionDto?.paymentType == PaymentTypeDto.SELL_CRYPTO) {
                    trackAnalyticsEvent(SellProCryptoAssetsEvents.CONFIRM_SELL_TRANSACTION_CLIENT_ERROR.value)
                } else {
                    if (clientTransactionDto?.paymentType == PaymentTypeDto.EXCHANGE_CRYPTO) {
                        trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.CONFIRM_EXCHANGE_PAYMENT_CLIENT_ERROR.value)
                    }
                }
            }

            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    showErrorDialogs(result.data)
                }
            }
        }
    }

    /**
     * Does nothing when the number is blank. On a failed fetch it shows the error and then closes
     * the screen through the source-specific navigation.
     */
    private fun receiveTransactionFromRemote() {
        if (transactionNumber.isBlank()) return

        ClientInstance.getTransactionRetrofitInstance().getTransactionByNumber(
            walletId = walletId, transactionNumber = transactionNumber
        ).enqueue {
            if (it is NetworkResult.Success) {
                inMainThread {
                    updateUi(it.data)
                }
            } else if (it is NetworkResult.Failure) {
                showErrorDialogs(it.data.message)
                closeScreen()
            }
        }
    }

    /**
     * Uses the Regular fee rate. It returns without any message when the coin type, the first
     * destination address or the local wallet is missing; only an empty destination list shows the
     * wrong-destination error. Coins are signed from walletId, with the destination tag as text or
     * empty. Tokens are signed from the gas-tank wallet of the token's platform, with an empty id
     * when there is none, using the decimal places of the token found by contract.
     */
    private suspend fun sendFundToProvider(onComplete: (() -> Unit)) {
        val feeRate = FeeRateEnum.Regular
        val walletId = walletId
        val amount = (clientTransactionDto?.amount?.toBigDecimal()) ?: BigDecimal.ZERO
        val coinType = getCoinType() ?: return

        if (clientTransactionDto?.to.isNullOrEmpty()) {
            showErrorDialogs(getString(R.string.msg_wrong_destination_address))
            return
        }

        // first() does not throw here, because the empty-list case has already returned.
        val to = clientTransactionDto?.to?.first()?.address ?: return
        val destinationTag = clientTransactionDto?.destinationTag?.toString() ?: ""
        val walletEntity =
            App.localDbInstance.walletsDao().getWalletById(walletId) ?: return

        val tokenContract = walletEntity.wallet.tokenContract ?: ""
        val token = App.localDbInstance.tokensDao().getTokenByContract(contract = tokenContract)
        val decimal = token?.decimalPlaces ?: DEFAULT_DECIMAL_PLACES
        val ccode = getCurrencyCode()
        // Coin or token is decided from the currency code, not from the wallet's token contract.
        val isToken = com.dradavia.wallet.model.helper.isToken(ccode)

        if (!isToken) {
            getHexForCoin(
                fee = feeRate, walletId = walletId, amount = amount, coinType = coinType, targetReceiverAddress = to,
                destinationTag = destinationTag, useMaxAmount = false, {
                    onHexCreated(it, onComplete)
                }, {
                    showErrorDialogs(it)
                }
            )

        } else {
            val platform = walletEntity.token?.platform
            val activateToken = platform?.toGasTankCurrencyString() ?: ""

            val gasTank = App.localDbInstance.walletsDao().getGasTank(activateToken)
            // Shadows the outer walletId, so only the token signing uses the gas-tank wallet.
            val walletId = gasTank?.wallet?.walletId ?: ""

            getHexForToken(
                fee = feeRate, walletId = walletId, amount = amount,
                decimalPlaces = decimal, tokenContract = tokenContract, targetReceiverAddress = to
            ) {
                onHexCreated(it, onComplete)
            }
        }
    }

    /**
     * The request is built from walletId, the sending wallet, even on the token path. Success
     * records a success event for sell or exchange payments and then runs onComplete on the main
     * thread. Failure records a server-error event and shows the error.
     */
    private fun sendTransactions(hexString: String, onComplete: (() -> Unit)) {
        RemoteTransactionEntryPoint.createTransaction(
            buildTransactionRequestDto(
                walletId = walletId, hexString = hexString
            )
        )
        {
            if (it is NetworkResult.Success) {

                if (clientTransactionDto?.paymentType != null) {
                    if (clientTransactionDto?.paymentType == PaymentTypeDto.SELL_CRYPTO) {
                        trackAnalyticsEvent(SellProCryptoAssetsEvents.CONFIRM_SELL_TRANSACTION_SUCCESS.value)
                    } else {
                        if (clientTransactionDto?.paymentType == PaymentTypeDto.EXCHANGE_CRYPTO) {
                            trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.CONFIRM_EXCHANGE_PAYMENT_SUCCESS.value)
                        }
                    }
                }

                inMainThread {
                    onComplete.invoke()
                }
            }
            if (it is NetworkResult.Failure) {

                if (clientTransactionDto?.paymentType != null) {
                    if (clientTransactionDto?.paymentType == PaymentTypeDto.SELL_CRYPTO) {
                        trackAnalyticsEvent(SellProCryptoAssetsEvents.CONFIRM_SELL_TRANSACTION_SERVER_ERROR.value)
                    } else {
                        if (clientTransactionDto?.paymentType == PaymentTypeDto.EXCHANGE_CRYPTO) {
                            trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.CONFIRM_EXCHANGE_PAYMENT_SERVER_ERROR.value)
                        }
                    }
                }

                showErrorDialogs(it.data)
            }
        }
    }

    /**
     * Same middle-of-three rule as the coin paths, but the button is titled send. It is only
     * called from the token fee path.
     */
    internal fun updateFeeRates(
        feeRates: List<BlockchainFeeInfoUi>, onResult: (String, String, BlockchainFeeInfoUi) -> Unit
    ) {
        if (feeRates.size == 3) {
            val middleFee = feeRates[1]
            val time = middleFee.labelTime
            val symbol = clientTransactionDto?.fiatCurrency?.symbolByCurrencyTitle()
            val amount = middleFee.feeFiatAmount.toFiatAmountString()
            val fee = "≈ $symbol$amount"

            onResult(
                time,
                getString(R.string.lbl_blockchain_fee_dynamic, fee),
                middleFee
            )
            manageNextButtonLiveData.postValue(true)
            nextButtonTitleLiveData.postValue(R.string.lbl_send)
        }
    }

    /**
     * Sets LiveData values directly, so it must run on the main thread. The fiat total is set at
     * once, while the crypto total arrives later from a worker thread.
     */
    internal fun updateProcessingSpeedAndFee(
        time: String, fee: String,
        feeUi: BlockchainFeeInfoUi
    ) {
        processingSpeedLiveData.value = time
        blockchainFeeLiveData.value = fee

        getTotalFiat(feeUi) {
            totalFiatLiveData.value = it
        }
        getTotalCrypto(feeUi) {
            totalCryptoLiveData.value = it
        }
    }

    /**
     * The dto is stored first because every helper reads the field instead of the argument. The
     * helpers are then started independently, and the LiveData values they feed can be filled in
     * any order.
     */
    internal fun updateUi(clientTransactionDto: ClientTransactionDto) {
        this.clientTransactionDto = clientTransactionDto
        getCryptoAmount {
            cryptoAmountLiveData.value = it
        }
        getFiatAmount {
            fiatAmountLiveData.value = it
        }
        // The launch moves the update onto viewModelScope's main dispatcher, whichever thread the
        // fee callback comes from.
        getProcessingSpeedTime { time, fee, blockChainFeeInfo ->

            viewModelScope.launch {
                updateProcessingSpeedAndFee(time, fee, blockChainFeeInfo)
            }
        }
        getFromWalletIcon {
            fromWalletIconIdLiveData.value = it
        }
        getFromWalletName {
            fromWalletNameLiveData.value = it
        }
        getFromWalletAddress {
            fromWalletAddressLiveData.value = it
        }
        getToWalletIcon {
            toWalletIconIdLiveData.value = it
        }
        getToWalletName {
            toWalletNameLiveData.value = it
        }
        getToWalletAddress {
            toWalletAddressLiveData.value = it
        }
        getXrpTag {
            _xrpTag.value = it
        }
    }

    fun onCancelTransactionError(message: String) {
        showErrorDialogs(message)
    }

    fun onClickBack() {
        closeScreen()
    }

    /**
     * If the funds check fails, only the cancel dialog is requested and nothing is sent. A null
     * dto skips the check and goes straight to sendFundToProvider. onComplete opens the wallet
     * screen once the server accepts the transaction.
     */
    fun onClickSend() {
        viewModelScope.launch {
            clientTransactionDto?.let {
                if (!checkCancellationTransaction(clientTransactionDto = it)) {
                    _openCancelTransactionDialog.send(transactionNumber)
                    return@launch
                }
            }
            sendFundToProvider {
                openWalletScreenLiveData.value = Bundle()
            }
        }
    }

    /**
     * The tag is shown only when it is present and its text is not blank. For example, 12345 gives
     * a visible "12345", and a null tag gives a hidden, empty value.
     */
    private fun getXrpTag(onResult: ((XrpDestinationTagUiBundle) -> Unit)) {
        val value = clientTransactionDto?.destinationTag
        val tag = value?.toString()
        val isVisible = value != null && !tag.isNullOrBlank()

        onResult.invoke(
            XrpDestinationTagUiBundle(
                isVisible = isVisible,
                value = if (isVisible) tag.orEmpty() else ""
            )
        )
    }
}
