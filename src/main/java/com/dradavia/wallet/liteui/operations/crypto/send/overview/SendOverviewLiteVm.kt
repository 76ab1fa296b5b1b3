/*
 * Drives a crypto send-confirmation screen: it loads the source wallet, estimates fees for the
 * entered amount, decides the state of the send button and finally signs and submits the
 * transaction. Inputs come only from the saved-state keys read in init, and results reach the UI
 * through StateFlows plus one-shot SingleLiveEvent and Channel events. Data flows onUpdateUi →
 * getWallet → updateFeeRates → getFeeRates → setTotalAmount/manageNextButton, and sending flows
 * onClickSend → onSend → signed hex → onHexCreated → sendTransactions → onSentTransactionResult.
 * The mutable fields amount, useMaxAmount, feeRate, maxAmountValue and walletEntity are shared by
 * all these paths. Fee and button logic needs walletEntity, so it is only meaningful after the
 * wallet load in onUpdateUi has delivered a wallet.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.SendCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.getCoinTypeByCurrencyTitle
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.FeeRateEnum
import com.dradavia.wallet.model.helper.NetworkConnectionHelper
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.getCryptoAmount
import com.dradavia.wallet.model.helper.getFiatAmount
import com.dradavia.wallet.model.helper.getUniversalAmountCryptoFormat
import com.dradavia.wallet.model.helper.getUserGasTankWallet
import com.dradavia.wallet.model.helper.getWalletByAddress
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.helper.crypto.buildTransactionRequestDto
import com.dradavia.wallet.model.helper.crypto.getFee
import com.dradavia.wallet.model.helper.crypto.getHexForCoin
import com.dradavia.wallet.model.helper.crypto.getListCoinsWithMinimumSendAmount
import com.dradavia.wallet.model.helper.crypto.getReminderWalletBalance
import com.dradavia.wallet.model.helper.crypto.eth.getEthereumHexForToken
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.transaction.RemoteTransactionEntryPoint
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.util.CoinFamily
import com.dradavia.wallet.model.util.FeeInfoHelper
import com.dradavia.wallet.model.util.FeeInfoHelperError
import com.dradavia.wallet.model.util.dropTickerJob
import com.dradavia.wallet.model.util.getCoinFamily
import com.dradavia.wallet.model.util.setTickerJob
import com.dradavia.wallet.model.util.tickerFlow
import com.dradavia.wallet.model.util.contact.Contact
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.getGasTankCurrencyPrefix
import com.dradavia.wallet.model.util.token.getPlatformDrawableId
import com.dradavia.wallet.model.util.token.toGasTankCoinType
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.model.util.web.wallet.toCryptoCurrency
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.dialog.fee.ProcessingFeeDialog
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewScreenState
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewScreenState.DogecoinLimitsError
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewScreenState.MaxAmountLimitsError
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewScreenState.SendButtonDisabled
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewScreenState.SendButtonEnabled
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewScreenState.SendButtonNotEnoughFunds
import com.dradavia.wallet.ui.operations.send.procedure.overview.ToWalletData
import com.dradavia.wallet.ui.operations.send.procedure.overview.ToWalletIcon
import com.dradavia.wallet.ui.operations.send.procedure.overview.ToWalletState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import wallet.core.jni.CoinType

/**
 * The ViewModel is built from navigation arguments in SavedStateHandle. Its public methods are the
 * screen's user actions, and every other method is a step in the fee or send pipeline.
 */
class SendOverviewLiteVm(savedStateHandle: SavedStateHandle) : BaseViewModel() {

    companion object {
        /**
         * Prefix for the fiat part of the total line, giving for example "≈ $12.30".
         */
        private const val APPROX_EQUALS = "≈"
    }

    /**
     * Stays null until the getWallet callback in onUpdateUi runs. Until then, balance checks read
     * a zero balance and isTotalAmountNotInLimit reports "not in limit".
     */
    internal var walletEntity: WalletWithAddressesEntity? = null
    private var walletId = ""
    /**
     * The crypto amount being sent. setOnAmount replaces it on user input, and maxButtonClicked
     * replaces it with the computed maximum.
     */
    private var amount = BigDecimal.ZERO
    private var addressFrom = ""
    private var addressTo = ""
    private var destinationTag = ""
    private var targetStateScreen = TargetStateScreen.FromDashboard

    /**
     * The selected fee tier. filterBlockchainFeeInfoUis can silently switch it to the first
     * offered tier when the chosen one is not in the fee list.
     */
    private var feeRate = FeeRateEnum.Regular

    /**
     * Set back to true on every ticker tick in setOnAmount and cleared by handleDogecoinLimits
     * when a minimum-amount rule fails.
     */
    private var isRemindMoreThanMinimum = true

    /**
     * The amount field of the currently selected fee entry. onSend and getHexForToken send this
     * instead of amount while useMaxAmount is true.
     */
    private var maxAmountValue = BigDecimal.ZERO

    /**
     * One helper instance is reused by both getFeeRates and maxButtonClicked.
     */
    private val maxAmountHelper by lazy { FeeInfoHelper() }

