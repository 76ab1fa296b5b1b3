/*
 * Shows an exchange order preview, lets the user submit it, and mirrors the view model's flows
 * onto the screen: list items, amount, warning text, progress, navigation to a waiting-transaction
 * screen, a finish state and error dialogs. Clicks and back presses go either to the view model or
 * to navigation. The confirmation-error dialog's buttons report back through observeDialogResult
 * under one key per button. When the flow finishes, a confirmed panel stays up for four seconds,
 * then the screen leaves to the last opened wallet, or to the dashboard if there is none.
 */
package com.dradavia.wallet.liteui.exchange.overview

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentExchangeOverviewLiteBinding
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.trade.exchange.ExchangeCurrencyFlow
import com.dradavia.wallet.liteui.wallet.WalletFragment
import com.dradavia.wallet.model.analyticstrack.ExchangeLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.ui.operations.payment.enter.exchange.overview.ExchangeInfoBundle
import com.dradavia.wallet.ui.operations.payment.enter.exchange.overview.ExchangeInfoItemUi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class OverviewExchangeFragmentLite : BaseFragment(R.layout.fragment_exchange_overview_lite) {

    companion object {
        const val TAG_QUOTE_EXCHANGE_LITE = "TAG_QUOTE_EXCHANGE_LITE"
        /**
         * Pause between showing the confirmed panel and calling closeScreen in
         * transactionSentFlowFinished.
         */
        private const val TRANSACTION_CONFIRMED_DELAY_MILLIS = 4_000L
        /**
         * Puts the parcelable quote under TAG_QUOTE_EXCHANGE_LITE so it can be passed as
         * navigation arguments to this screen.
         */
        fun args(bundle: ExchangeInfoBundle) = Bundle().apply {
            putParcelable(TAG_QUOTE_EXCHANGE_LITE, bundle)
        }
    }

    private val binding: FragmentExchangeOverviewLiteBinding by viewBinding(
        FragmentExchangeOverviewLiteBinding::bind
    )

    private val vm: OverviewExchangeVm by viewModels()

    override fun addListeners(view: View) {
        super.addListeners(view)

        binding.btnExchange.setOnClickListener {
            // The button is disabled before the request so repeated taps cannot call
            // onClickExchange again; setProgressVisible enables it again once progress turns
            // false.
            setEnableExchangeButton(false)
            vm.onClickExchange()
        }
        binding.ivBackButton.setOnClickListener {
            onBackPressed()
        }
        binding.ivCloseButton.setOnClickListener {
            trackAnalyticsEvent(ExchangeLiteCryptoAssetsEvents.CLOSE_EXCHANGE_FLOW.value)
            closeScreen()
        }
        // Bound to viewLifecycleOwner, so the callback is removed with the view; system back takes
        // the same analytics and navigateUp path as the back icon.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        )

        // Results come from the dialog opened by openConfirmationErrorDialog: "try again" re-runs
        // the confirmation, and "cancel" reports the failed confirmation to the view model.
        observeDialogResult<Unit>(
            sourceNavId = R.id.fragmentExchangeOverviewLite,
            key = "DIALOG_BUTTON_TRY_AGAIN"
        ) {
            vm.onRetryConfirmTransaction()
        }

        observeDialogResult<Unit>(
            sourceNavId = R.id.fragmentExchangeOverviewLite,
            key = "DIALOG_BUTTON_CANCEL"
        ) {
            vm.onCloseWithFailedTransactionConfirmation()
        }
    }

    override fun addObservers(view: View) {
        super.addObservers(view)

        // Each flow is collected in the view's scope and paused while the fragment is below
        // STARTED. filterNotNull skips null list states, and each emitted list replaces the
        // adapter as a whole.
        vm.source
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach(::updateAdapter)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.amount
            .flowWithLifecycle(lifecycle)
            .onEach { binding.tvAmount.text = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.warningInfo
            .flowWithLifecycle(lifecycle)
            .onEach { binding.tvWarningMessage.text = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.progress
            .flowWithLifecycle(lifecycle)
            .onEach { setProgressVisible(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each emitted Bundle becomes the navigation arguments for the waiting-transaction screen.
        vm.closeScreenToTransaction
            .flowWithLifecycle(lifecycle)
            .onEach { openCompleteTransaction(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.closeScreen
            .flowWithLifecycle(lifecycle)
            .onEach { transactionSentFlowFinished() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.errorMessageEvent
            .flowWithLifecycle(lifecycle)
            .onEach { openErrorDialog(ErrorBottomSheetDialog.BundleData(message = it)) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.transactionConfirmationError
            .flowWithLifecycle(lifecycle)
            .onEach(::openConfirmationErrorDialog)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun openCompleteTransaction(args: Bundle) {
        findNavController().navigate(
            R.id.action_fragmentExchangeOverviewLite_to_fragmentConfirmWaitingTransaction,
            args
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The colour comes from the wallet module's R, not this module's R.
        binding.progressBar.setCirclesColor(ContextCompat.getColor(requireContext(), com.dradavia.wallet.R.color.jade))
    }

    private fun updateAdapter(source: List<ExchangeInfoItemUi>) {
        binding.rvListOrderPreview.adapter = ExchangeInfoAdapterLite(source)
    }

    private fun setEnableExchangeButton(isEnableButton: Boolean) {
        binding.btnExchange.isEnabled = isEnableButton
    }

    /**
     * One flag drives three things: the spinner, the opposite state of the button, and the screen
     * block. For example, true shows the spinner, disables the button and blocks the screen.
     */
    private fun setProgressVisible(isProgress: Boolean) {
        binding.progressBar.seeing(isProgress)
        setEnableExchangeButton(!isProgress)
        blockedScreen(isProgress)
    }

    private fun transactionSentFlowFinished() {
        // Launched in the fragment's lifecycleScope, so the delay survives view recreation but is
        // cancelled if the fragment is destroyed.
        lifecycleScope.launch {
            manageTransactionFinishProgress()
            delay(TRANSACTION_CONFIRMED_DELAY_MILLIS)
            closeScreen()
        }
    }

    /**
     * Hides the spinner and the exchange button for good, so no further submission is possible,
     * and shows the confirmed panel over an overlay with the screen blocked.
     */
    private fun manageTransactionFinishProgress() {
        binding.apply {
            progressBar.seeing(false)
            btnExchange.seeing(false)
            llTransactionConfirmed.seeing(true)
            vOverviewBlockScreen.seeing(true)
        }
        blockedScreen(true)
    }

    private fun closeScreen() {
        val lastCurrency = ExchangeCurrencyFlow.lastOpenedWalletCurrency
        // Unblocks the screen before leaving so the block set by manageTransactionFinishProgress
        // is not left in place.
        blockedScreen(false)
        // With no remembered wallet currency, the user goes to the dashboard; otherwise they
        // return to that currency's wallet screen.
        if (lastCurrency == null) {
            findNavController().navigate(R.id.action_fragmentExchangeOverviewLite_to_dashboardFragmentLite)
        } else {
            val bundle = WalletFragment.args(lastCurrency)
            findNavController().navigate(R.id.action_fragmentExchangeOverviewLite_to_walletFragmentLite, bundle)
        }
    }

    private fun onBackPressed() {
        trackAnalyticsEvent(ExchangeLiteCryptoAssetsEvents.RETURN_TO_ENTER_AMOUNT_SCREEN.value)
        findNavController().navigateUp()
    }

    /**
     * The dialog's buttons send back the DIALOG_BUTTON_TRY_AGAIN and DIALOG_BUTTON_CANCEL results
     * observed in addListeners.
     */
    private fun openConfirmationErrorDialog(args: Bundle) {
        navigateSingleDialog(
            destinationNavId = R.id.exchangeConfirmTransactionErrorDialogLite,
            args = args
        )
    }
}
