/*
 * Backs the amount-entry step of a send flow. Navigation arguments are read from the
 * SavedStateHandle. The wallet is loaded from the local database and then refreshed remotely;
 * after each refresh the Next button, toolbar title and currency label are recomputed. Typed
 * amounts pass through setAmount, which applies a minimum-send rule and then checks them against
 * the selected wallet. The Max button asks FeeInfoHelper for the largest sendable amount, writes
 * it into amountLiveData and sets the useMaxAmount flag, which is passed on to the overview
 * screen.
 */
package com.dradavia.wallet.ui.operations.send.procedure.amount

import android.os.Bundle
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.FeeRateEnum
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.crypto.listCoinsWithMinimumSendAmount
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.IRemoteWalletEntryPoint
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.util.FeeInfoHelper
import com.dradavia.wallet.model.util.FeeInfoHelperError
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.WalletView
import com.dradavia.wallet.ui.custom.switcher.AmountComparator
import com.dradavia.wallet.ui.dialog.wallet.select.SelectWalletDialog
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewFragment

import java.math.BigDecimal

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AmountVm(savedStateHandle: SavedStateHandle) : BaseViewModel() {
    // LiveData
    val manageNextButtonLiveData = MutableLiveData<NextButtonState>()
    val textNextButtonLiveData = MutableLiveData<Int>()
    val walletCurrencyLiveData = MutableLiveData<String>()
    val amountLiveData = MutableLiveData<BigDecimal>()
    val walletIdLiveData = MutableLiveData<WalletView.WalletViewIdObj>()
    val maxLiveData = SingleLiveEvent<BigDecimal>()
    val maxAmountVisibilityLiveData = MutableLiveData<MaxAmountState>()
    val openNextScreenLiveData = SingleLiveEvent<Bundle>()
    val openSelectWalletLiveData = SingleLiveEvent<Bundle>()
    val warningMessageLiveData = SingleLiveEvent<String>()
    val openWalletScreenLiveData = SingleLiveEvent<Bundle>()

    // StateFlow
    private val _titleToolbarFlow = MutableStateFlow<String?>(null)
    /**
     * Toolbar text of the form "<lbl_send> <currency>"; stays null until the first wallet refresh
     * finishes.
     */
    val titleToolbarFlow = _titleToolbarFlow.asStateFlow()
    private val _titlePlatformFlow = MutableStateFlow<TokenPlatform?>(null)
    /**
     * Null for non-token wallets, since it is taken from the token's platform.
     */
    val titlePlatformFlow = _titlePlatformFlow.asStateFlow()

    // Data
    var walletId: String = ""
        set(value) {
            // The setter does not check whether the id changed: every assignment, including the
            // one in init, reloads the wallet and reruns validation with the last crypto amount
            // once the reload completes.
            field = value
            walletIdLiveData.postValue(WalletView.WalletViewIdObj(value, addressTo))
            updateSelectedWallet {
                checkValidNextButton(lastCryptoAmount)
                initTitleToolbar()
                walletCurrencyLiveData.postValue(getCurrencyTitle())
            }
        }
    /**
     * Fixed for the ViewModel's lifetime: it drives the minimum-send rule and the wallet picker,
     * even if walletId later points to a different wallet.
     */
    private val walletCurrency: CryptoCurrency
    private var addressFrom: String = ""
    private var addressTo: String = ""
    private var destinationTag: String? = null
    private var targetStateScreen: TargetStateScreen? = null

    // Dependencies
    internal var selectedWallet: WalletWithAddressesEntity? = null
    private val remoteWalletEntryPoint: IRemoteWalletEntryPoint by lazy {
        RemoteWalletEntryPoint
    }
    private val amountComparator: AmountComparator by lazy { AmountComparator() }
    private var lastCryptoAmount : BigDecimal = BigDecimal.ZERO
    private var lastFiatAmount : BigDecimal = BigDecimal.ZERO
    /**
     * True between a successful Max calculation and the next keyboard-driven setAmount; it is also
     * sent to the overview screen.
     */
    private var useMaxAmount: Boolean = false
    /**
     * Only a keyboard action clears useMaxAmount; without it, setAmount calls keep the max flag.
     */
    private var isKeyboardAction: Boolean = false

    private val maxAmountHelper: FeeInfoHelper by lazy {
        FeeInfoHelper()
    }

    init {
        // A missing id falls back to "", and the setter still starts a wallet lookup with that
        // empty id.
        walletId = savedStateHandle.get<String>(WALLET_ID_TAG) ?: ""
        // Currency and both addresses are required arguments; if any is missing the ViewModel
        // fails at construction with IllegalStateException.
        walletCurrency = savedStateHandle.get<CryptoCurrency>(CURRENCY_WALLET_TAG)
            ?: throw IllegalStateException("Wallet currency can't be the null")

        addressFrom = savedStateHandle.get<String>(FROM_ADDRESS_WALLET_TAG)
            ?: throw IllegalStateException("Address from can't be the null")

        addressTo = savedStateHandle.get<String>(TO_ADDRESS_WALLET_TAG)
            ?: throw IllegalStateException("Address to can't be the null")
        walletIdLiveData.postValue(WalletView.WalletViewIdObj(walletId, addressTo))

        destinationTag = savedStateHandle.get<String>(DESTINATION_TAG)

        savedStateHandle.get<BigDecimal>(TARGET_AMOUNT_TAG)?.let {
            amountLiveData.value = it
        }

        savedStateHandle.get<TargetStateScreen>(TAG_TARGET_STATE_SCREEN)?.let {
            targetStateScreen = it
        }

        // Runs after the TARGET_AMOUNT_TAG read, so a non-zero pre-defined amount replaces any
        // target amount.
        applyPreDefinedAmount(
            savedStateHandle.get<BigDecimal>(
                TAG_PRE_DEFINED_AMOUNT
            )
        )
    }

    //region PUBLIC section

    fun onClickCancelSendFlow() {
        // Gives the wallet screen the id of the wallet to return to.
        val bundle = Bundle()
        bundle.putString("target_wallet_id", walletId)
        openWalletScreenLiveData.value = bundle
    }

    fun onClickMax() {
        onMaxAmountClicked()
    }

    fun onClickNext(amount: BigDecimal) {
        openNextScreen(amount)
    }

    fun onKeyboardAction() {
        isKeyboardAction = true
    }

    fun onWalletClicked() {
        // Token wallets cannot switch wallets. A null selectedWallet is not TOKEN, so the picker
        // still opens before the wallet has loaded.
        if (selectedWallet?.wallet?.walletType != WalletType.TOKEN) {
            openSelectWalletLiveData.value =
                SelectWalletDialog.getSelectWalletBundle(walletCurrency, walletId, false, addressTo = addressTo)
        }
    }

    /**
     * Stores the latest amounts; lastCryptoAmount is reused each time the wallet is reloaded.
     */
    fun setAmount(cryptoAmount: BigDecimal, fiatAmount: BigDecimal) {
        this.lastCryptoAmount = cryptoAmount
        this.lastFiatAmount = fiatAmount

        if (isKeyboardAction) {
            // reset maxAmount if amount entered on keyboard manually
            useMaxAmount = false
        }
        // check coin minimum send amount
        if (useMaxAmount.not() && listCoinsWithMinimumSendAmount.contains(walletCurrency.code)
            && cryptoAmount > BigDecimal.ZERO && cryptoAmount < BigDecimal(1.0)) {
            manageNextButtonLiveData.postValue(NextButtonState.DISABLED)
            warningMessageLiveData.postValue(
                context().getString(
                    R.string.msg_amount_less_than,
                    "1.0 ${walletCurrency.code}"
                )
            )
            // Returning here skips checkValidNextButton, so its warning reset cannot erase the
            // message just posted.
            return
        }
        checkValidNextButton(cryptoAmount)
    }
    //endregion

    //region Update Next button section
    private fun checkValidNextButton(amount: BigDecimal) {
        // Clears any earlier minimum-amount warning before the wallet comparison.
        warningMessageLiveData.postValue("")
        val compare = amountComparator.compare(selectedWallet, amount)
        val buttonState = if (compare) {
            NextButtonState.ENABLED
        } else {
            NextButtonState.DISABLED
        }
        manageNextButtonLiveData.postValue(buttonState)

        // When the comparator rejects the amount, the label reads "not enough funds" only if
        // isMoneyNotEnough confirms it; otherwise Next stays disabled but keeps its normal label.
        if (compare.not()) {
            if (amountComparator.isMoneyNotEnough(selectedWallet, amount)) {
                textNextButtonLiveData.postValue(R.string.lbl_not_enough_funds)
            } else {
                textNextButtonLiveData.postValue(R.string.lbl_next)
            }
        } else {
            textNextButtonLiveData.postValue(R.string.lbl_next)
        }
    }
    //endregion

    //region MAX section
    private fun disableMaxAmountProgress() {
        // Ends a successful Max calculation: Next is enabled and the Max control becomes clickable
        // again.
        manageNextButtonLiveData.value = NextButtonState.ENABLED
        maxAmountVisibilityLiveData.value = MaxAmountState.Visible
    }

    private fun disableMaxAmountProgressWithError() {
        // Ends a Max calculation without a usable amount; Next stays disabled.
        manageNextButtonLiveData.value = NextButtonState.DISABLED
        maxAmountVisibilityLiveData.value = MaxAmountState.Visible
    }

    private fun emitDustError() {
        maxAmountVisibilityLiveData.value = MaxAmountState.Warning(
            R.string.lbl_max_amount_warning, R.string.lbl_max_untranslatable
        )
    }

    private fun emitFeeMoreThanBalanceError() {
        maxAmountVisibilityLiveData.value = MaxAmountState.Warning(
            R.string.lbl_fee_higher_than_wallet_balance, null
        )
    }

    private fun emitMaxAmountValue(blockChainInfoUI: List<BlockchainFeeInfoUi>?) {
        // Example: with fee entries [Fast, Regular], the Regular amount is used; without a Regular
        // entry the first entry is used. A null amount leaves the field as it was, but Next is
        // still enabled.
        if (blockChainInfoUI.isNullOrEmpty().not()) {
            val blockChainInfoUi = getRegularBlockchainInfoUI(blockChainInfoUI!!)
                ?: blockChainInfoUI.first()
            getMaxAmountValue(blockChainInfoUi)?.apply {
                amountLiveData.value = this
            }
            disableMaxAmountProgress()
        } else {
            disableMaxAmountProgressWithError()
        }
    }

    private fun enableMaxAmountProgress() {
        // Next is disabled until the fee lookup returns, so a stale amount cannot be submitted
        // meanwhile.
        manageNextButtonLiveData.value = NextButtonState.DISABLED
        maxAmountVisibilityLiveData.postValue(MaxAmountState.InProgress)
    }

    private fun getCurrencyTitle(): String {
        return when {
            // With no wallet loaded, token is null and this branch returns "".
            selectedWallet?.token == null -> {
                selectedWallet?.wallet?.currency ?: return ""
            }
            else -> selectedWallet?.token?.title ?: return ""
        }
    }

    private fun getMaxAmountValue(blockChainInfoUI: BlockchainFeeInfoUi?): BigDecimal? =
        blockChainInfoUI?.amount

    private fun getRegularBlockchainInfoUI(blockChainInfoUI: List<BlockchainFeeInfoUi>) =
        blockChainInfoUI.firstOrNull { it.feeRateEnum == FeeRateEnum.Regular }

    /**
     * Two known fee errors become inline warnings; every other failure, including a
     * non-FeeInfoHelperError cast to null, goes to the error dialog with its message, which may be
     * null.
     */
    private fun handleError(feeInfoHelperError: FeeInfoHelperError?) {
        when {
            feeInfoHelperError == FeeInfoHelperError.FeeMoreThanAmountErrorFee -> emitFeeMoreThanBalanceError()
            feeInfoHelperError == FeeInfoHelperError.DustErrorFee -> emitDustError()

            else -> showErrorDialogs(feeInfoHelperError?.message)
        }
    }

    private fun initTitleToolbar() {
        val currencyName = getCurrencyTitle()
        _titleToolbarFlow.value = "${getString(R.string.lbl_send)} $currencyName"
        _titlePlatformFlow.value = selectedWallet?.token?.platform
    }


    /**
     * Runs in viewModelScope, so the setValue calls here happen on the main thread.
     */
    private fun onMaxAmountClicked() = viewModelScope.launch {
        enableMaxAmountProgress()
        useMaxAmount = true
        isKeyboardAction = false

        // Both null arguments rely on the max flag and the selected wallet to determine the
        // amount.
        val maxAmountResultError = maxAmountHelper.getAmountFeeInfo(
            null,
            useMaxAmount,
            selectedWallet,
            null
        )

        // The Result is either success or failure, so at most one of these two blocks runs.
        if (maxAmountResultError.isSuccess) {
            emitMaxAmountValue(maxAmountResultError.getOrNull())
        }

        maxAmountResultError.exceptionOrNull()?.run {
            // A failed Max clears the flag so the overview is not opened in max mode, and it
            // labels Next with "not enough funds" whatever the error was.
            useMaxAmount = false
            disableMaxAmountProgressWithError()
            handleError(this as? FeeInfoHelperError)
            textNextButtonLiveData.value = R.string.lbl_not_enough_funds
        }
    }
    //endregion

    //region Next screen
    private fun openNextScreen(enteredAmount: BigDecimal) {
        val bundle = OverviewFragment.bundles(
            walletId,
            enteredAmount,
            addressFrom,
            addressTo,
            destinationTag,
            targetStateScreen?.name ?: TargetStateScreen.FromWallet.name,
            useMaxAmount
        )
        // postValue lets this be called from any thread; the Bundle is delivered once through a
        // SingleLiveEvent.
        openNextScreenLiveData.postValue(bundle)
    }

    private fun applyPreDefinedAmount(preDefinedAmount: BigDecimal?) {
        preDefinedAmount?.let {
            // Zero is skipped whatever its scale, so 0 and 0.00 are both ignored.
            if (preDefinedAmount.compareTo(BigDecimal.ZERO) != 0) {
                amountLiveData.value = preDefinedAmount
            }
        }
    }
    //endregion

    private fun updateSelectedWallet(onWalletUpdated: () -> Unit) {
        inWorkerThread {
            // The database copy is used first; the remote result replaces it only on success, and
            // otherwise the local entity is kept.
            selectedWallet = App.localDbInstance.walletsDao().getWalletById(walletId)
            if (selectedWallet?.wallet?.walletType == WalletType.TOKEN) {
                // A token with no platform is treated as ERC20, and a missing contract is passed
                // as "".
                val platform = selectedWallet?.token?.platform ?: TokenPlatform.ERC20
                TokenManager.updateBoundTokenFromRemote(selectedWallet?.wallet?.tokenContract ?: "", platform) {
                    if (it is NetworkResult.Success) {
                        selectedWallet = it.data
                    } else {
                        Log.d("LOG_TAG", "error of receiving wallet from remote")
                    }
                    // Runs on both success and failure, so validation and the title always refresh
                    // after a token lookup.
                    onWalletUpdated()
                }
            } else {
                remoteWalletEntryPoint.getWallet(walletId) { walletResult ->
                    if (walletResult is NetworkResult.Success) {
                        // The conversion and callback are placed back in inWorkerThread rather
                        // than running directly in the network callback.
                        inWorkerThread {
                            selectedWallet = walletResult.data.toWalletEntity()
                            onWalletUpdated()
                        }
                    } else {
                        Log.d("LOG_TAG", "error of receiving wallet from remote")
                        // Runs even when the remote call fails, so the UI refreshes using the
                        // database copy.
                        onWalletUpdated()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Keys under which the caller's arguments are read from the SavedStateHandle in init.
         */
        const val WALLET_ID_TAG = "WALLET_ID_TAG"
        const val CURRENCY_WALLET_TAG = "CURRENCY_WALLET_TAG"
        const val FROM_ADDRESS_WALLET_TAG = "FROM_ADDRESS_WALLET_TAG"
        const val TO_ADDRESS_WALLET_TAG = "TO_ADDRESS_WALLET_TAG"
        const val DESTINATION_TAG = "DESTINATION_TAG"
        const val TARGET_AMOUNT_TAG = "TARGET_AMOUNT_TAG"
        const val IS_TOKEN_ERC20 = "IS_TOKEN_ERC20"
        const val TAG_TARGET_STATE_SCREEN = "TAG_TARGET_STATE_SCREEN"
        const val TAG_PRE_DEFINED_AMOUNT = "TAG_PRE_DEFINED_AMOUNT"
    }
}