    /**
     * One-shot events, so a configuration change does not reopen the fee dialog or close the
     * screen a second time.
     */
    val openProcessingDialogLiveData = SingleLiveEvent<Bundle>()
    val closeScreenLiveData = SingleLiveEvent<TargetStateScreen>()
    val networkChangedLiveData = DispatcherLiveData<Boolean>()

    /**
     * Carries server fee errors and transaction failure messages. Null or empty text is possible.
     */
    val showErrorBottomSheet = SingleLiveEvent<String?>()

    //events
    private val _openMaxWarningDialog = Channel<Unit>()
    /**
     * The Channel is created without a capacity, so send suspends until a collector receives. That
     * is why openMaxAmountDialog sends from a launched coroutine.
     */
    val openMaxWarningDialog: Flow<Unit> = _openMaxWarningDialog.receiveAsFlow()

    //flows
    private val _amountFlow = MutableStateFlow<BigDecimal?>(null)
    val amountFlow = _amountFlow.asStateFlow()

    /**
     * Shows a default small icon until onUpdateUi resolves the wallet's currency icon.
     */
    internal val _icon = MutableStateFlow(com.dradavia.wallet.liteui.R.drawable.btc_icon_small_lite)
    val icon = _icon.asStateFlow()

    private val _currency = MutableStateFlow("")
    val currency = _currency.asStateFlow()

    private val _blockchainFeeInfoUi = MutableStateFlow(BlockchainFeeInfoUi())
    val blockchainFeeInfoUi = _blockchainFeeInfoUi.asStateFlow()

    /**
     * A pair of the wallet's token (null for plain coins) and the currency icon resource, which
     * may also be null.
     */
    internal val _walletFromIcon = MutableStateFlow<Pair<Token?, Int?>>(null to null)
    val walletFromIcon = _walletFromIcon.asStateFlow()

    internal val _walletFromTitle = MutableStateFlow("")
    val walletFromTitle = _walletFromTitle.asStateFlow()

    internal val _walletFromAddress = MutableStateFlow("")
    val walletFromAddress = _walletFromAddress.asStateFlow()

    private val _toWalletFlow = MutableStateFlow<ToWalletState?>(null)
    val toWalletFlow = _toWalletFlow.asStateFlow()

    private val _showDestinationTag = MutableStateFlow(false)
    val showDestinationTag = _showDestinationTag.asStateFlow()

    private val _destinationTagFlow = MutableStateFlow("")
    val destinationTagFlow = _destinationTagFlow.asStateFlow()

    /**
     * Null until the first fee result arrives. handleBalanceLimits sets it to an empty Amount when
     * the total is not positive.
     */
    private val _totalAmount = MutableStateFlow<TotalAmountState?>(null)
    val totalAmount = _totalAmount.asStateFlow()

    /**
     * The single source of the send button's state. Many methods write it, and within
     * manageNextButton the last write wins.
     */
    internal val _manageNextButton = MutableStateFlow<OverviewScreenState?>(null)
    val manageNextButton = _manageNextButton.asStateFlow()

    /**
     * Hidden for Bitcoin Cash and XRP wallets, and also after a fee error or an invalid amount.
     */
    private val _showSpeedProcessing = MutableStateFlow(true)
    val showSpeedProcessing = _showSpeedProcessing.asStateFlow()

    internal val _showProgress = MutableStateFlow(false)
    val showProgress = _showProgress.asStateFlow()

    private val _closeScreenFlow = MutableStateFlow(false)
    val closeScreenFlow = _closeScreenFlow.asStateFlow()

    private val _titleToolbarFlow = MutableStateFlow<String?>(null)
    val titleToolbarFlow = _titleToolbarFlow.asStateFlow()

    private val _titlePlatformFlow = MutableStateFlow<TokenPlatform?>(null)
    val titlePlatformFlow = _titlePlatformFlow.asStateFlow()

    /**
     * A read-only view of the current amount, including the value set by maxButtonClicked.
     */
    val currentAmount: BigDecimal
        get() = amount

    /**
     * Initialisers and init run in declaration order, so this default is set before init
     * overwrites it from saved state.
     */
    private var useMaxAmount = false

    init {
        // Each missing key falls back to an empty string, zero or false, and an empty walletId
        // makes the local wallet lookup find nothing.
        walletId = savedStateHandle["TAG_WALLET_ID_OVERVIEW"] ?: ""
        amount = savedStateHandle["TAG_AMOUNT_OVERVIEW"] ?: BigDecimal.ZERO
        addressFrom = savedStateHandle["TAG_AMOUNT_ADDRESS_FROM"] ?: ""
        addressTo = savedStateHandle["TAG_AMOUNT_ADDRESS_TO"] ?: ""
        destinationTag = savedStateHandle["TAG_DESTINATION_TAG"] ?: ""
        // valueOf throws IllegalArgumentException if the saved name does not match a
        // TargetStateScreen constant.
        savedStateHandle.get<String>("TAG_TARGET_STATE_SCREEN")?.let {
            targetStateScreen = TargetStateScreen.valueOf(it)
        }
        useMaxAmount = savedStateHandle["TAG_USE_MAX_AMOUNT"] ?: false
        // This only launches the load, so walletEntity is still null when init returns.
        onUpdateUi()

        updateNetworkState()

    }

