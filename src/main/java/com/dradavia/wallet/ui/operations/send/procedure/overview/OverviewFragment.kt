/*
 * Drives the send overview screen: user actions go to OverviewVm, and the screen renders whatever
 * the view model publishes through LiveData and lifecycle-bound flows. The amount switcher and the
 * on-screen number keyboard work as a pair, with a covering view that closes the keyboard when
 * tapped. Results from the fee speed and max amount warning dialogs come back through
 * observeDialogResult, keyed to this destination. Closing pops the back stack to the screen the
 * flow started from, or falls back to the start screen.
 */
package com.dradavia.wallet.ui.operations.send.procedure.overview

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentOverviewBinding
import com.dradavia.wallet.model.analyticstrack.SendCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.FeeRateEnum
import com.dradavia.wallet.model.helper.loadContactAvatar
import com.dradavia.wallet.model.helper.view.loadTokenLogo
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.tokenPlatform
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.custom.pin.IKeyboardInputNumbersCallback
import com.dradavia.wallet.ui.dialog.fee.ProcessingFeeDialog
import com.dradavia.wallet.ui.dialog.result.warning.TwoActionsWarningDialog
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Third step of the send flow: amount, fee speed and totals, then signing and sending.
 */
class OverviewFragment : BaseFragment<OverviewVm>(R.layout.fragment_overview) {

    override val vm: OverviewVm by viewModels()
    private val binding by viewBinding(FragmentOverviewBinding::bind)

    /**
     * Registers click and dialog-result handlers. It is called once from onViewCreated, after the
     * keyboard has been hidden.
     */
    private fun addListeners() {
        binding.ivBack.setOnClickListener { findNavController().navigateUp() }
        binding.ivCancelSendFlowOverview.setOnClickListener { vm.onClickCancelFlow() }
        binding.btnSendOverview.setOnClickListener {
            dismissKeyboard()
            // The destination tag text is read at the moment of the tap and sent along with the
            // send request.
            vm.onClickSend(binding.destinationTagViewOverview.enterTag)
        }
        binding.processingView.setOnClickListener { vm.onClickProcessingView() }
        binding.vContentDisabled.setOnClickListener { dismissKeyboard() }
        binding.amountSwitcherOverview.setEnableEditModeHandler { showKeyboard() }
        binding.amountSwitcherOverview.setMaxButtonClick { vm.onMaxButtonClicked() }
        // Only the crypto amount and the fee flag go to the view model; the middle value is
        // ignored.
        binding.amountSwitcherOverview.setAmountEventHandler { crypto, _, updateFees ->
            vm.setOnAmount(crypto, updateFees)
        }
        binding.keyboardOverview.setInputCallback(object : IKeyboardInputNumbersCallback {
            override fun onClickNumber(number: Int) {
                binding.amountSwitcherOverview.onInputKey(number)
            }
        })

        // The FeeRateEnum chosen in the processing fee dialog is handed to the view model.
        observeDialogResult(R.id.overviewFragment, ProcessingFeeDialog.TAG_PROCESSING_KEY) { mode: FeeRateEnum ->
            vm.onFeeModeWasChanged(mode)
        }
        observeDialogResult(
            R.id.overviewFragment,
            TwoActionsWarningDialog.TWO_ACTIONS_WARNING_DIALOG
        ) { result: TwoActionsWarningDialog.Companion.ButtonsActionResult ->
            if (result == TwoActionsWarningDialog.Companion.ButtonsActionResult.ACTION_BUTTON_CLICK) vm.onSend()
            else vm.onCancelMaxWarningAction()
        }
    }

