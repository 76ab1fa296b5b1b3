/*
 * Shows an exchange order preview (amount, order rows, a warning and an exchange button) and
 * drives each part from flows exposed by ExchangeOverviewVm. Views are looked up first, then
 * observers and listeners are attached, because both use the lateinit view fields. A tap on the
 * exchange button hands control to the view model. Its flows then toggle progress, open the
 * transaction screen, show a confirmation error dialog with retry or cancel, or signal that the
 * flow has finished. The finished state stays visible for four seconds before the screen navigates
 * to the wallet or the dashboard.
 */
package com.dradavia.wallet.ui.operations.payment.enter.exchange.overview

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.ExchangeProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.base.INavigationView
import com.dradavia.wallet.ui.custom.LiquidProgressView
import com.dradavia.wallet.ui.dialog.exchange.error.ExchangeErrorDialogResult
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ExchangeOverviewFragment : BaseFragment<ExchangeOverviewVm>(R.layout.fragment_exchange_overview) {

    override val vm: ExchangeOverviewVm by viewModels()

    private lateinit var ivBackButton: View
    private lateinit var ivCloseButton: View
    private lateinit var tvAmount: TextView
    private lateinit var rvListOrderPreview: RecyclerView
    private lateinit var tvWarningMessage: TextView
    private lateinit var btnExchange: Button
    private lateinit var progressBar: LiquidProgressView
    private lateinit var llTransactionConfirmed: LinearLayout
    private lateinit var vOverviewBlockScreen: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bind must run before the other two calls, since reading a lateinit view before it is
        // assigned throws UninitializedPropertyAccessException.
        bind(view)
        addObservers()
        addListeners()
    }

    private fun addObservers() {
        // Each flow is collected only while the view lifecycle is at least STARTED and is
        // cancelled with the view. Null source values are dropped, so the list keeps its last
        // adapter.
        vm.source.filterNotNull().flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { updateAdapter(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.amount.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { tvAmount.text = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.warningInfo.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { tvWarningMessage.text = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.progress.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { setProgressVisible(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.closeScreenToTransaction.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { openTransaction(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.closeScreen.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { transactionSentFlowFinished(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.transactionConfirmationError.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { openTransactionConfirmationErrorDialog(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun addListeners() {
        btnExchange.setOnClickListener {
            // The button is disabled at once so a second tap cannot reach onClickExchange before
            // progress is reported. setProgressVisible(false) enables it again.
            setEnableExchangeButton(false)
            vm.onClickExchange()
        }

        ivBackButton.setOnClickListener { onBackPressed() }
        ivCloseButton.setOnClickListener { closeToDashboard() }

        // Results are matched by this destination id and a key. Both retry and cancel ignore the
        // ExchangeErrorDialogResult payload itself.
        observeDialogResult(
            R.id.fragmentExchangeOverview,
            "RETRY_BUTTON_CLICKED"
        ) { _: ExchangeErrorDialogResult -> vm.onRetryConfirmTransaction() }

        observeDialogResult(
            R.id.fragmentExchangeOverview,
            "CANCEL_BUTTON_CLICKED"
        ) { _: ExchangeErrorDialogResult -> vm.onCloseWithFailedTransactionConfirmation() }

        // Tied to viewLifecycleOwner, so the callback is removed with the view. While it is
        // registered, system back takes the same path as the back icon, tracking the analytics
        // event before navigating up.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            })
    }

    private fun bind(view: View) {
        ivBackButton = view.findViewById(R.id.ivBackButton)
        ivCloseButton = view.findViewById(R.id.ivCloseButton)
        tvAmount = view.findViewById(R.id.tvAmount)
        rvListOrderPreview = view.findViewById(R.id.rvListOrderPreview)
        tvWarningMessage = view.findViewById(R.id.tvWarningMessage)
        btnExchange = view.findViewById(R.id.btnExchange)
        progressBar = view.findViewById(R.id.progressBar)
        // The spinner colour is set once here, not each time progress is shown.
        progressBar.circlesColor = ContextCompat.getColor(requireContext(), R.color.jade)
        llTransactionConfirmed = view.findViewById(R.id.llTransactionConfirmed)
        vOverviewBlockScreen = view.findViewById(R.id.vOverviewBlockScreen)
    }

    private fun updateAdapter(source: List<ExchangeInfoItemUi>) {
        // A new adapter is built for every emitted list instead of updating the current one.
        rvListOrderPreview.adapter = ExchangeInfoAdapter(source)
    }

    private fun onBackPressed() {
        trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.RETURN_TO_ENTER_AMOUNT_SCREEN.value)
        findNavController().navigateUp()
    }

    private fun setEnableExchangeButton(isEnableButton: Boolean) {
        btnExchange.isEnabled = isEnableButton
    }

    /**
     * true shows the spinner, disables the button and blocks the host activity's screen, and false
     * undoes all three. The host activity must implement INavigationView or the cast throws
     * ClassCastException.
     */
    private fun setProgressVisible(isProgress: Boolean) {
        progressBar.seeing(isProgress)
        setEnableExchangeButton(!isProgress)
        (requireActivity() as INavigationView).setBlockScreen(isProgress)
    }

    private fun openTransaction(args: Bundle) {
        findNavController().navigate(R.id.transactionFragment, args)
    }

    // Shows the confirmed state for a moment, then leaves the flow to the target screen.
    private fun transactionSentFlowFinished(targetAndArgs: Pair<TargetStateScreen, Bundle?>) {
        // Launched in the fragment's lifecycleScope rather than the view's, so the coroutine is
        // cancelled only when the fragment itself is destroyed.
        lifecycleScope.launch {
            manageTransactionFinishProgress()

            // 4000 ms, during which the confirmed layout and the screen block stay in place.
            delay(TRANSACTION_CONFIRMED_DELAY_MILLIS)

            // Only FromWallet with a non-null bundle goes to the wallet. FromWallet with a null
            // bundle, and every other target, goes to the dashboard.
            when (targetAndArgs.first) {
                TargetStateScreen.FromWallet -> {
                    if (targetAndArgs.second != null) {
                        closeToWallet(targetAndArgs.second!!)
                    } else {
                        closeToDashboard()
                    }
                }

                else -> closeToDashboard()
            }
        }
    }

    /**
     * Swaps the button for the confirmation layout and blocks input both with the local overlay
     * and in the activity. The activity block is lifted only by closeToDashboard or closeToWallet.
     */
    private fun manageTransactionFinishProgress() {
        progressBar.seeing(false)
        btnExchange.visible(false)
        llTransactionConfirmed.visible(true)
        vOverviewBlockScreen.visible(true)
        (activity as INavigationView).setBlockScreen(true)
    }

    /**
     * Also used by the close icon. The activity block is cleared before navigating, since progress
     * or the finished state may have set it.
     */
    private fun closeToDashboard() {
        trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.CLOSE_EXCHANGE_FLOW_FROM_ORDER_PREVIEW_SCREEN.value)
        (activity as INavigationView).setBlockScreen(false)
        findNavController().navigate(R.id.action_fragmentExchangeOverview_to_dashboardFragment)
    }

    /**
     * Same analytics event and unblocking as closeToDashboard, but passes the view model's bundle
     * to the wallet destination.
     */
    private fun closeToWallet(bundle: Bundle) {
        trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.CLOSE_EXCHANGE_FLOW_FROM_ORDER_PREVIEW_SCREEN.value)
        (activity as INavigationView).setBlockScreen(false)
        findNavController().navigate(
            R.id.action_fragmentExchangeOverview_to_walletFragment,
            bundle
        )
    }

    /**
     * The bundle comes from transactionConfirmationError and is passed as the dialog's arguments.
     */
    private fun openTransactionConfirmationErrorDialog(bundle: Bundle) {
        navigateSingleDialog(R.id.exchangeConfirmTransactionErrorDialog, bundle)
    }

    companion object {
        /**
         * Key under which args stores the ExchangeInfoBundle. It is public, so code outside this
         * class can read it by the same key.
         */
        const val TAG_QUOTE_EXCHANGE = "TAG_QUOTE_EXCHANGE"
        private const val TRANSACTION_CONFIRMED_DELAY_MILLIS = 4000L

        /**
         * Builds the argument Bundle for navigating to this screen, wrapping the given
         * ExchangeInfoBundle under TAG_QUOTE_EXCHANGE.
         */
        fun args(bundle: ExchangeInfoBundle): Bundle = bundleOf(
            TAG_QUOTE_EXCHANGE to bundle
        )
    }

}