    /**
     * postValue delivers the target screen to observers on the main thread even though it is
     * posted from a worker.
     */
    private fun closeScreen() {
        inWorkerThread {
            closeScreenLiveData.postValue(targetStateScreen)
        }
    }

    /**
     * The button is first disabled, then handleBalanceLimits re-evaluates it for the given amount.
     * For example, 0 disables it and clears the total, and an amount above the balance gives
     * SendButtonNotEnoughFunds.
     */
    private suspend fun emitAmountError(amount: BigDecimal = BigDecimal.ZERO) {
        emitUnexpectedClientError()
        handleBalanceLimits(amount)
        _showSpeedProcessing.value = false
    }

    /**
     * Used for FeeInfoHelperError.DustErrorFee. It reuses the same message pair as the max-amount
     * warning.
     */
    private fun emitDustError() {
        _manageNextButton.value = MaxAmountLimitsError(
            R.string.lbl_max_amount_warning,
            R.string.lbl_max_untranslatable
        )
    }

    private fun emitFeeMoreThanBalanceError() {
        _manageNextButton.value = MaxAmountLimitsError(
            R.string.lbl_fee_higher_than_wallet_balance
        )
    }

    private fun emitUnexpectedClientError() {
        _manageNextButton.value = SendButtonDisabled()
    }

    /**
     * Picks the fee entry for the requested tier and stores its amount in maxAmountValue. For
     * example, with entries [Fast, Regular] and tier Slow, Fast is chosen and feeRate becomes
     * Fast. An empty list returns null and leaves feeRate and maxAmountValue unchanged.
     */
    private fun filterBlockchainFeeInfoUis(
        list: List<BlockchainFeeInfoUi>,
        feeRate: FeeRateEnum
    ): BlockchainFeeInfoUi? {
        var currentFeeInfo = list.find { it.feeRateEnum == feeRate }
        if (list.isNotEmpty() && currentFeeInfo == null) {
            currentFeeInfo = list[0]
            this.feeRate = currentFeeInfo.feeRateEnum
            this.maxAmountValue = currentFeeInfo.amount
        }
        currentFeeInfo?.let {
            this.maxAmountValue = it.amount
        } ?: return null

        return currentFeeInfo
    }

    /**
     * Matches addressTo exactly against every address of every stored contact and returns the
     * first matching contact, or null. The database read runs on a worker thread, while onResult
     * is called on the main thread.
     */
    internal fun getContact(
        onResult: (Contact?) -> Unit
    ) {
        inWorkerThread {
            val contacts = App.localDbInstance.contactBook().getPeoples()
            val currentContact = contacts.find { contact ->
                contact.addresses.any {
                    it.address == addressTo
                }
            }

            inMainThread {
                onResult(currentContact)
            }
        }
    }

    /**
     * Produces the fee entry for the current tier or returns null after publishing an error state.
     * For example, with balance "0.5" and amount 0.6, emitAmountError(0.6) sets
     * SendButtonNotEnoughFunds. An unparsable or missing balance counts as zero, so every positive
     * amount fails this check.
     */
    private suspend fun getFeeRates(): BlockchainFeeInfoUi? {

        val balanceBigDecimal = walletEntity?.wallet?.balance?.toBigDecimalOrNull()
            ?: BigDecimal.ZERO

        // This guard also applies in max mode, because amount already holds the maximum there.
        if (amount <= BigDecimal.ZERO || amount > balanceBigDecimal) {
            emitAmountError(amount)
            return null
        }

        val result = maxAmountHelper.getAmountFeeInfo(
            enteredAmount = amount,
            useMaxAmount = useMaxAmount,
            wallet = walletEntity,
            targetReceiverAddress = addressTo,
        )

        // The return inside onFailure is a non-local return from the inline lambda, so the whole
        // getFeeRates call ends with null.
        result.onFailure {
            handleError(it as? FeeInfoHelperError)
            _showSpeedProcessing.value = false
            return null
        }

        val list = result.getOrNull()

        if (list.isNullOrEmpty()) {
            // Uses the default zero, so the button is disabled and the total line is cleared.
            emitAmountError()
            return null
        }

        // Successful results re-show the speed selector, which earlier errors may have hidden,
        // except for Bitcoin Cash and XRP.
        manageProcessingSpeedVisibility()
        return filterBlockchainFeeInfoUis(list, feeRate)
    }