    /**
     * LiveData observers and flow collectors are tied to viewLifecycleOwner, so they stop when the
     * view is destroyed. The flows also collect only while the fragment lifecycle is at least
     * STARTED.
     */
    private fun addObservers() {
        vm.currencyLiveData.observe(viewLifecycleOwner) { binding.amountSwitcherOverview.setCryptoCurrency(it) }
        vm.amountLiveData.observe(viewLifecycleOwner) {
            // The switcher's current crypto-or-fiat entry mode is passed back with the new amount.
            binding.amountSwitcherOverview.setDefaultAmount(it, binding.amountSwitcherOverview.isEnterAmountInCrypto)
        }
        vm.walletFromIconLiveData.observe(viewLifecycleOwner) { (token, iconRes) -> setFromIcon(token, iconRes) }
        vm.walletFromTitleLiveData.observe(viewLifecycleOwner) { binding.tvWalletNameFrom.text = it }
        vm.walletFromAddressLiveData.observe(viewLifecycleOwner) { binding.tvWalletAddressFrom.text = it }
        vm.showDestinationTagLiveData.observe(viewLifecycleOwner) { binding.destinationTagViewOverview.visible(it) }
        vm.destinationTagLiveData.observe(viewLifecycleOwner) { binding.destinationTagViewOverview.pasteTag(it) }
        // Totals are written both to the summary and to the copy above the keyboard, so the two
        // always match.
        vm.totalCryptoLiveData.observe(viewLifecycleOwner) {
            binding.tvTotalAmountCrypto.text = it
            binding.tvTotalAmountCryptoKeyboard.text = it
        }
        vm.totalFiatLiveData.observe(viewLifecycleOwner) {
            binding.tvTotalAmountFiat.text = it
            binding.tvTotalAmountFiatKeyboard.text = it
        }
        vm.manageNextButtonLiveData.observe(viewLifecycleOwner, ::handleScreenState)
        vm.showSpeedProcessingLiveData.observe(viewLifecycleOwner) { binding.processingView.visible(it) }
        vm.showFeeProcessingErrorLiveData.observe(viewLifecycleOwner) { binding.processingView.setFeeRatesError(it) }
        vm.openProcessingDialogLiveData.observe(viewLifecycleOwner) {
            navigateSingleDialog(R.id.processingFeeDialog, it)
        }
        vm.openMaxAmountDialog.observe(viewLifecycleOwner) {
            navigateSingleDialog(R.id.twoActionsWarningDialog)
        }
        vm.closeScreenLiveData.observe(viewLifecycleOwner) { closeWithTransactionConfirmed(it) }
        vm.openGasScreenLiveData.observe(viewLifecycleOwner) { closeToTarget(TargetStateScreen.FromGasTank) }
        vm.openWalletScreenLiveData.observe(viewLifecycleOwner) {
            // popBackStack returns false when the wallet screen is not on the back stack; only
            // then is a new wallet screen opened with the given arguments.
            if (!findNavController().popBackStack(R.id.walletFragment, false)) {
                findNavController().navigate(R.id.walletFragment, it)
            }
        }

        // Null values are skipped, so views keep their last content until a value arrives.
        vm.blockchainFeeInfoUiFlow.filterNotNull().flowWithLifecycle(lifecycle)
            .onEach { binding.processingView.setBlockchainUi(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        vm.blockchainFeeStateFlow.filterNotNull().flowWithLifecycle(lifecycle)
            .onEach { binding.processingView.setState(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        vm.toWalletFlow.filterNotNull().flowWithLifecycle(lifecycle)
            .onEach(::setToWalletData)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        vm.closeScreenFlow.filterNotNull().flowWithLifecycle(lifecycle)
            .onEach {
                if (it.isShouldBeClose) {
                    // A gas tank refill overrides the requested target and returns to the gas tank
                    // screen.
                    closeToTarget(if (it.isRefillGasTank) TargetStateScreen.FromGasTank else it.targetScreen)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        vm.titleToolbarFlow.filterNotNull().flowWithLifecycle(lifecycle)
            .onEach { binding.tvTitleScreen.text = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Unlike the flows above, null platform values are passed through to the view.
        vm.titlePlatformFlow.flowWithLifecycle(lifecycle)
            .onEach { binding.tvPlatform.tokenPlatform = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Maps the target to a destination and pops back to it, keeping it on screen. A null target or
     * any other value goes to the start screen, and the start screen is also used if the
     * destination is not on the back stack.
     */
    private fun closeToTarget(target: TargetStateScreen?) {
        val destination = when (target) {
            TargetStateScreen.FromWallet -> R.id.walletFragment
            TargetStateScreen.FromPayments -> R.id.paymentsFragment
            TargetStateScreen.FromRecentTransactions -> R.id.recentTransactionsFragment
            TargetStateScreen.FromGasTank -> R.id.gasTankWalletFragment
            else -> R.id.startFragment
        }
        val navController = findNavController()
        if (!navController.popBackStack(destination, false)) navController.popBackStack(R.id.startFragment, false)
    }

    /**
     * Shows the confirmed banner over vOverviewBlockScreen for four seconds before closing. The
     * coroutine runs in the view lifecycle scope, so leaving earlier also cancels the delayed
     * close.
     */
    private fun closeWithTransactionConfirmed(target: TargetStateScreen?) {
        viewLifecycleOwner.lifecycleScope.launch {
            dismissKeyboard()
            binding.vOverviewBlockScreen.visible(true)
            binding.liquidProgressOverview.visible(false)
            binding.llTransactionConfirmed.visible(true)
            delay(TRANSACTION_CONFIRMED_DELAY_MILLIS)
            binding.vOverviewBlockScreen.visible(false)
            closeToTarget(target)
        }
    }

    /**
     * A null text id falls back to the Send label. The progress flag shows or hides the progress
     * indicator and vOverviewBlockScreen together.
     */
    private fun disableSendButton(@StringRes textId: Int?, showProgress: Boolean) {
        binding.btnSendOverview.isEnabled = false
        binding.btnSendOverview.text = getString(textId ?: R.string.lbl_send)
        binding.liquidProgressOverview.visible(showProgress)
        binding.vOverviewBlockScreen.visible(showProgress)
    }

    private fun enableSendButton(@StringRes textId: Int?) {
        // Any limit warning is cleared whenever sending becomes possible again.
        showWarning(null)
        binding.btnSendOverview.isEnabled = true
        binding.btnSendOverview.text = getString(textId ?: R.string.lbl_send)
        binding.liquidProgressOverview.visible(false)
        binding.vOverviewBlockScreen.visible(false)
    }

    private fun handleScreenState(state: OverviewScreenState) {
        when (state) {
            is OverviewScreenState.SendButtonEnabled -> enableSendButton(state.buttonTextResId)
            is OverviewScreenState.SendButtonDisabled -> disableSendButton(state.buttonTextResId, state.showProgress)
            OverviewScreenState.SendButtonNotEnoughFunds -> {
                disableSendButton(R.string.lbl_not_enough_funds, false)
                showWarning(null)
            }
            is OverviewScreenState.DogecoinLimitsError -> {
                // The button stays enabled only when there is no warning, and the warning is
                // formatted with the state's message arguments.
                binding.btnSendOverview.isEnabled = state.warningMsgResId == null
                showWarning(state.warningMsgResId?.let { getString(it, state.messageArgs) })
            }
            is OverviewScreenState.MaxAmountLimitsError -> {
                disableSendButton(null, false)
                // The warning's format argument is itself a string resource, resolved first; a
                // null warning id hides the warning.
                showWarning(state.warningMsgResId?.let { getString(it, state.argsResId?.let { args -> getString(args) }) })
            }
        }
    }

    /**
     * A null message hides both the icon and the text and empties the text.
     */
    private fun showWarning(message: String?) {
        binding.ivWarningIcon.visible(message != null)
        binding.tvWarningMessageLimitsAmount.visible(message != null)
        binding.tvWarningMessageLimitsAmount.text = message.orEmpty()
    }

    /**
     * A resource icon takes priority over a token logo; when both are null nothing changes, so the
     * previous icon remains.
     */
    private fun setFromIcon(token: Token?, iconRes: Int?) {
        if (iconRes != null) {
            binding.ivIconWalletFrom.setImageResource(iconRes)
            binding.ivIconWalletFrom.visible(true)
            binding.ivTokenLogoWalletFrom.visible(false)
        } else if (token != null) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            binding.ivIconWalletFrom.visibility = View.INVISIBLE
            binding.ivTokenLogoWalletFrom.visible(true)
            binding.ivTokenLogoWalletFrom.loadTokenLogo(token)
        }
    }

    private fun setToWalletData(state: ToWalletState) {
        // All four variants supply data with a title, an address and an icon, so those fields are
        // read the same way whatever the variant.
        val data = when (state) {
            is ToWalletState.Contact -> state.data
            is ToWalletState.Token -> state.data
            is ToWalletState.MyOtherWallet -> state.data
            is ToWalletState.Unknown -> state.data
        }
        val isToken = state is ToWalletState.Token
        binding.ivTokenLogoWalletTo.visibility = if (isToken) View.VISIBLE else View.INVISIBLE
        binding.ivIconWalletTo.visibility = if (isToken) View.INVISIBLE else View.VISIBLE
        // Tokens get a loaded logo, contacts a loaded avatar, and the other two variants a fixed
        // icon resource.
        when (state) {
            is ToWalletState.Token -> binding.ivTokenLogoWalletTo.loadTokenLogo(data.icon.token)
            is ToWalletState.Contact -> loadContactAvatar(data.icon.contact, binding.ivIconWalletTo)
            else -> binding.ivIconWalletTo.setImageResource(data.icon.iconResId)
        }
        binding.tvWalletNameTo.text = data.title
        binding.tvWalletAddressTo.text = data.address
    }

    /**
     * Showing the keyboard also shows vContentDisabled, and tapping that view closes the keyboard
     * again.
     */
    private fun showKeyboard() {
        binding.totalKeyboardContainer.visible(true)
        binding.vContentDisabled.visible(true)
    }

    /**
     * Also ends the amount switcher's edit mode, so the keyboard and the edit state stay in step.
     */
    private fun dismissKeyboard() {
        binding.totalKeyboardContainer.visible(false)
        binding.vContentDisabled.visible(false)
        binding.amountSwitcherOverview.disableEditMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with the keyboard closed and the Max button available. Listeners are wired before
        // observers, and the screen-opened event is logged each time the view is created.
        dismissKeyboard()
        binding.amountSwitcherOverview.setMaxButtonAvailability(true)
        addListeners()
        addObservers()
        trackAnalyticsEvent(SendCryptoAssetsEvents.SCREEN_WITH_SEND_PREVIEW_OPENED.value)
    }

    companion object {
        private const val TRANSACTION_CONFIRMED_DELAY_MILLIS = 4000L

        /**
         * Packs the screen's arguments under fixed string keys, with the target screen passed as a
         * string; isMaxAmount defaults to false.
         */
        fun bundles(
            walletId: String,
            amount: BigDecimal,
            addressFrom: String,
            addressTo: String,
            destinationTag: String?,
            targetStateScreen: String,
            isMaxAmount: Boolean = false
        ): Bundle = bundleOf(
            "TAG_WALLET_ID_OVERVIEW" to walletId,
            "TAG_AMOUNT_OVERVIEW" to amount,
            "TAG_AMOUNT_ADDRESS_FROM" to addressFrom,
            "TAG_AMOUNT_ADDRESS_TO" to addressTo,
            "TAG_DESTINATION_TAG" to destinationTag,
            "TAG_TARGET_STATE_SCREEN" to targetStateScreen,
            "TAG_USE_MAX_AMOUNT" to isMaxAmount
        )
    }
}
