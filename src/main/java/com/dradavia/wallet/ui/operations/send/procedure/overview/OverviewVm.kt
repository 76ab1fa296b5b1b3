/*
 * Runs the send-confirmation screen. The init block reads the wallet id, amount, addresses,
 * destination tag, navigation origin and max-amount flag from the SavedStateHandle, loads the
 * sending wallet and publishes sender, recipient, totals and send-button state through LiveData
 * and StateFlow fields. Fee options come from FeeInfoHelper into blockchainFeeInfoList, where one
 * entry is marked selected; each recalculation runs setTotalAmount and then manageNextButton,
 * whose checks post button states in turn, so later posts replace earlier ones. Sending builds a
 * hex string for a coin (getHexForCoin) or a token (getHexForToken, paid from the gas-tank wallet)
 * and passes it to sendTransactions through OnHexCreatedCallback. Callback-based remote APIs are
 * turned into suspending calls with suspendCancellableCoroutine.
 */
package com.dradavia.wallet.ui.operations.send.procedure.overview

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.getCoinTypeByCurrencyTitle
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.analyticstrack.SendCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.FeeRateEnum
import com.dradavia.wallet.model.helper.NetworkConnectionHelper
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.getCryptoAmount
import com.dradavia.wallet.model.helper.getFiatAmount
import com.dradavia.wallet.model.helper.getUserGasTankWallet
import com.dradavia.wallet.model.helper.getWalletByAddress
import com.dradavia.wallet.model.helper.isToken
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
import com.dradavia.wallet.model.util.FeeInfoHelper
import com.dradavia.wallet.model.util.FeeInfoHelperError
import com.dradavia.wallet.model.util.dropTickerJob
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
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.model.util.web.wallet.toCryptoCurrency
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.address.ProcessingViewState
import com.dradavia.wallet.ui.dialog.fee.ProcessingFeeDialog
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewScreenState.DogecoinLimitsError
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewScreenState.MaxAmountLimitsError
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewScreenState.SendButtonDisabled
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewScreenState.SendButtonEnabled
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewScreenState.SendButtonNotEnoughFunds
import java.math.BigDecimal
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import wallet.core.jni.CoinType

/**
 * Fields are read and written both from viewModelScope coroutines and from remote callbacks.
 * Kotlin runs property initializers and init blocks in declaration order, so the init block must
 * stay below the LiveData and flow properties. viewModelScope launches on the main dispatcher and
 * updateUi runs at once up to its first suspension. If init moved above those properties, its
 * first post to amountLiveData would hit a property that is still null.
 */