    /**
     * Tokens are signed with the gas tank wallet's id and key path, because the fee comes from the
     * gas tank. If the gas tank or its derivation path is missing, nothing is signed, onResult
     * is not called, and the button and progress are reset.
     */
    private suspend fun getHexForToken(
        targetReceiverAddress: String,
        tokenContract: String,
        decimalPlaces: Int,
        platform: TokenPlatform,
        onResult: (NetworkResult<String>) -> Unit
    ) {
        val gasTankCurrency = platform.toGasTankCurrencyString()

        val gasTank = App.localDbInstance.walletsDao().getGasTank(gasTankCurrency) ?: run {
            _manageNextButton.value = SendButtonEnabled()
            _showProgress.value = false
            return
        }
        val addressGas = gasTank.addressEntity

        val gasWalletId = gasTank.wallet.walletId
        val keysDerivationPath = addressGas.derivationPath ?: run {
            _manageNextButton.value = SendButtonEnabled()
            _showProgress.value = false
            return
        }
        // In max mode the amount comes from the selected fee entry, so it matches the tier chosen
        // at signing time.
        val sendingAmount = if (useMaxAmount) maxAmountValue else amount
        val coinType = platform.toGasTankCoinType()

        // The fee passed for signing is derived from the current tier, so a tier change after the
        // estimate still affects the signed transaction.
        val feeByteString = getFee(feeRate)

        getEthereumHexForToken(
            coinType = coinType,
            amount = sendingAmount.toPlainString(),
            walletId = gasWalletId,
            targetReceiverAddress = targetReceiverAddress,
            derivationPath = keysDerivationPath,
            transactionFee = feeByteString,
            tokenContract = tokenContract,
            decimalPlaces = decimalPlaces,
            useMaxAmount = useMaxAmount,
            onResult = onResult
        )
    }

    /**
     * When the recipient is the user's own gas tank for the wallet's platform, the platform icon
     * is used. Otherwise the wallet's currency icon is used. Null means neither icon could be
     * resolved.
     */
    private suspend fun getToIcon(walletEntity: WalletWithAddressesEntity?): Int? {
        val platform = walletEntity?.toCryptoCurrency()?.platform
        return if (isRefillGasTank(platform)) {
            platform?.let { getPlatformDrawableId(it) }
        } else {
            walletEntity?.wallet?.currency?.let {
                getIconByTitleCurrency(it)
            }
        }
    }

    /**
     * Lookup order is the local database, then the remote wallet converted with toWalletEntity. If
     * the remote call throws, the gas tank is refreshed from remote and the local database is read
     * again. If all three fail, onResult is never called and the screen keeps its initial values.
     * onResult runs inside the IO context.
     */
    private suspend fun getWallet(onResult: (WalletWithAddressesEntity) -> Unit) {
        withContext(Dispatchers.IO) {
            val localWallet = App.localDbInstance.walletsDao().getWalletById(walletId)
            if (localWallet != null) {
                onResult(localWallet)
                return@withContext
            }

            val remoteWalletResult = runCatching { getWalletSuspended() }
            if (remoteWalletResult.isSuccess) {
                val remoteWallet = remoteWalletResult.getOrThrow().toWalletEntity()
                onResult(remoteWallet)
            } else {
                updateGasFromRemote()
                val updatedLocalWallet = App.localDbInstance.walletsDao().getWalletById(walletId)
                updatedLocalWallet?.let { onResult(it) }
            }
        }
    }

    /**
     * Adapts the callback API to a suspend call. A Failure result becomes an Exception carrying
     * the server message, and runCatching in getWallet catches it.
     */
    private suspend fun getWalletSuspended(): WalletDto {
        return suspendCancellableCoroutine { continuation ->
            RemoteWalletEntryPoint.getWallet(walletId) { result ->
                if (result is NetworkResult.Success) {
                    continuation.resume(result.data)
                }
                if (result is NetworkResult.Failure) {
                    continuation.resumeWithException(Exception(result.data.message))
                }
            }
        }
    }

    /**
     * Computes and publishes the base button state, checking funds first, then a positive total,
     * else disabling the button. For example, with balance 1 and total 1.2 on a coin wallet
     * outside max mode, the result is SendButtonNotEnoughFunds.
     */
    private suspend fun handleBalanceLimits(totalAmount: BigDecimal): OverviewScreenState {
        return if (isTotalAmountNotInLimit(totalAmount, walletEntity)) {
            SendButtonNotEnoughFunds
        } else if (totalAmount > BigDecimal.ZERO) {
            if (isRemindMoreThanMinimum) SendButtonEnabled(R.string.lbl_send) else SendButtonEnabled(R.string.lbl_send)
        } else {
            _totalAmount.value = TotalAmountState.Amount("")
            SendButtonDisabled()
        }.also {
            _manageNextButton.value = it
        }
    }

    /**
     * Applies only outside max mode, only for currencies listed by
     * getListCoinsWithMinimumSendAmount, and only for a positive amount. An amount below 1 gives
     * DogecoinLimitsError, or the max warning if the fee entry is marked as max. If the remainder
     * from getReminderWalletBalance for the total is below 1, the max warning is shown. Otherwise
     * initialState is restored. For currencies outside the list, the button is left as it was.
     */
    private fun handleDogecoinLimits(
        totalAmount: BigDecimal,
        feeInfoUi: BlockchainFeeInfoUi,
        initialState: OverviewScreenState
    ) {
        if (useMaxAmount) return
        if (getListCoinsWithMinimumSendAmount().contains(_currency.value)
            && amount > BigDecimal.ZERO
        ) {
            _manageNextButton.value = if (amount < BigDecimal(1.0)) {
                isRemindMoreThanMinimum = false
                if (feeInfoUi.isMaxAmount) {
                    MaxAmountLimitsError(
                        R.string.lbl_max_amount_warning,
                        R.string.lbl_max_untranslatable
                    )
                } else DogecoinLimitsError(
                    R.string.msg_amount_less_than,
                    "1.0 ${_currency.value}"
                )
            } else if (getReminderWalletBalance(
                    totalAmount,
                    walletEntity
                ) < BigDecimal(1.0)
            ) {
                isRemindMoreThanMinimum = false
                MaxAmountLimitsError(
                    R.string.lbl_max_amount_warning,
                    R.string.lbl_max_untranslatable
                )
            } else initialState
        }
    }

