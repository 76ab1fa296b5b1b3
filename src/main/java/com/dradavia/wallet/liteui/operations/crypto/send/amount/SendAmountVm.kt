/*
 * Backs the amount-entry step of sending a coin or token: it reads the currency, wallet id,
 * addresses and an optional preset amount from the saved state, then loads the wallet from the
 * local database in the background. Each amount passed to setAmount is checked against a
 * minimum-amount rule for some coins and against the wallet balance, and the results are published
 * as button state, button text and warning text. The Max action asks FeeInfoHelper for fee options
 * and puts the Regular option's amount into the amount flow, or a warning or error dialog if that
 * fails. The useMaxAmount and isKeyboardAction flags link these paths: the Max action sets the
 * first, and a keyboard action followed by setAmount clears it. One-off events travel through
 * channels exposed as flows, and continuous UI state through StateFlows.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.amount

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.wallet.WalletFragment
import com.dradavia.wallet.model.getIconSmallByTitleCurrency
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.FeeRateEnum
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.helper.crypto.getListCoinsWithMinimumSendAmount
import com.dradavia.wallet.model.util.FeeInfoHelper
import com.dradavia.wallet.model.util.FeeInfoHelperError
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import com.dradavia.wallet.ui.operations.send.procedure.amount.MaxAmountState
import com.dradavia.wallet.ui.operations.send.procedure.amount.NextButtonState
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewFragment
import java.math.BigDecimal
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SendAmountVm(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * True after a successful Max request; it is passed on to the overview screen as isMaxAmount
     * and turns off the minimum-amount check in setAmount.
     */
    private var useMaxAmount = false
    /**
     * Set by onKeyboardAction and checked in setAmount, where it clears useMaxAmount so an amount
     * typed by hand is no longer treated as the maximum.
     */
    private var isKeyboardAction = false
    /**
     * Stays null until retrieveWallet's coroutine finishes, so setAmount counts the balance as
     * zero and the Max request receives a null wallet before then.
     */
    private var wallet: WalletWithAddressesEntity? = null
    private var isToken: Boolean = false

    private val _currency = MutableStateFlow<CryptoCurrency?>(null)
    val currency: StateFlow<CryptoCurrency?> = _currency.asStateFlow()

    private val _walletId = MutableStateFlow("")
    val walletId: StateFlow<String> = _walletId.asStateFlow()

    private val _buttonActive = MutableStateFlow(NextButtonState.ENABLED)
    val buttonActive = _buttonActive.asStateFlow()

    private val _maxAmountState = MutableStateFlow<MaxAmountState>(MaxAmountState.Visible)
    val maxAmountState = _maxAmountState.asStateFlow()

    private val _buttonText = MutableStateFlow(R.string.lbl_next)
    val buttonText = _buttonText.asStateFlow()

    private val _iconCurrency =
        MutableStateFlow(com.dradavia.wallet.liteui.R.drawable.erc20_icon_small_lite)
    val iconCurrency = _iconCurrency.asStateFlow()

    private val _amount = MutableStateFlow<BigDecimal?>(null)
    val amount = _amount.asStateFlow()

    private val _titleToolbarFlow = MutableStateFlow<String?>(null)
    val titleToolbarFlow = _titleToolbarFlow.asStateFlow()

    /**
     * Each channel below is created with the default capacity, so send suspends until a collector
     * takes the value; sends are therefore made from coroutines in viewModelScope, and each event
     * reaches only one collector.
     */
    private val _warningMessage: Channel<String> = Channel()
    val warningMessage: Flow<String> = _warningMessage.receiveAsFlow()

    private val _openNextScreen = Channel<Bundle>()
    val openNextScreen = _openNextScreen.receiveAsFlow()

    private val _cancelFlowEvent = Channel<Bundle>()
    val cancelFlowEvent = _cancelFlowEvent.receiveAsFlow()

    private val _errorDialogFlow = Channel<Bundle>()
    val errorDialogFlow = _errorDialogFlow.receiveAsFlow()

    /**
     * Written on every setAmount call but not read in this class.
     */
    private var lastEnteredCryptoAmount: BigDecimal = BigDecimal.ZERO

    private val maxAmountHelper by lazy { FeeInfoHelper() }

    // parameters from entering screen
    private var addressFrom: String? = null
    private var addressTo: String? = null
    private var destinationTag: String? = null

    init {
        // The currency must be set before retrieveWallet and updateTitleToolbar run below, because
        // both read it.
        _currency.value = savedStateHandle["ARGS_CURRENCY"]
        _walletId.value = savedStateHandle["ARGS_WALLET_ID"] ?: ""
        isToken = savedStateHandle["ARGS_IS_TOKEN"] ?: false

        addressFrom = savedStateHandle["ARGS_ADDRESS_FROM"]
        addressTo = savedStateHandle["ARGS_ADDRESS_TO"]
        destinationTag = savedStateHandle["ARGS_DESTINATION_TAG"]

        retrieveWallet()
        updateTitleToolbar()
        // A null or exactly ZERO preset leaves the amount flow at null, so the field starts empty.
        applyPreDefineAmount(savedStateHandle["ARGS_PREDEFINE_AMOUNT"])
    }

    fun setToken(isToken: Boolean) {
        this.isToken = isToken
    }

    fun isToken() = isToken

    private fun applyPreDefineAmount(preDefineAmount: BigDecimal?) {
        if (preDefineAmount != null && preDefineAmount != BigDecimal.ZERO) {
            _amount.value = preDefineAmount
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTitleToolbar() {
        val sendNounStr = getString(R.string.lbl_send)
        // With a null currency the title ends in the text "null", because the interpolated code is
        // null.
        _titleToolbarFlow.value = "$sendNounStr ${_currency.value?.code}"
    }

    fun onClickCancelFlow() {
        viewModelScope.launch { _cancelFlowEvent.send(WalletFragment.args(_currency.value)) }
    }

    fun onKeyboardAction() {
        isKeyboardAction = true
    }

    /**
     * The button is disabled and the Max control shows progress until the helper returns.
     * isKeyboardAction is cleared so that the next setAmount call keeps useMaxAmount true, until
     * onKeyboardAction is called again.
     */
    fun onMaxAmountClicked() = viewModelScope.launch {
        enableMaxAmountProgress()
        useMaxAmount = true
        isKeyboardAction = false
        val maxAmountResult =
            maxAmountHelper.getAmountFeeInfo(null, useMaxAmount, wallet, null)
        maxAmountResult.onSuccess { emitMaxAmountValue(it) }
            .onFailure { throwable ->
                useMaxAmount = false
                disableMaxAmountProgressWithError()
                // A throwable of any other type becomes null here, which handleError reports as an
                // unexpected error with no message.
                handleError(throwable as? FeeInfoHelperError)
                _buttonText.value = R.string.lbl_not_enough_funds
            }
    }

    // State change functions
    // ----------------------------

    private fun enableMaxAmountProgress() {
        _buttonActive.value = NextButtonState.DISABLED
        _maxAmountState.value = MaxAmountState.InProgress
    }

    private fun disableMaxAmountProgress() {
        _buttonActive.value = NextButtonState.ENABLED
        _maxAmountState.value = MaxAmountState.Visible
    }

    private fun disableMaxAmountProgressWithError() {
        _buttonActive.value = NextButtonState.DISABLED
        _maxAmountState.value = MaxAmountState.Visible
    }

    private fun disableMaxAmountProgressWithZeroBalance() {
        _buttonActive.value = NextButtonState.DISABLED
        _maxAmountState.value = MaxAmountState.Visible
        // The last assignment wins, so the Max control ends in a Warning state with no message
        // resources.
        _maxAmountState.value = MaxAmountState.Warning(null, null)
    }

    // Emit to the UI
    // ----------------------------

    private fun emitMaxAmountValue(feeInfos: List<BlockchainFeeInfoUi>?) {
        // An empty or null fee list is handled like a failed request: the button is disabled and
        // the Max control returns to Visible.
        if (feeInfos.isNullOrEmpty()) return disableMaxAmountProgressWithError()
        val regularFee: BlockchainFeeInfoUi? = getRegularBlockchainInfoUI(feeInfos)
        // The Regular fee option is preferred, and the first option is used only if there is none;
        // its amount field is taken as the largest sendable amount.
        val maxAmountValue: BigDecimal? = getMaxAmountValue(regularFee ?: feeInfos.first())
        if (maxAmountValue != null) {
            // Setting null first makes the flow change even when the new maximum equals the
            // current amount, because a StateFlow ignores an assignment equal to its current
            // value.
            _amount.value = null
            _amount.value = maxAmountValue
            // A maximum of 0 or below, for example when the fee takes the whole balance, leaves
            // the amount shown but disables the button and shows a warning.
            if (maxAmountValue <= BigDecimal.ZERO)
                disableMaxAmountProgressWithZeroBalance()
            else
                disableMaxAmountProgress()
        } else disableMaxAmountProgressWithError()
    }

    private fun getMaxAmountValue(regularFee: BlockchainFeeInfoUi?): BigDecimal? {
        return regularFee?.amount
    }

    private fun getRegularBlockchainInfoUI(feeInfos: List<BlockchainFeeInfoUi>?): BlockchainFeeInfoUi? {
        return feeInfos?.firstOrNull { it.feeRateEnum == FeeRateEnum.Regular }
    }

    // Error Handler
    // ----------------------------

    private fun handleError(error: FeeInfoHelperError?) {
        // Only the two known fee errors get their own warning on the Max control; any other error,
        // or a null one, opens the error dialog instead.
        error?.apply {
            when (this) {
                FeeInfoHelperError.FeeMoreThanAmountErrorFee -> emitFeeMoreThanBalanceError()
                FeeInfoHelperError.DustErrorFee -> emitDustError()
                else -> emitUnexpectedError(this.message)
            }
        } ?: emitUnexpectedError(null)
    }

    private fun emitFeeMoreThanBalanceError() {
        _maxAmountState.value =
            MaxAmountState.Warning(R.string.lbl_fee_higher_than_wallet_balance, null)
    }

    private fun emitDustError() {
        _maxAmountState.value =
            MaxAmountState.Warning(
                R.string.lbl_max_amount_warning,
                R.string.lbl_max_untranslatable
            )
    }

    private fun emitUnexpectedError(message: String?) = viewModelScope.launch {
        val bundle = ErrorBottomSheetDialog.bundle(ErrorBottomSheetDialog.BundleData(message = message))
        _errorDialogFlow.send(bundle)
    }

    /**
     * If the sender or recipient address is null, an exception is thrown inside this coroutine, so
     * no bundle is sent to the next screen.
     */
    private fun openNextScreen(enteredAmount: BigDecimal) = viewModelScope.launch {
        val bundle = OverviewFragment.bundles(
            walletId = walletId.value,
            amount = enteredAmount,
            addressFrom = addressFrom ?: throw RuntimeException("Address from can't be the null"),
            addressTo = addressTo ?: throw RuntimeException("Address to can't be the null"),
            destinationTag = destinationTag,
            targetStateScreen = TargetStateScreen.FromWallet.name,
            isMaxAmount = useMaxAmount
        )
        _openNextScreen.send(bundle)
    }

    fun onNexButtonClicked(enteredAmount: BigDecimal) {
        openNextScreen(enteredAmount)
    }

    fun setAmount(cryptoAmount: BigDecimal) {
        lastEnteredCryptoAmount = cryptoAmount
        // Only an amount that follows a keyboard action clears the max mode; amounts set after a
        // Max click keep it.
        if (isKeyboardAction)
            useMaxAmount = false

        // Coins in the minimum-amount list cannot be sent below 1 unless the max mode is on. For
        // example, 0.5 disables the button and posts the warning, while 1 and 0 go on to the
        // balance check.
        if (!useMaxAmount && getListCoinsWithMinimumSendAmount().contains(currency.value?.code)) {
            if (cryptoAmount > BigDecimal.ZERO && cryptoAmount < BigDecimal(1)) {
                _buttonActive.value = NextButtonState.DISABLED
                val minimalSendAmountErrorMessageByCurrency =
                    context().getString(
                        R.string.msg_amount_less_than,
                        "1.0" + " ${_currency.value?.code}"
                    )

                viewModelScope.launch {
                    _warningMessage.send(minimalSendAmountErrorMessageByCurrency)
                }
                return
            }
        }

        // An empty string tells the UI to clear any earlier minimum-amount warning.
        viewModelScope.launch { _warningMessage.send("") }

        // The balance is stored as a string, and a missing or unparsable value counts as zero. For
        // example, with a balance of "2.5", an amount of 3 disables the button and shows
        // not-enough-funds, while 2 enables it with the Next label.
        val balance = wallet?.wallet?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        var enough = balance >= cryptoAmount
        // A zero amount always disables the button but keeps the Next label, since the
        // not-enough-funds text is shown only for non-zero amounts.
        if (cryptoAmount.signum() == 0)
            enough = false
        _buttonActive.value = if (enough) NextButtonState.ENABLED else NextButtonState.DISABLED
        _buttonText.value =
            if (!enough && cryptoAmount.signum() != 0) R.string.lbl_not_enough_funds else R.string.lbl_next
    }

    private fun retrieveWallet() = viewModelScope.launch {
        // Token wallets are looked up by token contract, and an empty contract is used if the
        // currency item is not a Token. All other wallets are looked up by wallet id.
        wallet = if (currency.value?.isToken == true) {
            val contract = (currency.value?.item as CryptoCurrency.Token?)?.tokenContract ?: ""
            App.localDbInstance.walletsDao().getTokenWalletWithAddressesByContract(contract)
        } else {
            App.localDbInstance.walletsDao().getWalletById(_walletId.value)
        }
        // The icon is set only after the lookup finishes, so until then the flow holds its default
        // drawable.
        setIcon()
    }

    private fun setIcon() {
        // A null currency code gives an empty title, which is still passed on with the platform to
        // choose the icon.
        _iconCurrency.value =
            (currency.value?.code ?: "").getIconSmallByTitleCurrency(currency.value?.platform)
    }
}