class OverviewVm(
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    /**
     * Set to false by handleDogecoinLimits when the amount or the balance left after the send
     * falls below 1.0. It is set back to true on each ticker emission started by setOnAmount.
     */
    var isRemindMoreThanMinimum = true
    private var walletId = ""
    private var amount: BigDecimal = BigDecimal.ZERO
    private var addressFrom = ""
    /**
     * Compared by exact string equality with contact addresses and the gas-tank address, so
     * differences in case or spacing count as different recipients.
     */
    private var addressTo = ""
    private var destinationTag = ""

    /**
     * Returns the rate of the selected entry in blockchainFeeInfoList. When no entry is selected,
     * for example before the first fee load or after a list with no matching rate, it falls back
     * to defaultFeeRate.
     */
    private fun feeRate(): FeeRateEnum {
        return feeRateUi()?.feeRateEnum ?: defaultFeeRate
    }

    /**
     * Compares by enum name and rewrites every entry's flag, so at most the entries with that name
     * are selected. If none match, nothing stays selected and feeRate() returns the default.
     */
    private fun setFeeRate(feeRate: FeeRateEnum) {
        blockchainFeeInfoList.forEach {
            it.isSelected = (it.feeRateEnum.name == feeRate.name)
        }
    }

    /**
     * When true, send and getHexForToken use maxAmountValue instead of amount, and the coin
     * balance check no longer flags a total above the balance.
     */
    private var useMaxAmount: Boolean = false
    /**
     * Holds the amount of whichever entry filterBlockchainFeeInfoUis last returned. It is left
     * unchanged when that method returns null.
     */
    private var maxAmountValue: BigDecimal = BigDecimal.ZERO
    /**
     * The initial capacity of 3 is only a sizing hint. The contents are replaced as a whole on
     * each fee load, and the entries' isSelected flags are the only record of the chosen fee rate.
     */
    private var blockchainFeeInfoList: ArrayList<BlockchainFeeInfoUi> = ArrayList(3)
    private var targetStateScreen: TargetStateScreen = TargetStateScreen.FromDashboard
    /**
     * Stays null until closeScreenAndNavigateToTarget publishes a bundle.
     */
    private val _closeScreenFlow: MutableStateFlow<CloseScreenBundle?> = MutableStateFlow(null)
    val closeScreenFlow = _closeScreenFlow.asStateFlow()

    /**
     * Uses the amount field, not the entry's own amount. For example, an amount of 0.5 and a fee
     * of 0.0002 give 0.5002.
     */
    private fun getTotalAmount(feeInfoUi: BlockchainFeeInfoUi): BigDecimal {
        return amount.plus(feeInfoUi.feeCryptoAmount)
    }

    private fun feeRateUi(): BlockchainFeeInfoUi? {
        return blockchainFeeInfoList.firstOrNull {
            it.isSelected
        }
    }

    /**
     * One helper instance is shared by getFeeRates and maxButtonClicked.
     */
    private val maxAmountHelper by lazy { FeeInfoHelper() }

    /**
     * Swaps in a new fee list but keeps the user's rate. feeRate() must be read before clear(),
     * because an empty list would make it return the default. If the new list lacks that rate, the
     * first entry is selected instead: a previous Fast with a new list [Regular, Slow] selects
     * Regular. The chosen entry's amount goes into maxAmountValue. An empty list returns null.
     */
    private fun filterBlockchainFeeInfoUis(
        list: List<BlockchainFeeInfoUi>
    ): BlockchainFeeInfoUi? {
        val previousFeeRate = feeRate()
        blockchainFeeInfoList.clear()
        blockchainFeeInfoList.addAll(list)
        setFeeRate(previousFeeRate)

        // feeRate() is read again here: it equals previousFeeRate only when some new entry
        // matched, otherwise it is the default.
        var blockchainFeeInfoUi = blockchainFeeInfoList.firstOrNull { it.feeRateEnum == feeRate() }
        if (blockchainFeeInfoList.isNotEmpty() && blockchainFeeInfoUi == null) {
            blockchainFeeInfoUi = blockchainFeeInfoList[0]
            setFeeRate(blockchainFeeInfoUi.feeRateEnum)
            maxAmountValue = blockchainFeeInfoUi.amount
        }

        if (blockchainFeeInfoUi != null) {
            maxAmountValue = blockchainFeeInfoUi.amount
            return blockchainFeeInfoUi
        }
        return null
    }

    /**
     * Posts SendButtonDisabled first. handleBalanceLimits then posts its own state, which replaces
     * it, and the speed selector is hidden.
     */
    private suspend fun emitAmountError(amount: BigDecimal) {
        emitUnexpectedClientError()
        handleBalanceLimits(amount)
        showSpeedProcessingLiveData.postValue(false)
    }

    private fun emitDustError() {
        manageNextButtonLiveData.postValue(
            MaxAmountLimitsError(
                R.string.lbl_max_amount_warning, R.string.lbl_max_untranslatable
            )
        )
    }

    private fun emitFeeMoreThanBalanceError() {
        manageNextButtonLiveData.postValue(
            MaxAmountLimitsError(R.string.lbl_fee_higher_than_wallet_balance)
        )
    }

    private fun emitUnexpectedClientError() {
        manageNextButtonLiveData.postValue(SendButtonDisabled())
    }

    /**
     * Rejects an amount at or below zero, or above the parsed balance, before calling the helper.
     * An unparseable balance counts as zero, so every positive amount is rejected. Example:
     * balance 2 and amount 3 lead to emitAmountError(3), where the limit check reports not enough
     * funds. A helper failure is mapped by handleError. An empty result goes through
     * emitAmountError(0), which clears the totals and disables the button unless the limit check
     * fires first.
     */
    private suspend fun getFeeRates(): BlockchainFeeInfoUi? {
        val balance = walletEntity?.wallet?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        if (amount <= BigDecimal.ZERO || amount > balance) {
            emitAmountError(amount)
            return null
        }

        val result = maxAmountHelper.getAmountFeeInfo(
            amount, useMaxAmount, walletEntity, addressTo
        )
        result.exceptionOrNull()?.let { error ->
            handleError(error as? FeeInfoHelperError)
            showSpeedProcessingLiveData.postValue(false)
            return null
        }

        val list = result.getOrNull()
        if (list.isNullOrEmpty()) {
            emitAmountError(BigDecimal.ZERO)
            return null
        }

        // The speed selector is shown only on this success path. Every failure path above hides
        // it, except a helper failure with an error type that handleError does not map.
        manageProcessingSpeedVisibility()
        return filterBlockchainFeeInfoUis(list)
    }

    /**
     * Fee and signing come from the gas-tank wallet for the token's platform: its walletId and
     * derivation path are used, not those of the token wallet. A missing gas tank or derivation
     * path re-enables the button and returns without calling onResult, so nothing is sent and no
     * error is shown.
     */
    private suspend fun getHexForToken(
        targetReceiverAddress: String,
        tokenContract: String,
        decimalPlaces: Int,
        tokenPlatform: TokenPlatform,
        onResult: (NetworkResult<String>) -> Unit
    ) {

        val platform = tokenPlatform.toGasTankCurrencyString()
        val gasTank = App.localDbInstance.walletsDao().getGasTank(platformCurrency = platform)
        if (gasTank == null) {
            manageNextButtonLiveData.postValue(SendButtonEnabled())
            return
        }

        val fromAddressEntity = gasTank.addressEntity
        val walletId = gasTank.wallet.walletId

        val derivationPath = fromAddressEntity.derivationPath ?: run {
            manageNextButtonLiveData.postValue(SendButtonEnabled())
            return
        }

        // The same choice appears in send: with the max flag set, the helper-computed maximum is
        // sent instead of the typed amount.
        val amountToSend: BigDecimal = if (useMaxAmount) {
            maxAmountValue
        } else {
            amount
        }

        getEthereumHexForToken(
            coinType = tokenPlatform.toGasTankCoinType(),
            amount = amountToSend.toPlainString(),
            walletId = walletId,
            targetReceiverAddress = targetReceiverAddress,
            derivationPath = derivationPath,
            transactionFee = getFee(feeRate()),
            tokenContract = tokenContract,
            decimalPlaces = decimalPlaces,
            useMaxAmount = useMaxAmount,
            onResult = onResult
        )
    }

    /**
     * Kept internal so OnHexCreatedCallback can reach it. Success goes on to broadcasting. Failure
     * logs the message, re-enables the button so the user can retry, and records a server-error
     * analytics event.
     */
    internal fun onHexCreated(result: NetworkResult<String>) {
        when (result) {
            is NetworkResult.Success -> {
                sendTransactions(result.data)
            }

            is NetworkResult.Failure -> {
                Log.e("LOG_TAG", "error onHexCreated, e = ${result.data.message}")
                manageNextButtonLiveData.postValue(SendButtonEnabled())
                trackAnalyticsEvent(SendCryptoAssetsEvents.TRANSACTION_SERVER_ERROR.value)
            }
        }
    }

    /**
     * Returns the platform icon only when isRefillGasTank holds. Otherwise it returns the sending
     * wallet's currency icon, or null when there is no currency; callers then fall back to the
     * unknown-contact drawable.
     */
    private suspend fun getToIcon(walletEntity: WalletWithAddressesEntity?): Int? {
        val tokenPlatform = walletEntity?.token?.platform
        val isRefillGasTank = isRefillGasTank(tokenPlatform)

        return when {
            isRefillGasTank -> tokenPlatform?.getPlatformDrawableId()

            walletEntity?.wallet?.currency != null -> {
                walletEntity.wallet.currency?.getIconByTitleCurrency()
            }

            else -> null
        }
    }

    /**
     * Tries three sources in order: the local database, the remote wallet converted with
     * toWalletEntity, then a gas-tank refresh followed by a second local lookup. That last lookup
     * can still return null, which leaves walletEntity null for the rest of updateUi. runCatching
     * absorbs the exception that GetWalletCallback raises on failure.
     */
    private suspend fun getWallet(walletId: String): WalletWithAddressesEntity? {
        val walletWithAddressesEntity =
            App.localDbInstance.walletsDao().getWalletById(walletId = walletId)
        if (walletWithAddressesEntity != null) return walletWithAddressesEntity

        val walletDto = runCatching {
            getWalletSuspended()
        }
        if (walletDto.isSuccess) {
            return walletDto.getOrThrow().toWalletEntity()
        }

        updateGasFromRemote()
        return App.localDbInstance.walletsDao().getWalletById(walletId = walletId)
    }

    /**
     * Scans every contact and each of its addresses and returns the first person with an exact
     * match on addressTo, or null.
     */
    private suspend fun getContact(): Contact? {
        return App.localDbInstance.contactBook().getPeoples().find { people ->
            people.addresses.find { it.address == addressTo } != null
        }
    }

    /**
     * Null until updateUi loads it. Most readers treat null as a zero balance or an empty
     * currency.
     */
    private var walletEntity: WalletWithAddressesEntity? = null

    /**
     * A cause that is not a FeeInfoHelperError becomes null after the safe cast and falls into the
     * last branch, which disables the button.
     */
    private fun handleError(error: FeeInfoHelperError?) {
        when (error) {
            FeeInfoHelperError.FeeMoreThanAmountErrorFee -> {
                emitFeeMoreThanBalanceError()
            }

            FeeInfoHelperError.DustErrorFee -> {
                emitDustError()
            }

            is FeeInfoHelperError.ServerErrorFee -> {
                showErrorDialogs(error.msg)
            }

            else -> {
                emitUnexpectedClientError()
            }
        }
    }

    /**
     * Returns the state it posts so manageNextButton can hand it to the later checks. The limit
     * check runs first, so a wallet that lacks funds shows SendButtonNotEnoughFunds even for a
     * zero total. Only the zero-or-below branch clears the total texts.
     */
    private suspend fun handleBalanceLimits(totalAmount: BigDecimal): OverviewScreenState {
        val isAmountNotInLimit = isTotalAmountNotInLimit(totalAmount, walletEntity)
        val nextButtonState = when {
            isAmountNotInLimit -> {
                SendButtonNotEnoughFunds
            }

            totalAmount <= BigDecimal.ZERO -> {
                totalCryptoLiveData.postValue("")
                totalFiatLiveData.postValue("")

                SendButtonDisabled()
            }

            isRemindMoreThanMinimum -> {
                SendButtonEnabled(R.string.lbl_send)
            }

            else -> {
                SendButtonEnabled(R.string.lbl_send)
            }
        }

        manageNextButtonLiveData.postValue(nextButtonState)
        return nextButtonState
    }

    /**
     * Applies only when max mode is off, the currency appears in getListCoinsWithMinimumSendAmount
     * and the amount is positive; the minimum is 1.0 units. An amount of 0.5 gives
     * DogecoinLimitsError with "1.0 <currency>", or a max-amount warning if the fee entry is
     * flagged as the maximum. An amount of 5 whose remaining balance is 0.3 gives the max-amount
     * warning. Otherwise the previous state is posted again. The currency is read from
     * currencyLiveData.value, so it depends on that LiveData's current value.
     */
    private fun handleDogecoinLimits(
        totalAmount: BigDecimal,
        feeInfo: BlockchainFeeInfoUi,
        prevNextButtonState: OverviewScreenState
    ) {
        var nextButtonState = prevNextButtonState
        if (!useMaxAmount && getListCoinsWithMinimumSendAmount().contains(currencyLiveData.value) && amount.compareTo(
                BigDecimal.ZERO
            ) > 0
        ) {
            val minAmount = BigDecimal(1.0)
            nextButtonState = when {
                amount < minAmount -> {
                    isRemindMoreThanMinimum = false

                    when {
                        feeInfo.isMaxAmount -> MaxAmountLimitsError(
                            R.string.lbl_max_amount_warning, R.string.lbl_max_untranslatable
                        )

                        else -> DogecoinLimitsError(
                            R.string.msg_amount_less_than, "1.0 ${currencyLiveData.value}"
                        )
                    }
                }

                // The remaining balance comes from getReminderWalletBalance, given the total of
                // amount plus fee and the sending wallet.
                getReminderWalletBalance(
                    totalAmount, walletEntity
                ) < minAmount -> {
                    isRemindMoreThanMinimum = false
                    MaxAmountLimitsError(
                        R.string.lbl_max_amount_warning, R.string.lbl_max_untranslatable
                    )
                }

                else -> nextButtonState
            }

            manageNextButtonLiveData.postValue(nextButtonState)
        }
    }

    /**
     * Warns when the helper marked the entry as the maximum sendable amount although the user did
     * not ask for max. It skips the warning when not-enough-funds was already posted, so that
     * message stays visible.
     */
    private fun handleMaxAmountWarning(
        feeInfo: BlockchainFeeInfoUi,
        prevNextButtonState: OverviewScreenState
    ) {
        if (feeInfo.isMaxAmount && !useMaxAmount && prevNextButtonState !is SendButtonNotEnoughFunds) {
            val nextButtonState = MaxAmountLimitsError(
                R.string.lbl_max_amount_warning, R.string.lbl_max_untranslatable
            )
            manageNextButtonLiveData.postValue(nextButtonState)
        }
    }

    private fun isGasTankContainInNavigationStack(): Boolean {
        return targetStateScreen == TargetStateScreen.FromGasTank
    }

    /**
     * True only when the recipient is the user's gas-tank address for this platform and the screen
     * was opened from the gas tank. A missing gas tank or a blank address gives false.
     */
    private suspend fun isRefillGasTank(tokenPlatform: TokenPlatform?): Boolean {
        val gasTankWallet = getUserGasTankWallet(tokenPlatform) ?: return false
        val gasTankAddressString = gasTankWallet.addressEntity.address
        if (gasTankAddressString.isNullOrBlank()) return false

        val isToSameGasTankAddress = gasTankAddressString == addressTo

        return isToSameGasTankAddress && isGasTankContainInNavigationStack()
    }

    /**
     * Same address test as isRefillGasTank, but without the navigation-origin condition.
     * showToData uses it only to label the recipient.
     */
    private suspend fun isToGasTank(tokenPlatform: TokenPlatform?): Boolean {
        val gasTankWallet = getUserGasTankWallet(tokenPlatform) ?: return false
        val gasTankAddressString = gasTankWallet.addressEntity.address
        if (gasTankAddressString.isNullOrBlank()) return false

        val isToSameGasTankAddress = gasTankAddressString == addressTo

        return isToSameGasTankAddress
    }

    /**
     * Returns false while walletEntity is null, so amounts entered before the wallet loads are
     * never reported as too large here.
     */
    private fun isMoreThanWalletBalance(balanceToCheck: BigDecimal): Boolean {
        val walletEntity = walletEntity ?: return false
        val balance = walletEntity.wallet?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return balanceToCheck > balance
    }

    /**
     * A null wallet counts as out of limit. For coins, the total must not exceed the balance
     * unless max mode is on. For tokens, the amount is checked against the token balance (skipped
     * in max mode), and the current fee is always checked against the balance of the gas-tank
     * wallet on the token's platform (ERC20 when unset). Example: token balance 100, amount 50,
     * fee 0.01 and gas-tank balance 0.005 give true.
     */
    private suspend fun isTotalAmountNotInLimit(
        totalAmount: BigDecimal, walletEntity: WalletWithAddressesEntity?
    ): Boolean {
        if (walletEntity == null) return true

        val balance = this.walletEntity?.wallet?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val feeAmount = _blockchainFeeInfoUiFlow.value?.feeCryptoAmount ?: BigDecimal.ZERO
        val accountToCheckTransferLimits = walletEntity.token
        return if (accountToCheckTransferLimits == null) {
            (totalAmount > balance) && !useMaxAmount
        } else {
            val tokenPlatform = accountToCheckTransferLimits.platform ?: TokenPlatform.ERC20
            val hostTokenWallet = App.localDbInstance.walletsDao().getGasTank(
                tokenPlatform.toGasTankCurrencyString()
            )
            val hostWalletBalance =
                hostTokenWallet?.wallet?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO

            val transferredTokenBalance: BigDecimal =
                walletEntity.token?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO

            (amount > transferredTokenBalance && !useMaxAmount) || (feeAmount > hostWalletBalance)
        }
    }

    /**
     * The order matters: the balance state is posted first, then the minimum-amount check and the
     * max-amount warning may post again. Because later posts replace earlier ones, the last
     * applicable state is what the user sees.
     */
    private suspend fun manageNextButton(feeInfo: BlockchainFeeInfoUi) {
        val totalAmount = getTotalAmount(feeInfo)
        val nextButtonState: OverviewScreenState = handleBalanceLimits(totalAmount)
        handleDogecoinLimits(
            totalAmount = totalAmount, feeInfo = feeInfo, prevNextButtonState = nextButtonState
        )
        handleMaxAmountWarning(feeInfo, nextButtonState)
    }

    /**
     * Elvis binds tighter than != in Kotlin, so a null currency becomes "" and the selector is
     * shown. The selector is hidden only when the currency exactly equals the upper-cased Bitcoin
     * Cash or XRP title.
     */
    private fun manageProcessingSpeedVisibility() {
        when {
            walletEntity?.wallet?.currency ?: "" != CoinType.BITCOINCASH.getTitleCurrency()
                .uppercase() && walletEntity?.wallet?.currency ?: "" != CoinType.XRP.getTitleCurrency()
                .uppercase() -> showSpeedProcessingLiveData.postValue(
                true
            )

            else -> showSpeedProcessingLiveData.postValue(false)
        }
    }

    /**
     * Disables the button at once with a direct value set on the main thread, then asks the helper
     * for fee entries with the max flag. On success, the selected entry's amount becomes both the
     * working amount and the displayed amount, and the same refresh as updateFeeRates follows.
     * Unlike getFeeRates, no balance pre-check runs. On failure useMaxAmount stays true and
     * handleError decides the button state.
     */
    @SuppressLint("NullSafeMutableLiveData")
    private fun maxButtonClicked() = viewModelScope.launch {
        manageNextButtonLiveData.value = SendButtonDisabled()
        useMaxAmount = true

        val result = maxAmountHelper.getAmountFeeInfo(
            enteredAmount = amount,
            useMaxAmount = useMaxAmount,
            wallet = walletEntity,
            targetReceiverAddress = addressTo
        )

        if (result.isSuccess) {
            val selectedBlockchainFee = filterBlockchainFeeInfoUis(result.getOrThrow())
            if (selectedBlockchainFee != null) {
                amount = selectedBlockchainFee.amount
                amountLiveData.value = selectedBlockchainFee.amount
                _blockchainFeeInfoUiFlow.value = selectedBlockchainFee

                setTotalAmount(selectedBlockchainFee)
                manageNextButton(selectedBlockchainFee)
                manageProcessingSpeedVisibility()
            }
        }

        result.exceptionOrNull()?.let { error ->
            handleError(error as? FeeInfoHelperError)
        }
    }

    /**
     * After a gas-tank refill it signals a return to the gas screen; otherwise it closes toward
     * the screen the flow started from. Coin wallets have no token, so ERC20 is used for the
     * gas-tank lookup.
     */
    suspend fun onScreenClose() {
        val isToGasTank = isRefillGasTank(walletEntity?.token?.platform ?: TokenPlatform.ERC20)
        if (isToGasTank) {
            openGasScreenLiveData.postValue(true)
        } else {
            closeScreenLiveData.postValue(targetStateScreen)
        }
    }

    /**
     * Sent when the user confirms with the max flag set; onCancelMaxWarningAction re-enables the
     * button if the user backs out.
     */
    private fun openMaxAmountDialog() {
        openMaxAmountDialog.value = Unit
    }

    /**
     * Re-reads the wallet from the local database and returns silently if it is missing, leaving
     * the button disabled by onClickSend. For coins, the lower-cased currency title is mapped to a
     * CoinType and the progress state is posted before signing. For tokens, the token row is found
     * by contract address (empty when null); a missing row disables the button.
     */
    private suspend fun send() {
        val walletWithAddressesEntity =
            App.localDbInstance.walletsDao().getWalletById(walletId = walletId) ?: return

        if (walletWithAddressesEntity.wallet.walletType != WalletType.TOKEN) {
            val titleCurrency = walletWithAddressesEntity.wallet.currency ?: ""
            val coinType = titleCurrency.lowercase().getCoinTypeByCurrencyTitle()
            manageNextButtonLiveData.postValue(SendButtonDisabled(showProgress = true))
            val currentFeeRate = feeRate()

            val amountToSend: BigDecimal = if (useMaxAmount) {
                maxAmountValue
            } else {
                amount
            }

            if (coinType == null) return

            getHexForCoin(
                fee = currentFeeRate,
                walletId = walletId,
                amount = amountToSend,
                coinType = coinType,
                targetReceiverAddress = addressTo,
                destinationTag = destinationTag,
                useMaxAmount = useMaxAmount,
                onResult = OnHexCreatedCallback(this),
                onError = OnSendErrorCallback(this),
            )

        } else {
            val contractAddress = walletWithAddressesEntity.wallet.tokenContract ?: ""

            val token = App.localDbInstance.tokensDao().getTokenByContract(contractAddress)

            if (token == null) {
                manageNextButtonLiveData.postValue(SendButtonDisabled())
                return
            }

            manageNextButtonLiveData.postValue(SendButtonDisabled(showProgress = true))

            val tokenPlatform = walletWithAddressesEntity.token?.platform ?: TokenPlatform.ERC20

            getHexForToken(
                targetReceiverAddress = addressTo,
                tokenContract = contractAddress,
                decimalPlaces = token.decimalPlaces,
                tokenPlatform = tokenPlatform,
                onResult = OnHexCreatedCallback(this)
            )
        }
    }

    /**
     * The result callback is not a coroutine, so closing the screen is launched in viewModelScope.
     * Success disables the button for good and records analytics. Failure shows the error dialogs
     * and re-enables the button for a retry.
     */
    private fun sendTransactions(hexString: String) {
        RemoteTransactionEntryPoint.createTransaction(
            request = buildTransactionRequestDto(
                walletId = walletId,
                hexString = hexString
            )
        ) { result ->
            if (result is NetworkResult.Success) {
                manageNextButtonLiveData.postValue(SendButtonDisabled())
                trackAnalyticsEvent(SendCryptoAssetsEvents.TRANSACTION_SUCCESSFUL.value)
                viewModelScope.launch { onScreenClose() }
            }

            if (result is NetworkResult.Failure) {
                showErrorDialogs(result.data)
                manageNextButtonLiveData.postValue(SendButtonEnabled())
                trackAnalyticsEvent(SendCryptoAssetsEvents.TRANSACTION_SERVER_ERROR.value)
            }
        }
    }

    /**
     * The fiat line is the approximate sign, the default fiat symbol and getFiatAmount's string;
     * for example "$" and "12.34" give "≈ $12.34". Token wallets clear the crypto line. Coin
     * wallets get a bracketed crypto line with a leading space, such as " (0.5002 BTC)" when
     * getCryptoAmount returns 0.5002.
     */
    private suspend fun setTotalAmount(feeInfoUi: BlockchainFeeInfoUi) {
        val currency: String = walletEntity?.wallet?.currency ?: ""
        val fiatCurrencySymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""
        val fiatAmountString = getFiatAmount(feeInfoUi, amount, currency)
        val generalAmount = "${APPROX_EQUALS} $fiatCurrencySymbol$fiatAmountString"

        if (walletEntity?.wallet?.walletType == WalletType.TOKEN) {
            totalFiatLiveData.postValue(generalAmount)
            totalCryptoLiveData.postValue("")
        } else {
            val cryptoAmountString = " (${getCryptoAmount(feeInfoUi, amount)} $currency)"
            totalFiatLiveData.postValue(generalAmount)
            totalCryptoLiveData.postValue(cryptoAmountString)
        }
    }

    /**
     * Picks the recipient card in priority order: a saved contact; then, for a token sending
     * wallet, the token's name; then one of the user's own wallets found by address and currency,
     * labelled as a gas tank when isToGasTank holds; otherwise "unknown". The token branch
     * requires a non-null token fullName; otherwise the exception leaves updateUi's coroutine.
     */
    private suspend fun showToData(contact: Contact?) {
        val address = addressTo
        val defaultDrawable = R.drawable.ic_unknown_contact

        when {
            contact != null -> {
                _toWalletFlow.value = ToWalletState.Contact(
                    data = ToWalletData(
                        icon = ToWalletIcon(
                            contact = contact
                        ),
                        title = contact.name,
                        address = address
                    )
                )
            }

            // This branch is chosen by the sending wallet's contract, not by anything about the
            // recipient address.
            walletEntity?.wallet?.tokenContract != null -> {
                val name = walletEntity?.token?.fullName
                    ?: throw RuntimeException("Token fullName is null")

                _toWalletFlow.value = ToWalletState.Token(
                    data = ToWalletData(
                        icon = ToWalletIcon(
                            token = walletEntity?.token
                        ),
                        title = name,
                        address = address
                    )
                )
            }

            else -> {
                val myWallet = getWalletByAddress(
                    address = address,
                    currency = walletEntity.toCryptoCurrency()?.code
                )
                when {
                    myWallet != null -> {
                        val tokenPlatform = walletEntity?.token?.platform
                        val isToGasTank = isToGasTank(tokenPlatform)
                        val text = when {
                            isToGasTank -> {
                                // The label is the platform's gas-tank prefix with the gas-tank
                                // string appended directly, with no separator added here.
                                val gasTankFullName = tokenPlatform.getGasTankCurrencyPrefix(true)
                                "$gasTankFullName${getString(R.string.lbl_gas_tank)}"
                            }

                            else -> {
                                myWallet.wallet.name ?: getString(R.string.lbl_unknown)
                            }
                        }
                        _toWalletFlow.value = ToWalletState.MyOtherWallet(
                            data = ToWalletData(
                                icon = ToWalletIcon(
                                    iconResId = getToIcon(walletEntity) ?: defaultDrawable
                                ),
                                title = text,
                                address = address
                            )
                        )
                    }

                    else -> {
                        _toWalletFlow.value = ToWalletState.Unknown(
                            data = ToWalletData(
                                icon = ToWalletIcon(
                                    iconResId = getToIcon(walletEntity) ?: defaultDrawable
                                ),
                                title = getString(R.string.lbl_unknown),
                                address = address
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The destination-tag field is shown only when the wallet currency equals the XRP title
     * upper-cased with Locale.ROOT, so a device locale cannot change the comparison.
     */
    private fun updateCurrency() {
        currencyLiveData.postValue(walletEntity?.wallet?.currency ?: "")

        val isShowDestinationTagEnabled =
            walletEntity?.wallet?.currency == CoinType.XRP.getTitleCurrency()
                .uppercase(Locale.ROOT)
        showDestinationTagLiveData.postValue(isShowDestinationTagEnabled)
    }

    /**
     * Only a balance that parses to exactly zero stops early with not-enough-funds. A null or
     * unparseable balance gives null from compareTo, continues, and then counts as zero in
     * getFeeRates.
     */
    @SuppressLint("NullSafeMutableLiveData")
    private suspend fun updateFeeRates() {
        val walletEntityBalance = walletEntity?.wallet?.balance?.toBigDecimalOrNull()

        if (walletEntityBalance?.compareTo(BigDecimal.ZERO) == 0) {
            manageNextButtonLiveData.postValue(SendButtonNotEnoughFunds)
            return
        }

        val feeInfo = getFeeRates() ?: return

        _blockchainFeeInfoUiFlow.value = feeInfo

        setTotalAmount(feeInfo)
        manageNextButton(feeInfo)
    }

    /**
     * Lets getWallet wait for the gas-tank refresh before its final local lookup; the wait is
     * cancellable with the calling coroutine.
     */
    private suspend fun updateGasFromRemote() {
        // Resumes on any result; the caller's local lookup decides what was found.
        suspendCancellableCoroutine<Unit> { continuation ->
            val result: (NetworkResult<*>) -> Unit = { _ ->
                continuation.resume(Unit)
            }

            TokenManager.updateGasTankFromRemote { result(it) }
        }
    }

    /**
     * Called once from init; the connection flow is turned into LiveData and handed to
     * networkChangedLiveData.
     */
    private fun updateNetworkState() {
        val state = NetworkConnectionHelper.observerConnectionsChangeWithFlow().asLiveData()
        networkChangedLiveData.dispatch(state)
    }

    /**
     * walletEntity is loaded first because every later step reads it. The recipient card and
     * currency come before the fee load. The sender icon, title, address, destination tag and
     * toolbar titles are published last. Only the default argument is used by the calls here.
     */
    private suspend fun updateUi(isFeeRatesNeedUpdate: Boolean = true) {
        amountLiveData.postValue(amount)

        walletEntity = getWallet(walletId)
        val contact = getContact()

        showToData(contact)
        updateCurrency()

        if (isFeeRatesNeedUpdate) {
            updateFeeRates()
        }

        if (walletEntity?.wallet?.walletType == WalletType.TOKEN) {
            walletFromIconLiveData.postValue(walletEntity?.token to null)
        } else {
            walletEntity?.wallet?.currency?.let {
                walletFromIconLiveData.postValue(null to it.getIconByTitleCurrency())
            }
        }

        walletFromTitleLiveData.postValue(walletEntity?.wallet?.name)
        walletFromAddressLiveData.postValue(walletEntity?.addressEntity?.address)
        destinationTagLiveData.postValue(destinationTag)
        // The toolbar title is the send label, a space and the currency code, or the label and a
        // trailing space when the currency is unknown.
        _titleToolbarFlow.value = getString(R.string.lbl_send) + " " + (walletEntity?.wallet?.currency
            ?: "")
        _titlePlatformFlow.value = walletEntity?.token?.platform
    }

    /**
     * shouldFinish is passed on as isRefillGasTank. isToken is worked out from the current
     * currency LiveData value inside the coroutine.
     */
    fun closeScreenAndNavigateToTarget(target: TargetStateScreen?, shouldFinish: Boolean) {
        viewModelScope.launch {
            val isToken = isToken(currencyLiveData.value ?: "")
            _closeScreenFlow.value = CloseScreenBundle(
                isShouldBeClose = true
                , targetScreen = target
                , isRefillGasTank = shouldFinish
                , returnWalletId = walletId
                , isToken = isToken
            )
        }
    }

    /**
     * Sets the value directly, so it must be called on the main thread.
     */
    fun onCancelMaxWarningAction() {
        manageNextButtonLiveData.value = SendButtonEnabled()
    }

    /**
     * Cancels the ticker job from setOnAmount before the base cleanup.
     */
    override fun onCleared() {
        dropTickerJob()
        super.onCleared()
    }

    /**
     * From the gas tank it closes with the refill flag set. Otherwise it asks the UI to open the
     * sending wallet's screen, with the id under "target_wallet_id".
     */
    fun onClickCancelFlow() {
        if (targetStateScreen == TargetStateScreen.FromGasTank) {
            closeScreenAndNavigateToTarget(TargetStateScreen.FromGasTank, true)
        } else {
            val bundle = Bundle().apply {
                putString("target_wallet_id", walletId)
            }
            openWalletScreenLiveData.value = bundle
        }
    }

    /**
     * Hands the current list, including its selection flags, to the fee dialog's bundle builder.
     */
    fun onClickProcessingView() {
        val bundle = ProcessingFeeDialog.buildFeeRatesBundle(blockchainFeeInfoList)
        openProcessingDialogLiveData.postValue(bundle)
    }

    /**
     * A blank entry keeps the stored tag from saved state. The button is disabled first to block
     * repeat taps, and max-mode sends go through the confirmation dialog.
     */
    fun onClickSend(enteredDestinationTag: String) {
        if (enteredDestinationTag.isNotBlank()) destinationTag = enteredDestinationTag
        manageNextButtonLiveData.value = SendButtonDisabled()

        if (useMaxAmount) {
            openMaxAmountDialog()
        } else {
            onSend()
        }
    }

    /**
     * setFeeRate runs before the snapshot so the rebuild inside updateFeeRates carries the new
     * mode forward. The snapshot keeps references to the old entry objects, which lets the
     * identity check below detect whether the selected entry was freshly built.
     */
    fun onFeeModeWasChanged(mode: FeeRateEnum) {
        _blockchainFeeStateFlow.value = ProcessingViewState.Progress
        setFeeRate(mode)
        val previousFeeInfoList = blockchainFeeInfoList.toList()
        viewModelScope.launch {
            updateFeeRates()

            // Re-read the selection after the rebuild. If no entry is selected, or the list was
            // not rebuilt, the progress state stays shown.
            val currentFeeUi = feeRateUi()?.takeIf { selected ->
                previousFeeInfoList.none { it === selected }
            }
            currentFeeUi?.let { feeInfo ->

                _blockchainFeeInfoUiFlow.value = feeInfo
                _blockchainFeeStateFlow.value = ProcessingViewState.Regular

                setTotalAmount(feeInfo)
                manageNextButton(feeInfo)
            }
        }
    }

    fun onMaxButtonClicked() {
        maxButtonClicked()
    }

    /**
     * The analytics event is recorded right after the send coroutine is launched, not after it
     * finishes. It reports the typed amount even in max mode, joined to the currency with no
     * space, for example "0.5BTC".
     */
    fun onSend() {
        viewModelScope.launch { send() }
        trackAnalyticsEvent(
            eventName = SendCryptoAssetsEvents.SEND_BUTTON_PRESSED.value,
            eventParams = mapOf(
                "app_ui_version" to SpModule.uiVersion.value,
                "amount_value" to "${amount.toPlainString()}${walletEntity?.wallet?.currency ?: ""}"
            )
        )
    }

    /**
     * When updateFees is true, max mode is cleared and the button disabled. Each call cancels the
     * previous ticker job, so only the latest amount's job runs. An amount above the balance posts
     * not-enough-funds and starts no job, so fees are not recalculated. When updateFees is false,
     * the amount changes but no fee reload is triggered.
     */
    fun setOnAmount(crypto: BigDecimal, updateFees: Boolean) {
        amount = crypto
        if (updateFees) {
            useMaxAmount = false
            manageNextButtonLiveData.value = SendButtonDisabled()
        }

        dropTickerJob()
        when {
            isMoreThanWalletBalance(crypto) -> {
                manageNextButtonLiveData.postValue(SendButtonNotEnoughFunds)
            }

            else -> {
                setTickerJob(tickerFlow(500L).onEach {
                    isRemindMoreThanMinimum = true

                    if (updateFees) updateFeeRates()
                }.launchIn(viewModelScope))
            }
        }
    }

    val amountLiveData = MutableLiveData<BigDecimal>()

    private val _blockchainFeeInfoUiFlow: MutableStateFlow<BlockchainFeeInfoUi?> =
        MutableStateFlow(null)

    val blockchainFeeInfoUiFlow = _blockchainFeeInfoUiFlow.asStateFlow()

    private val _blockchainFeeStateFlow: MutableStateFlow<ProcessingViewState?> =
        MutableStateFlow(null)

    val blockchainFeeStateFlow = _blockchainFeeStateFlow.asStateFlow()

    /**
     * Token wallets post (token, null) and coin wallets post (null, icon resource), so exactly one
     * side is set.
     */
    val walletFromIconLiveData = MutableLiveData<Pair<Token?, Int?>>()

    val walletFromTitleLiveData = MutableLiveData<String>()

    val walletFromAddressLiveData = MutableLiveData<String>()

    private val _toWalletFlow: MutableStateFlow<ToWalletState?> =
        MutableStateFlow(null)

    val toWalletFlow = _toWalletFlow.asStateFlow()

    val currencyLiveData = MutableLiveData<String>()

    val showDestinationTagLiveData = MutableLiveData<Boolean>()

    val destinationTagLiveData = MutableLiveData<String>()

    val totalCryptoLiveData = MutableLiveData<String>()

    val totalFiatLiveData = MutableLiveData<String>()

    /**
     * Both direct sets and postValue are used. A direct set applies immediately on the main
     * thread, while a post is delivered later and replaces it.
     */
    val manageNextButtonLiveData = MutableLiveData<OverviewScreenState>()

    val openProcessingDialogLiveData = SingleLiveEvent<Bundle?>()

    val showSpeedProcessingLiveData = MutableLiveData<Boolean>()

    val closeScreenLiveData = SingleLiveEvent<TargetStateScreen?>()

    val openGasScreenLiveData = SingleLiveEvent<Boolean>()

    val showFeeProcessingErrorLiveData = MutableLiveData<String>()

    val networkChangedLiveData = DispatcherLiveData<Boolean>()

    val openMaxAmountDialog = SingleLiveEvent<Unit>()

    val openWalletScreenLiveData = SingleLiveEvent<Bundle?>()

    private val _titleToolbarFlow = MutableStateFlow<String?>(null)
    val titleToolbarFlow = _titleToolbarFlow.asStateFlow()

    private val _titlePlatformFlow = MutableStateFlow<TokenPlatform?>(null)
    val titlePlatformFlow = _titlePlatformFlow.asStateFlow()

    /**
     * The saved amount is read as a BigDecimal. An unknown target-screen name makes
     * TargetStateScreen.valueOf throw an IllegalArgumentException. Missing keys fall back to empty
     * strings, zero or false.
     */
    init {
        walletId = savedStateHandle.get<String>("TAG_WALLET_ID_OVERVIEW") ?: ""
        amount =
            savedStateHandle.get<BigDecimal>("TAG_AMOUNT_OVERVIEW") ?: BigDecimal.ZERO
        addressFrom = savedStateHandle.get<String>("TAG_AMOUNT_ADDRESS_FROM") ?: ""
        addressTo = savedStateHandle.get<String>("TAG_AMOUNT_ADDRESS_TO") ?: ""
        destinationTag = savedStateHandle.get<String>("TAG_DESTINATION_TAG") ?: ""
        savedStateHandle.get<String>("TAG_TARGET_STATE_SCREEN")?.let {
            targetStateScreen = TargetStateScreen.valueOf(it)
        }
        useMaxAmount = savedStateHandle.get<Boolean>("TAG_USE_MAX_AMOUNT") ?: false

        viewModelScope.launch { updateUi() }
        updateNetworkState()
    }

    companion object {
        private const val APPROX_EQUALS = "≈"
        /**
         * feeRate() falls back to this value whenever no entry in the list is selected.
         */
        private var defaultFeeRate = FeeRateEnum.Regular
    }

    /**
     * A function object that forwards the hex result to onHexCreated; it is passed to both
     * getHexForCoin and getHexForToken.
     */
    private inner class OnHexCreatedCallback(private val overviewVm: OverviewVm) :
        (NetworkResult<String>) -> Unit {
        override fun invoke(result: NetworkResult<String>) {
            overviewVm.onHexCreated(result)
        }
    }

    /**
     * The message argument is ignored, so the log line holds only a fixed tag and text.
     */
    private inner class OnSendErrorCallback(private val overviewVm: OverviewVm) :
        (String) -> Unit {
        override fun invoke(message: String) {
            // Only failures reach here: the button is disabled.
            Log.e("LOG_TAG", "onError")
            overviewVm.run {
                emitUnexpectedClientError()
            }
        }
    }

    /**
     * Connects RemoteWalletEntryPoint's callback to a coroutine. Success resumes with the wallet,
     * and failure resumes with an exception carrying the server message, which getWallet absorbs
     * with runCatching.
     */
    private inner class GetWalletCallback(private val continuation: CancellableContinuation<WalletDto>) :
        (NetworkResult<WalletDto>) -> Unit {
        override fun invoke(result: NetworkResult<WalletDto>) {
            when (result) {
                is NetworkResult.Success -> continuation.resume(result.data)
                is NetworkResult.Failure -> continuation.resumeWithException(Exception(result.data.message))
            }
        }
    }

    /**
     * Requests the wallet for the walletId field, not for a parameter, and suspends until
     * GetWalletCallback resumes.
     */
    private suspend fun getWalletSuspended(): WalletDto {
        return suspendCancellableCoroutine { continuation ->
            val callback: (NetworkResult<WalletDto>) -> Unit = GetWalletCallback(continuation)
            RemoteWalletEntryPoint.getWallet(walletId, callback)
        }
    }
}