    /**
     * A throwable that is not a FeeInfoHelperError arrives as null and disables the button. A
     * server error only posts its message and leaves the button state unchanged.
     */
    private fun handleError(error: FeeInfoHelperError?) {
        when (error) {
            FeeInfoHelperError.FeeMoreThanAmountErrorFee -> emitFeeMoreThanBalanceError()

            FeeInfoHelperError.DustErrorFee -> emitDustError()

            is FeeInfoHelperError.ServerErrorFee -> showErrorBottomSheet.postValue(
                error.msg ?: ""
            )

            else -> emitUnexpectedClientError()
        }
    }

    /**
     * Runs last in manageNextButton, so it overrides both earlier results whenever the fee entry
     * is marked as max and the user did not choose max. The exception is a lack of funds, which
     * still takes priority.
     */
    private fun handleMaxAmountWarning(
        feeInfoUi: BlockchainFeeInfoUi,
        prevState: OverviewScreenState
    ) {
        if (feeInfoUi.isMaxAmount && !useMaxAmount
            && prevState !is SendButtonNotEnoughFunds
        ) {
            _manageNextButton.value = MaxAmountLimitsError(
                R.string.lbl_max_amount_warning,
                R.string.lbl_max_untranslatable
            )
        }
    }

    /**
     * Returns false while walletEntity is null, so early amount input is not flagged as exceeding
     * the balance before the wallet loads.
     */
    private fun BigDecimal.isMoreThanWalletBalance(): Boolean {
        val entity = walletEntity ?: return false
        val walletBalance =
            entity.wallet?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return this > walletBalance
    }

    /**
     * Compares the address of the user's gas tank wallet for the platform with addressTo. A
     * missing or blank gas tank address gives false.
     */
    private suspend fun isRefillGasTank(platform: TokenPlatform?): Boolean {
        val userAddress = getUserGasTankWallet(platform)?.addressEntity?.address

        if (userAddress.isNullOrBlank()) return false

        return userAddress == addressTo
    }

    /**
     * Decides whether the recipient title becomes the gas-tank label in showToData.
     */
    private suspend fun isToGasTank(tokenPlatform: TokenPlatform?): Boolean {
        val userAddress = getUserGasTankWallet(tokenPlatform)?.addressEntity?.address

        if (userAddress.isNullOrBlank()) return false

        return userAddress == addressTo
    }

    /**
     * A null wallet counts as out of limits. A coin wallet fails when total exceeds balance
     * outside max mode. A token wallet compares the bare amount with the token balance, and
     * separately compares the fee with the gas tank balance. For example, 10 tokens with a token
     * balance of 12, fee 0.003 and gas tank balance 0.001 gives true.
     */
    private suspend fun isTotalAmountNotInLimit(
        totalAmount: BigDecimal,
        walletEntity: WalletWithAddressesEntity?,
    ): Boolean {
        walletEntity ?: return true

        val walletBalance = this.walletEntity?.wallet?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // Reads the published fee, so callers must set _blockchainFeeInfoUi before calling, as
        // updateFeeRates and maxButtonClicked do.
        val feeRate = blockchainFeeInfoUi.value.feeCryptoAmount

        return if (walletEntity.token == null) {
            totalAmount > walletBalance && !useMaxAmount
        } else {
            val platform = walletEntity.toCryptoCurrency()?.platform
            val gasWallet = App.localDbInstance.walletsDao().getGasTank(
                platform?.toGasTankCurrencyString() ?: ""
            )
            val gasWalletBalance = gasWallet?.wallet?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val tokenBalance =
                walletEntity.token?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO

            (amount > tokenBalance && !useMaxAmount) || feeRate > gasWalletBalance
        }
    }

    /**
     * Total = amount + fee, so 2 with a fee of 0.01 gives 2.01. The three checks run in a fixed
     * order, and each later one may overwrite the button state set by the earlier one.
     */
    private suspend fun manageNextButton(feeInfoUi: BlockchainFeeInfoUi) {

        val totalAmount = getTotalAmount(feeInfoUi)

        val initialState = handleBalanceLimits(totalAmount)

        handleDogecoinLimits(totalAmount, feeInfoUi, initialState)

        handleMaxAmountWarning(feeInfoUi, initialState)
    }

    /**
     * The wallet currency is compared with upper-cased Bitcoin Cash and XRP titles, so a
     * differently cased currency string would leave the selector visible.
     */
    private fun manageProcessingSpeedVisibility() {
        val currentTitle = walletEntity?.wallet?.currency ?: ""
        _showSpeedProcessing.value =
            !(currentTitle == getTitleCurrency(CoinType.BITCOINCASH)
                .uppercase(Locale.ROOT) || currentTitle == getTitleCurrency(CoinType.XRP)
                .uppercase(Locale.ROOT))
    }

