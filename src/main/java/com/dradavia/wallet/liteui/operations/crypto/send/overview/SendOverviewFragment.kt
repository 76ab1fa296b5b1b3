/*
 * Drives the crypto send preview screen: source and destination wallet, amount entry with an
 * in-screen numeric keypad, fee processing view, optional destination tag, total and send button.
 * Data goes one way from the view model into views through flows and LiveData subscribed in
 * addObservers. User input goes the other way through listeners in addListeners that call view
 * model methods. Send button and warning states arrive as OverviewScreenState values and are
 * applied by handleScreenState. The chosen fee mode returns from ProcessingFeeBottomSheet through
 * onActivityResult, and leaving the screen after a send runs through a timed confirmation before
 * the view model is asked to close.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentSendOverviewLiteBinding
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.processing.ProcessingFeeBottomSheet
import com.dradavia.wallet.liteui.dialog.warning.TwoButtonActionBottomSheetDialogLite
import com.dradavia.wallet.model.analyticstrack.SendCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.FeeRateEnum
import com.dradavia.wallet.model.helper.keyboard.hideKeyboard
import com.dradavia.wallet.model.helper.loadContactAvatar
import com.dradavia.wallet.model.helper.view.loadTokenLogo
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.setTokenPlatform
import com.dradavia.wallet.ui.custom.pin.IKeyboardInputNumbersCallback
import com.dradavia.wallet.ui.custom.pull_to_refresh.ScrollingViewBehaviour
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewScreenState
import com.dradavia.wallet.ui.operations.send.procedure.overview.ToWalletState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SendOverviewFragment : BaseFragment(R.layout.fragment_send_overview_lite) {

    companion object {
        /**
         * How long the transaction confirmed banner stays up before the flow is closed: 4000 ms,
         * that is 4 seconds.
         */
        private const val TRANSACTION_CONFIRMED_DELAY_MILLIS = 4000L
    }

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes and is shared
     * by every observer and listener here.
     */
    private val vm: SendOverviewLiteVm by viewModels()
    private val binding by viewBinding(FragmentSendOverviewLiteBinding::bind)

    /**
     * Only signals the view model and navigates nothing itself; the screen actually leaves when
     * closeScreenFlow emits true.
     */
    private fun closeSendFlow() {
        vm.screenShouldBeClose()
    }

    /**
     * A null textId falls back to lbl_send. With showProgress true the button is hidden and the
     * progress and block overlay are shown; with false the button stays visible but disabled and
     * the overlay is hidden, as when handleMaxAmountWarning calls disableSendButton(null, false).
     */
    private fun disableSendButton(@StringRes textId: Int?, showProgress: Boolean) {
        binding.btnSendOverviewLite.isEnabled = false
        textId?.let { binding.btnSendOverviewLite.text = getString(it) }
            ?: run { binding.btnSendOverviewLite.text = getString(com.dradavia.wallet.R.string.lbl_send) }
        binding.liquidProgressOverviewLite.visible(showProgress)
        binding.btnSendOverviewLite.visible(!showProgress)
        binding.vOverviewBlockScreenLite.visible(showProgress)
    }

    /**
     * Undoes showKeyboard: hides the keypad and content overlay, drops the bottom container
     * elevation to 0, ends amount edit mode and shows the divider again. It runs on back press, on
     * a touch in the tag field and before the sent confirmation.
     */
    private fun dismissKeyboard() {
        binding.keyboardOverviewLite.visibility = View.GONE
        binding.vContentDisabledLite.visible(false)
        binding.viewGroupBottomContainer.elevation = 0f
        binding.amountSwitcherOverviewLite.disableEditMode()
        binding.viewDividerAmountSwitcherProcessingView.visibility = View.VISIBLE
    }

    /**
     * Also hides both limit warning views, but leaves the progress and block overlay alone, so
     * callers that had progress on must hide it separately, as the error observer does with
     * setProgressVisible(false).
     */
    private fun enableSendButton(@StringRes textId: Int?) {
        binding.ivWarningLimitAmount.visible(false)
        binding.tvWarningLimitAmountMessage.visible(false)
        binding.btnSendOverviewLite.isEnabled = true
        textId?.let { binding.btnSendOverviewLite.text = getString(it) }
            ?: run { binding.btnSendOverviewLite.text = getString(com.dradavia.wallet.R.string.lbl_send) }
    }

    /**
     * A non-null message disables the button without progress and shows the warning text formatted
     * with the string resolved from argsResId. A null message enables the button with the default
     * send label and hides the warning.
     */
    private fun handleMaxAmountWarning(
        @StringRes warningMsgResId: Int?,
        @StringRes argsResId: Int?
    ) {
        warningMsgResId?.let {
            disableSendButton(null, false)
            binding.ivWarningLimitAmount.visible(true)
            binding.tvWarningLimitAmountMessage.visible(true)
            val args = argsResId?.let { getString(it) }
            binding.tvWarningLimitAmountMessage.text = getString(warningMsgResId, args)
        } ?: run {
            enableSendButton(null)
            binding.ivWarningLimitAmount.visible(false)
            binding.tvWarningLimitAmountMessage.visible(false)
        }
    }

    /**
     * Maps each button state to one of the handlers above; a null state or any other subtype
     * leaves the current button and warning views unchanged.
     */
    internal fun handleScreenState(state: OverviewScreenState?) {
        when (state) {
            is OverviewScreenState.DogecoinLimitsError -> showDogecoinLimits(state.warningMsgResId, state.messageArgs)
            is OverviewScreenState.SendButtonDisabled -> disableSendButton(state.buttonTextResId, state.showProgress)
            is OverviewScreenState.SendButtonEnabled -> enableSendButton(state.buttonTextResId)
            is OverviewScreenState.MaxAmountLimitsError -> handleMaxAmountWarning(state.warningMsgResId, state.argsResId)
            // SendButtonNotEnoughFunds is matched by equality rather than with is, so it is a
            // single instance.
            OverviewScreenState.SendButtonNotEnoughFunds -> setNotEnoughFunds()
            else -> Unit
        }
    }

    /**
     * Attaches the scrolling behaviour only when the content's layout params are CoordinatorLayout
     * params; otherwise the safe cast yields null and nothing changes.
     */
    private fun setConnectionViewBehaviour() {
        val behaviorHistoryContent = ScrollingViewBehaviour(requireContext())

        val params = (binding.scrollOverviewContentLite.layoutParams as? CoordinatorLayout.LayoutParams)
        params?.behavior = behaviorHistoryContent
    }

    /**
     * iconRes wins over token: the token logo is loaded only when iconRes is null. With both null
     * neither view is touched, so whatever was shown before remains.
     */
    private fun setFromIcon(token: Token?, iconRes: Int?) {
        if (iconRes != null) {
            binding.ivIconWalletFromLite.setImageResource(iconRes)
            binding.ivIconWalletFromLite.visibility = View.VISIBLE
            binding.ivTokenLogoWalletFromLite.visible(false)
        } else if (token != null) {
            binding.ivIconWalletFromLite.visibility = View.INVISIBLE
            binding.ivTokenLogoWalletFromLite.visible(true)
            binding.ivTokenLogoWalletFromLite.loadTokenLogo(token)
        }
    }

    private fun setMaxButtonAvailability() {
        // Always passes true; the max button is never switched off from here.
        binding.amountSwitcherOverviewLite.setMaxButtonAvailability(true)
    }

    /**
     * Unlike disableSendButton this sets a fixed not enough funds label and does not touch the
     * progress or block overlay.
     */
    private fun setNotEnoughFunds() {
        binding.btnSendOverviewLite.isEnabled = false
        binding.btnSendOverviewLite.text = getString(com.dradavia.wallet.R.string.lbl_not_enough_funds)
        binding.ivWarningLimitAmount.visible(false)
        binding.tvWarningLimitAmountMessage.visible(false)
    }

    /**
     * Blocks the screen together with showing progress; while progress is on, the send button and
     * total amount are hidden, and they come back when it is turned off.
     */
    private fun setProgressVisible(isVisible: Boolean) {
        blockedScreen(isVisible)
        binding.liquidProgressOverviewLite.seeing(isVisible)
        binding.vOverviewBlockScreenLite.visible(isVisible)
        binding.btnSendOverviewLite.seeing(!isVisible)
        binding.tvTotalAmountOverviewLite.seeing(!isVisible)
    }

    /**
     * Each recipient kind decides which of the two icon views is visible: Token shows the token
     * logo, the other three show the plain icon view filled with a contact avatar or a resource
     * icon. Title and address are set the same way in every case, and other subtypes change
     * nothing.
     */
    private fun setToWalletData(toWalletState: ToWalletState) {
        when (toWalletState) {
            is ToWalletState.Token -> {
                binding.ivTokenLogoWalletToLite.visibility = View.VISIBLE
                binding.ivTokenLogoWalletToLite.loadTokenLogo(toWalletState.data.icon.token)
                binding.ivIconWalletToLite.visibility = View.INVISIBLE
                binding.tvWalletNameToLite.text = toWalletState.data.title
                binding.tvWalletAddressToLite.text = toWalletState.data.address
            }

            is ToWalletState.Contact -> {
                binding.ivTokenLogoWalletToLite.visibility = View.INVISIBLE
                binding.ivIconWalletToLite.visibility = View.VISIBLE
                loadContactAvatar(toWalletState.data.icon.contact, binding.ivIconWalletToLite)
                binding.tvWalletNameToLite.text = toWalletState.data.title
                binding.tvWalletAddressToLite.text = toWalletState.data.address
            }

            is ToWalletState.MyOtherWallet -> {
                binding.ivTokenLogoWalletToLite.visibility = View.INVISIBLE
                binding.ivIconWalletToLite.visibility = View.VISIBLE
                binding.ivIconWalletToLite.setImageResource(toWalletState.data.icon.iconResId)
                binding.tvWalletNameToLite.text = toWalletState.data.title
                binding.tvWalletAddressToLite.text = toWalletState.data.address
            }

            is ToWalletState.Unknown -> {
                binding.ivTokenLogoWalletToLite.visibility = View.INVISIBLE
                binding.ivIconWalletToLite.visibility = View.VISIBLE
                binding.ivIconWalletToLite.setImageResource(toWalletState.data.icon.iconResId)
                binding.tvWalletNameToLite.text = toWalletState.data.title
                binding.tvWalletAddressToLite.text = toWalletState.data.address
            }

            else -> Unit
        }
    }

    /**
     * Like handleMaxAmountWarning, but it only flips isEnabled, without changing the button text
     * or progress, and the format argument is already a string.
     */
    private fun showDogecoinLimits(
        @StringRes warningMsgResId: Int?,
        messageArgs: String?
    ) {
        warningMsgResId?.let {
            binding.btnSendOverviewLite.isEnabled = false
            binding.ivWarningLimitAmount.visible(true)
            binding.tvWarningLimitAmountMessage.visible(true)
            binding.tvWarningLimitAmountMessage.text = getString(
                warningMsgResId,
                messageArgs
            )
        } ?: run {
            binding.btnSendOverviewLite.isEnabled = true
            binding.ivWarningLimitAmount.visible(false)
            binding.tvWarningLimitAmountMessage.visible(false)
        }
    }

    /**
     * Shows the in-screen keypad over a content overlay, hides the soft keyboard and moves focus
     * from the destination tag field to the bottom container. Elevation 24 lifts the container,
     * and the divider is hidden until dismissKeyboard restores it.
     */
    private fun showKeyboard() {
        binding.keyboardOverviewLite.visibility = View.VISIBLE
        binding.vContentDisabledLite.visible(true)
        binding.viewGroupBottomContainer.elevation = 24f
        binding.viewDividerAmountSwitcherProcessingView.visibility = View.GONE
        hideKeyboard(this@SendOverviewFragment)
        binding.destinationTagViewOverviewLite.inputTextView().clearFocus()
        binding.viewGroupBottomContainer.requestFocus()
    }

    private fun closeWithTransactionSentConfirmation() {
        // Runs in the fragment's lifecycleScope, so if the fragment is destroyed during the delay
        // the coroutine is cancelled and closeSendFlow is never called.
        lifecycleScope.launch {
            dismissKeyboard()
            // Blocks the screen and hides the button and total; the next two lines swap the
            // spinner for the confirmation banner.
            setProgressVisible(true)
            binding.llTransactionConfirmedLite.seeing(true)
            binding.liquidProgressOverviewLite.seeing(false)
            delay(TRANSACTION_CONFIRMED_DELAY_MILLIS)
            // The block is lifted before asking the view model to close, so navigation is not left
            // behind a blocked screen.
            blockedScreen(false)
            closeSendFlow()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun addListeners(view: View) {
        super.addListeners(view)
        binding.ivBackLite.setOnClickListener {
            trackAnalyticsEvent(SendCryptoAssetsEvents.SCREEN_WITH_ADDRESS_ENTERING_RETURNED.value)
            // Goes through the activity's back dispatcher, so the callback below runs: an open
            // keypad is closed first instead of leaving.
            activity?.onBackPressed()
        }
        binding.ivCloseScreenLite.setOnClickListener {
            trackAnalyticsEvent(SendCryptoAssetsEvents.CLOSE_SEND_PREVIEW_SCREEN.value)
            closeSendFlow()
        }
        binding.btnSendOverviewLite.setOnClickListener {
            // The destination tag is read at click time, so the value typed just before the tap is
            // the one sent.
            vm.onClickSend(binding.destinationTagViewOverviewLite.enterTag)
        }
        binding.processingViewLite.setOnClickListener {
            // Taps on the processing view are ignored while the content overlay is shown, that is
            // while the keypad is open.
            if (!binding.vContentDisabledLite.isShown) vm.onClickProcessingView()
        }
        // Touching the destination tag field closes the amount keypad
        binding.destinationTagViewOverviewLite.inputTextView().setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                dismissKeyboard()
            }

            // Returning false lets the text field still handle the touch normally, for focus and
            // the cursor.
            return@setOnTouchListener false
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view. A first back press
        // closes an open keypad; only a press with the keypad hidden navigates up.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.keyboardOverviewLite.isVisible) dismissKeyboard()
                    else findNavController().navigateUp()
                }
            }
        )

        binding.amountSwitcherOverviewLite.setOnClickListener {
            // Tapping the amount opens the keypad only while edit mode is on.
            if (binding.amountSwitcherOverviewLite.isEditModeEnabled) showKeyboard()
        }

        // The second value from the switcher is ignored; only the amount and its flag reach the
        // view model.
        binding.amountSwitcherOverviewLite.setAmountEventHandler { crypto, _, amountFlag ->
            vm.setOnAmount(crypto, amountFlag)
        }
        binding.keyboardOverviewLite.inputCallback = object : IKeyboardInputNumbersCallback {
            override fun onClickNumber(number: Int) {
                binding.amountSwitcherOverviewLite.onInputKey(number)
            }
        }
        binding.processingViewLite.onRefreshClicked = {
            vm.setOnAmount(binding.amountSwitcherOverviewLite.getEnterAmount(), false)
        }
        binding.processingViewLite.onFeeRatesErrorReset = {
            vm.onUpdateUi()
        }
        binding.amountSwitcherOverviewLite.setMaxButtonClick { vm.maxButtonClicked() }
        // Result of the dialog opened by openMaxWarningDialog: the action button confirms the
        // send, and any other result cancels the max warning action.
        observeDialogResult(
            R.id.sendOverviewLite,
            "TWO_ACTIONS_WARNING_DIALOG_LITE"
        ) { result: TwoButtonActionBottomSheetDialogLite.Companion.ButtonsActionResult ->
            when (result) {
                TwoButtonActionBottomSheetDialogLite.Companion.ButtonsActionResult.ACTION_BUTTON_CLICK -> vm.onSend()
                else -> vm.onCancelMaxWarningAction()
            }
        }
    }

    /**
     * Flows are collected with flowWithLifecycle on the fragment lifecycle, which is at least
     * started by default, and launched in the view lifecycle scope, so they stop with the view.
     */
    override fun addObservers(view: View) {
        super.addObservers(view)

        vm.currency.flowWithLifecycle(lifecycle).onEach { currency ->
            binding.amountSwitcherOverviewLite.setCryptoCurrency(currency)
            // The currency is applied first and the stored amount re-applied after it, so the
            // amount is shown against the new currency.
            binding.amountSwitcherOverviewLite.setDefaultAmount(vm.currentAmount, false)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.amountSwitcherOverviewLite.setEnableEditModeHandler {
            showKeyboard()
        }

        // Any emission starts the timed confirmation; the emitted value is not read.
        vm.closeScreenLiveData.observe(viewLifecycleOwner) { closeWithTransactionSentConfirmation() }
        vm.networkChangedLiveData.observe(viewLifecycleOwner) { }
        // Resets from a failed send: progress off, button re-enabled with the default label, then
        // the error sheet opens with the message.
        vm.showErrorBottomSheet.observe(viewLifecycleOwner) {
            setProgressVisible(false)
            enableSendButton(null)
            openErrorDialog(ErrorBottomSheetDialog.BundleData(message = it))
        }
        vm.openProcessingDialogLiveData.observe(viewLifecycleOwner) {
            ProcessingFeeBottomSheet().apply {
                // Request code 0 is the one onActivityResult checks for the chosen fee mode.
                setTargetFragment(this@SendOverviewFragment, 0)
                arguments = it
            }.show(parentFragmentManager, "")
        }

        // Null amounts are skipped, and the switcher keeps its current crypto or fiat entry mode.
        vm.amountFlow.flowWithLifecycle(lifecycle).filterNotNull().onEach {
            binding.amountSwitcherOverviewLite.setDefaultAmount(
                it,
                isCrypto = binding.amountSwitcherOverviewLite.isEnterAmountInCrypto
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.blockchainFeeInfoUi.flowWithLifecycle(lifecycle).onEach {
            binding.processingViewLite.setBlockchainUi(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.walletFromIcon.flowWithLifecycle(lifecycle).onEach { (token, iconRes) ->
            setFromIcon(token, iconRes)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.walletFromTitle.flowWithLifecycle(lifecycle).onEach {
            binding.tvWalletNameFromLite.text = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.walletFromAddress.flowWithLifecycle(lifecycle).onEach {
            binding.tvWalletAddressFromLite.text = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.toWalletFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            setToWalletData(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.showDestinationTag.flowWithLifecycle(lifecycle).onEach {
            binding.destinationTagViewOverviewLite.visible(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.destinationTagFlow.flowWithLifecycle(lifecycle).onEach {
            binding.destinationTagViewOverviewLite.pasteTag(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.totalAmount.flowWithLifecycle(lifecycle).filterNotNull().onEach {
            when (it) {
                is TotalAmountState.Amount -> binding.tvTotalAmountOverviewLite.text = it.amount
                is TotalAmountState.AmountWarning -> {
                    // In the warning state the total is blanked, not given a warning text.
                    binding.tvTotalAmountOverviewLite.text = ""
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Every non-null button state goes through handleScreenState.
        vm.manageNextButton.flowWithLifecycle(lifecycle).filterNotNull()
            .onEach(::handleScreenState)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.showSpeedProcessing.flowWithLifecycle(lifecycle).onEach {
            binding.processingViewLite.visible(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.showProgress.flowWithLifecycle(lifecycle).onEach {
            setProgressVisible(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.icon.flowWithLifecycle(lifecycle).onEach {
            binding.ivCurrencyTypeIconLite.setImageResource(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Collected only while resumed, so navigation never runs from a stopped fragment; false
        // values are ignored, and the block is cleared before navigating.
        vm.closeScreenFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).onEach {
            if (it) {
                blockedScreen(false)
                findNavController().navigate(R.id.action_sendOverviewLite_to_walletFragmentLite)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.openMaxWarningDialog.flowWithLifecycle(lifecycle).onEach {
            // Each emission opens the two-button dialog whose result is handled in addListeners.
            findNavController().navigate(R.id.twoButtonActionBottomSheetDialogLite)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.titleToolbarFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.tvTitleScreenLite.text = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.titlePlatformFlow.flowWithLifecycle(lifecycle).onEach {
            binding.tvPlatform.setTokenPlatform(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    // Receives the fee mode chosen in ProcessingFeeBottomSheet
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with request code 0 and RESULT_OK are taken; a missing extra or one that is
        // not a FeeRateEnum returns quietly. The processing view is updated first, if it has a
        // mode, and then the view model is told.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            val speed = data?.getSerializableExtra("TAG_PROCESSING_KEY_LITE") as? FeeRateEnum ?: return
            binding.processingViewLite.processingMode?.feeRateEnum = speed
            vm.onFeeModeWasChanged(speed)
        }
    }

    override fun onStop() {
        // Clears any screen block whenever the fragment stops, before the base class handles
        // onStop.
        blockedScreen(false)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the scroll behaviour and max button once per view, then records that the preview
        // screen opened.
        setConnectionViewBehaviour()
        setMaxButtonAvailability()
        trackAnalyticsEvent(SendCryptoAssetsEvents.SCREEN_WITH_SEND_PREVIEW_OPENED.value)
    }

}