    /**
     * Success passes the signed hex on for submission. Failure logs the error, re-enables the
     * button, hides progress and records a server-error analytics event.
     */
    internal fun onHexCreated(result: NetworkResult<String>) {
        if (result is NetworkResult.Success) {
            sendTransactions(result.data)
        }
        if (result is NetworkResult.Failure) {
            Log.e("LOG_TAG", "error onHexCreated, e = ${result.data.message}")
            _manageNextButton.value = SendButtonEnabled()
            _showProgress.value = false
            trackAnalyticsEvent(eventName = SendCryptoAssetsEvents.TRANSACTION_SERVER_ERROR.value)
        }
    }

    /**
     * On success the button stays disabled with progress shown while the screen closes, which
     * blocks a second submission.
     */
    internal fun onSentTransactionResult(result: NetworkResult<ClientTransactionDto?>) {
        if (result is NetworkResult.Success) {
            _manageNextButton.value = SendButtonDisabled(showProgress = true)
            trackAnalyticsEvent(eventName = SendCryptoAssetsEvents.TRANSACTION_SUCCESSFUL.value)
            closeScreen()
        }
        if (result is NetworkResult.Failure) {
            _manageNextButton.value = SendButtonEnabled()
            _showProgress.value = false
            showErrorBottomSheet.postValue(result.data.message)
            trackAnalyticsEvent(eventName = SendCryptoAssetsEvents.TRANSACTION_SERVER_ERROR.value)
        }
    }

    /**
     * Launched as a coroutine because the Channel send suspends until the UI collects the event.
     */
    private fun openMaxAmountDialog(): Job = viewModelScope.launch {
        _openMaxWarningDialog.send(Unit)
    }

    /**
     * The request carries only walletId and the signed hex. The network callback is relaunched in
     * viewModelScope so the result handling runs inside the ViewModel's scope.
     */
    private fun sendTransactions(hexString: String) {
        val transactionRequest = buildTransactionRequestDto(walletId, hexString)

        RemoteTransactionEntryPoint.createTransaction(transactionRequest) {
            viewModelScope.launch {
                onSentTransactionResult(it)
            }
        }
    }

    /**
     * Token wallets show only the fiat total, and coin wallets append the crypto total in
     * parentheses, for example "<total label> ≈ $12.30  (0.0021 BTC)", with two spaces because
     * cryptoBalance begins with one. A missing fiat currency leaves the symbol empty.
     */
    private suspend fun setTotalAmount(feeInfoUi: BlockchainFeeInfoUi) {
        val currency = walletEntity?.wallet?.currency ?: ""
        val fiatSymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""
        val fiatAmount = getFiatAmount(feeInfoUi, amount, currency)
        val fiatBalance = "$APPROX_EQUALS $fiatSymbol$fiatAmount"
        if (walletEntity?.wallet?.walletType == WalletType.TOKEN) {
            _totalAmount.value =
                TotalAmountState.Amount("${context().getString(R.string.lbl_total)} $fiatBalance ")
        } else {
            val cryptoBalance = " (${getCryptoAmount(feeInfoUi, amount)} $currency)"
            _totalAmount.value =
                TotalAmountState.Amount("${context().getString(R.string.lbl_total)} $fiatBalance $cryptoBalance")
        }
    }

    /**
     * Recipient display precedence is a saved contact, then the token itself for token wallets,
     * then one of the user's own wallets found by address and currency, and otherwise "unknown". A
     * token wallet whose token has no fullName throws RuntimeException.
     */
    internal suspend fun showToData(contact: Contact?) {
        if (contact != null) {
            val toWalletData = ToWalletData(
                icon = ToWalletIcon(contact = contact),
                title = contact.name,
                address = addressTo
            )
            _toWalletFlow.value = ToWalletState.Contact(toWalletData)
            return
        }

        walletEntity?.wallet?.tokenContract?.let {
            val tokenName = walletEntity?.token?.fullName
                ?: throw RuntimeException("Token fullName is null")
            val icon = ToWalletIcon(token = walletEntity?.token)
            val toWalletData = ToWalletData(icon = icon, title = tokenName, address = addressTo)
            _toWalletFlow.value = ToWalletState.Token(toWalletData)
            return
        }

        val currency = walletEntity.toCryptoCurrency()?.code

        val wallet = getWalletByAddress(addressTo, currency)

        if (wallet != null) {
            val tokenPlatform = walletEntity?.token?.platform
            val isToUserGasTank = isToGasTank(tokenPlatform)

            // When sending to the user's own gas tank, the title is the platform prefix plus the
            // gas-tank label instead of the wallet name.
            val title = if (isToUserGasTank) {
                getGasTankCurrencyPrefix(tokenPlatform, true) + this.getString(R.string.lbl_gas_tank)
            } else {
                wallet.wallet.name
                    ?: this@SendOverviewLiteVm.getString(R.string.lbl_unknown)
            }
            val icon = getToIcon(walletEntity) ?: R.drawable.ic_unknown_contact
            val data = ToWalletData(
                icon = ToWalletIcon(iconResId = icon),
                title = title,
                address = addressTo
            )
            _toWalletFlow.value = ToWalletState.MyOtherWallet(data)
        } else {
            val title = this@SendOverviewLiteVm.getString(R.string.lbl_unknown)
            val icon = getToIcon(walletEntity) ?: R.drawable.ic_unknown_contact
            val data = ToWalletData(
                icon = ToWalletIcon(iconResId = icon),
                title = title,
                address = addressTo
            )
            _toWalletFlow.value = ToWalletState.Unknown(data)
        }
    }

    /**
     * The destination-tag field is shown only for XRP. The toolbar reads as the "send" label plus
     * the currency, with a blank currency when none is known.
     */
    internal fun updateCurrency() {
        _currency.value = walletEntity?.wallet?.currency ?: ""
        _showDestinationTag.value =
            _currency.value == getTitleCurrency(CoinType.XRP).uppercase(Locale.ROOT)
        manageProcessingSpeedVisibility()

        _titleToolbarFlow.value =
            getString(R.string.lbl_send) + " " + (walletEntity?.wallet?.currency ?: "")
        _titlePlatformFlow.value = walletEntity?.token?.platform
    }

    /**
     * The fee entry is published before setTotalAmount and manageNextButton because
     * isTotalAmountNotInLimit reads the fee back from blockchainFeeInfoUi. A null from getFeeRates
     * leaves the previous fee info untouched.
     */
    internal suspend fun updateFeeRates() {
        withContext(Dispatchers.IO) {
            getFeeRates()?.let { feeRate ->
                _blockchainFeeInfoUi.value = feeRate
                setTotalAmount(feeRate)
                manageNextButton(feeRate)
            }
        }
    }

    /**
     * Resumes once the refresh callback fires, whatever the refresh produced, so getWallet can
     * re-read the database afterwards.
     */
    private suspend fun updateGasFromRemote() = suspendCancellableCoroutine<Unit> { continuation ->
        val result = { continuation.resume(Unit) }
        TokenManager.updateGasTankFromRemote { result() }
    }

    /**
     * Observe network changes
     */
    private fun updateNetworkState() {
        networkChangedLiveData.dispatch(
            NetworkConnectionHelper.observerConnectionsChangeWithFlow().asLiveData()
        )
    }

    /**
     * Enables max mode before asking the helper for fees, then replaces amount with the selected
     * entry's amount and publishes it via amountFlow. Unlike getFeeRates, it skips the amount and
     * balance guard. On failure only handleError runs, so a server error leaves the button
     * disabled.
     */
    fun maxButtonClicked(): Job = viewModelScope.launch {
        _manageNextButton.value = SendButtonDisabled()

        useMaxAmount = true

        maxAmountHelper.getAmountFeeInfo(
            enteredAmount = amount,
            useMaxAmount = useMaxAmount,
            wallet = walletEntity,
            targetReceiverAddress = addressTo,
        ).onSuccess {
            filterBlockchainFeeInfoUis(it, feeRate)?.let { feeInfoUi ->
                amount = feeInfoUi.amount
                _amountFlow.value = feeInfoUi.amount

                _blockchainFeeInfoUi.value = feeInfoUi
                setTotalAmount(feeInfoUi)
                manageNextButton(feeInfoUi)
            }
        }.onFailure {
            handleError(it as? FeeInfoHelperError)
        }
    }

    /**
     * Re-enables the button but keeps useMaxAmount, so the next send press opens the warning
     * again.
     */
    fun onCancelMaxWarningAction() {
        _manageNextButton.value = SendButtonEnabled()
    }

    /**
     * Token and ETH-family wallets pass the amount through the universal crypto format, while
     * other coins pass BigDecimal.toPlainString, where 1E-8 becomes "0.00000001". The family is
     * found from the wallet currency code.
     */
    fun onClickProcessingView() {
        val bundle = if (walletEntity?.wallet?.walletType == WalletType.TOKEN) {
            val tokenContract = walletEntity?.wallet?.tokenContract ?: ""
            val amountString = getUniversalAmountCryptoFormat().format(amount)
            ProcessingFeeDialog.getTokenBundle(
                feeRateEnum = feeRate,
                walletId = walletId,
                to = addressTo,
                amount = amountString,
                tokenContract = tokenContract
            )
        } else {
            val currency = walletEntity?.wallet?.currency ?: ""

            if (getCoinFamily(getCoinTypeByCurrencyCode(currency)) == CoinFamily.ETH_FAMILY) {
                val amountString = getUniversalAmountCryptoFormat().format(amount)
                ProcessingFeeDialog.getEthereumBundle(feeRate, currency, walletId, addressTo, amountString)
            } else {
                val amountString = amount.toPlainString()
                ProcessingFeeDialog.getBitcoinBundle(
                    feeRateEnum = feeRate,
                    currency = currency,
                    walletId = walletId,
                    to = addressTo,
                    amount = amountString
                )
            }
        }
        openProcessingDialogLiveData.postValue(bundle)
    }

    /**
     * A blank entry keeps the tag from saved state. The button is disabled before dispatch, and in
     * max mode only the warning event is emitted instead of sending.
     */
    fun onClickSend(enteredDestinationTag: String) {
        if (enteredDestinationTag.isNotBlank()) this.destinationTag = enteredDestinationTag

        _manageNextButton.value = SendButtonDisabled()

        if (useMaxAmount) {
            openMaxAmountDialog()
        } else {
            onSend()
        }

        // The analytics amount joins the plain amount and the currency with no separator, for
        // example "0.5BTC".
        trackAnalyticsEvent(
            SendCryptoAssetsEvents.SEND_BUTTON_PRESSED.value,
            mapOf(
                "app_ui_version" to SpModule.uiVersion.value,
                "amount_value" to amount.toPlainString() + (walletEntity?.wallet?.currency ?: "")
            )
        )
    }

    /**
     * Changing the tier reloads the wallet and recomputes fees through onUpdateUi.
     */
    fun onFeeModeWasChanged(mode: FeeRateEnum) {
        this.feeRate = mode
        onUpdateUi()
    }

    /**
     * Re-reads the wallet from the database instead of using walletEntity. If it is absent, the
     * coroutine ends and the button stays disabled.
     */
    fun onSend(): Job = viewModelScope.launch {
        val wallet = App.localDbInstance.walletsDao().getWalletById(walletId) ?: return@launch
        if (wallet.wallet.walletType != WalletType.TOKEN) {
            val currency = wallet.wallet.currency ?: ""
            val coin = getCoinTypeByCurrencyTitle(currency.lowercase(Locale.ROOT))
            _showProgress.value = true

            val sendingAmount = if (useMaxAmount) maxAmountValue else amount

            getHexForCoin(
                fee = feeRate,
                walletId = walletId,
                amount = sendingAmount,
                coinType = coin ?: return@launch,
                targetReceiverAddress = addressTo,
                destinationTag = destinationTag,
                useMaxAmount = useMaxAmount,
                onResult = { onHexCreated(it) },
                onError = {
                    _manageNextButton.value = SendButtonEnabled()
                    _showProgress.value = false
                }
            )

        } else {
            val token = wallet.wallet.tokenContract ?: ""
            // A token without stored decimal places re-enables the button and stops before
            // progress is shown.
            val decimalPlaces = App.localDbInstance.tokensDao().getTokenByContract(token)?.decimalPlaces ?: run {
                _manageNextButton.value = SendButtonEnabled()
                return@launch
            }
            _showProgress.value = true

            // Falls back to the ERC20 platform when the wallet's platform cannot be resolved.
            val tokenPlatform = wallet.toCryptoCurrency()?.platform ?: TokenPlatform.ERC20
            getHexForToken(
                targetReceiverAddress = addressTo,
                tokenContract = token,
                decimalPlaces = decimalPlaces,
                platform = tokenPlatform,
                onResult = { onHexCreated(it) }
            )

        }
    }

    /**
     * After the wallet arrives, the source details and currency are filled in, while the contact
     * lookup and fee calculation run in separate coroutines, so their order is not fixed. The
     * destination tag is published immediately, before the wallet load finishes.
     */
    fun onUpdateUi() {
        viewModelScope.launch {
            getWallet { wallet ->
                walletEntity = wallet
                val walletIcon = wallet.wallet.currency?.let { getIconByTitleCurrency(it) }
                walletIcon?.let { _icon.value = it }
                _walletFromIcon.value = wallet.token to walletIcon
                _walletFromTitle.value = wallet.wallet.name ?: ""
                _walletFromAddress.value = addressFrom
                updateCurrency()
                getContact { contact ->
                    viewModelScope.launch { showToData(contact) }
                }
                viewModelScope.launch { updateFeeRates() }
            }
        }

        _destinationTagFlow.value = destinationTag
    }

    /**
     * Sets a persistent flag instead of a one-shot event, so a new collector also sees the close
     * request.
     */
    fun screenShouldBeClose() {
        _closeScreenFlow.value = true
    }

    /**
     * Only user actions change amount and leave max mode, while other calls just re-check. The
     * previous ticker is dropped so that a single one runs. An amount above the balance shows
     * NotEnoughFunds at once without fetching fees. Otherwise fees are recomputed on a 500 ms
     * ticker, with the minimum flag reset before each pass.
     */
    fun setOnAmount(crypto: BigDecimal, isUserAction: Boolean) {
        if (isUserAction) {
            amount = crypto
            useMaxAmount = false
            _manageNextButton.value = SendButtonDisabled()
        }

        dropTickerJob()

        if (crypto.isMoreThanWalletBalance()) {
            _manageNextButton.value = SendButtonNotEnoughFunds
        } else {
            tickerFlow(periodMillis = 500L)
                .onEach {
                    isRemindMoreThanMinimum = true
                    updateFeeRates()
                }
                .launchIn(viewModelScope).setTickerJob()
        }
    }

    /**
     * Adds the fee from the given entry to the current amount, for example 0.5 + 0.0002 = 0.5002.
     */
    private fun getTotalAmount(feeInfoUi: BlockchainFeeInfoUi): BigDecimal {
        return amount.add(feeInfoUi.feeCryptoAmount)
    }

}
