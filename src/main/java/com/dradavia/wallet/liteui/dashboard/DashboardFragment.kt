/*
 * Shows the lite dashboard: a currency list, a period balance switcher and an empty-list stub, all
 * driven by flows from DashboardVm. onViewCreated wires the observers first and then the click
 * listeners. Every view-model flow is collected in the view lifecycle's scope and only while the
 * view is at least STARTED; the shared dashboard period is collected only while RESUMED.
 * View-model events turn into nav-controller destinations or dialogs, and the buy, request-funds
 * and buy-currency paths pass through MnemonicDetectorLite first. onResume refreshes the view
 * model and consumes notification and news extras from the activity intent.
 */
package com.dradavia.wallet.liteui.dashboard

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseNavigationFragment
import com.dradavia.wallet.liteui.base.notification.INotificationManager
import com.dradavia.wallet.liteui.base.notification.OpenTransactionFromNotificationManager
import com.dradavia.wallet.liteui.custom.balance_switcher.SharedPeriod
import com.dradavia.wallet.liteui.custom.balance_switcher.SwitcherType
import com.dradavia.wallet.liteui.dashboard.currencies.CurrencyAdapter
import com.dradavia.wallet.liteui.dashboard.interactor.EmptyViewStubController
import com.dradavia.wallet.liteui.databinding.FragmentDashboardLiteBinding
import com.dradavia.wallet.liteui.dialog.analytic.full.AnalyticBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.currencies.dialog.CurrenciesBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.incomplete_transaction.IncompleteTransactionDialog
import com.dradavia.wallet.liteui.dialog.transaction.TransactionDetailBottomSheet
import com.dradavia.wallet.liteui.wallet.WalletFragment
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.view.makeTransparentViewsOnStatusBar
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.observeFragmentResult
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.mnemonic.MnemonicDetectorLite
import com.dradavia.wallet.model.util.CurrencyUtilUi
import com.dradavia.wallet.ui.dialog.unreadnews.UnreadNewsDialog
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class DashboardFragment : BaseNavigationFragment(R.layout.fragment_dashboard_lite) {

    private val vm: DashboardVm by viewModels()
    private val binding: FragmentDashboardLiteBinding by viewBinding(FragmentDashboardLiteBinding::bind)
    /**
     * Created on first use in onResume, which runs on the main thread, so the unsynchronized lazy
     * mode is enough.
     */
    private val notificationHelper: INotificationManager by lazy(LazyThreadSafetyMode.NONE) {
        OpenTransactionFromNotificationManager()
    }

    private fun addListeners() {
        binding.periodicBalanceSwitcher.setOnSwitcherClickListener {
            handlePeriodicBalanceSwitcherClick(it)
        }

        // The avatar view is fetched from the toolbar by generic type, so the click goes on
        // whatever ImageView the toolbar returns.
        binding.toolbar.getUserAvatar<ImageView>().setOnClickListener {
            findNavController().navigate(R.id.action_dashboardFragmentLite_to_fragmentProfileLite)
        }
    }

    /**
     * Uses viewLifecycleOwner rather than the fragment itself, so collection stops when the view
     * is destroyed and a new set of collectors starts with each new view from onViewCreated.
     */
    private fun addObservers() {
        val lifecycle = viewLifecycleOwner.lifecycle
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        vm.listCurrencies
            .flowWithLifecycle(lifecycle)
            .onEach { updateCurrencyAdapter(it) }
            .launchIn(lifecycleScope)


        // Null values are dropped, so the flow can carry null as a no-navigation state; each
        // non-null currency opens the wallet screen with its args.
        vm.openWallet
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { currency ->
                findNavController().navigate(
                    R.id.walletFragmentLite,
                    WalletFragment.args(currency),
                )
            }
            .launchIn(lifecycleScope)

        // Navigation happens only in the onVerified callback, so the buy screen opens only after
        // the mnemonic check passes; the bundle is forwarded as is and may be null.
        vm.openBuyCrypto
            .flowWithLifecycle(lifecycle)
            .onEach { bundle: Bundle? ->
                MnemonicDetectorLite.isMnemonicCheckNeed(
                    navController = findNavController(),
                    lifecycleOwner = this,
                    onVerified = {
                        findNavController().navigate(R.id.buyCryptoEnterAmountLite, bundle)
                    }
                )
            }.launchIn(lifecycleScope)

        // Follows the same verification gate as the buy flow, but opens the request-funds screen
        // as a single dialog instead of a full navigation.
        vm.openRequestFundsFlow
            .flowWithLifecycle(lifecycle)
            .onEach { bundle: Bundle? ->
                MnemonicDetectorLite.isMnemonicCheckNeed(
                    navController = findNavController(),
                    lifecycleOwner = this,
                    onVerified = {
                        navigateSingleDialog(R.id.requestFundsDialogLite, bundle)
                    }
                )
            }.launchIn(lifecycleScope)


        // The bundle is handed straight to the dialog as its arguments and shown in the parent
        // fragment manager with an empty tag.
        vm.openIncompleteTransactionDialogChannel
            .flowWithLifecycle(lifecycle)
            .onEach { bundle ->
                val dialog = IncompleteTransactionDialog()
                dialog.arguments = bundle
                dialog.show(parentFragmentManager, "")
            }.launchIn(lifecycleScope)

        vm.openLatestNewsUnreadDialogChannel
            .flowWithLifecycle(lifecycle)
            .onEach {
                // The marker shows only for a positive count: a bundle with tag_count 3 shows it,
                // while 0 or a missing key (getInt returns 0) hides it.
                binding.toolbar.findViewById<ImageView>(R.id.emptyDashboardMarker)
                    .visible(it.getInt("tag_count") > 0)
            }.launchIn(lifecycleScope)

        vm.openNewToReadChannel
            .flowWithLifecycle(lifecycle)
            .onEach { bundle: Bundle ->
                findNavController().navigate(R.id.webViewNewsFragmentLite, bundle)
            }.launchIn(lifecycleScope)

        // RESUMED instead of the default STARTED means the switcher takes a new period only while
        // this fragment is in the foreground.
        SharedPeriod.selectedPeriodDashboard
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { binding.periodicBalanceSwitcher.setPeriod(it) }
            .launchIn(lifecycleScope)

        vm.emptyListData
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                setEmptyListData(
                    state = it.state,
                    title = it.title,
                    subtitle = it.subtitle
                )
            }
            .launchIn(lifecycleScope)

        // Null bundles are filtered before the lifecycle gate; each remaining bundle opens a
        // transaction detail sheet in the child fragment manager.
        vm.openExchangeTransactionDialogChannel
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach { bundle ->
                TransactionDetailBottomSheet().apply { arguments = bundle }.show(childFragmentManager, "")
            }.launchIn(lifecycleScope)

        vm.openSellAmountFlow
            .flowWithLifecycle(lifecycle)
            .onEach { openSellAmountFragment(it) }
            .launchIn(lifecycleScope)

        // get result from select fiat currency in buy crypto flow
        observeDialogResult<String>(
            sourceNavId = R.id.dashboardFragmentLite,
            key = "DIALOG_RESULT_FIAT_CODE"
        ) {
            // The selected fiat code arrives as a result keyed to this dashboard's nav entry and
            // is passed to the view model to continue the buy flow.
            vm.onBuyFiatCurrencySelected(it)
        }

        observeDialogResult<Pair<String, String>>(
            sourceNavId = R.id.dashboardFragmentLite,
            key = "DIALOG_RESULT_FIAT_CODE_SELL",
        ) {
            // The sell result is a pair of two strings, unpacked in order into the view-model
            // call.
            vm.onSellFiatCurrencySelected(it.first, it.second)
        }

        // get result from unread news dialog
        observeFragmentResult<Pair<UnreadNewsDialog.Companion.NewsActionResult, String>>(
            key = "UNREAD_NEWS_DIALOG",
        ) {
            // Only the single and multiple read actions act: single opens the one news item by its
            // id, multiple opens the news list, and any other action is ignored.
            when (it.first) {
                UnreadNewsDialog.Companion.NewsActionResult.READ_SINGLE_CLICK -> vm.openUnreadNew(it.second)
                UnreadNewsDialog.Companion.NewsActionResult.READ_MULTIPLE_CLICK -> {
                    findNavController().navigate(R.id.latestNewsFragmentLite)
                }

                else -> {}
            }
        }
    }

    /**
     * Regular opens the analytics sheet for the current period; Empty, with nothing to analyse,
     * starts the buy-currency flow.
     */
    private fun handlePeriodicBalanceSwitcherClick(switcherType: SwitcherType) {
        when (switcherType) {
            SwitcherType.Regular -> openBottomSheetAnalytic()
            SwitcherType.Empty -> openBuyChooseCurrencyBottomSheet()
        }
    }

    /**
     * Empty and Hidden give the same result, showing the stub and hiding the list; Loading hides
     * both, so neither appears until data arrives.
     */
    private fun manageEmptyListStub(state: EmptyViewStubController.EmptyListState) {
        when (state) {
            EmptyViewStubController.EmptyListState.Regular -> {
                binding.rvCurrencies.seeing(true)
                binding.emptyListContainer.seeing(false)
            }

            EmptyViewStubController.EmptyListState.Empty -> {
                binding.rvCurrencies.seeing(false)
                binding.emptyListContainer.seeing(true)
            }

            EmptyViewStubController.EmptyListState.Hidden -> {
                binding.rvCurrencies.seeing(false)
                binding.emptyListContainer.seeing(true)
            }

            EmptyViewStubController.EmptyListState.Loading -> {
                binding.rvCurrencies.seeing(false)
                binding.emptyListContainer.seeing(false)
            }
        }
    }

    private fun openBottomSheetAnalytic() {
        AnalyticBottomSheetDialog().apply {
            // The period is read from the switcher when the sheet opens, so it matches what the
            // user sees at that moment.
            arguments = AnalyticBottomSheetDialog.args(binding.periodicBalanceSwitcher.getPeriod())
        }.show(childFragmentManager, "")
    }

    private fun openBuyChooseCurrencyBottomSheet() {
        // As with the buy and request-funds events, the currency chooser opens only after the
        // mnemonic check calls onVerified.
        MnemonicDetectorLite.isMnemonicCheckNeed(
            navController = findNavController(),
            lifecycleOwner = this,
            onVerified = {
                navigateSingleDialog(R.id.dialogBuyChooseCurrency)
            }
        )
    }

    private fun openSellAmountFragment(args: Bundle) {
        findNavController().navigate(R.id.sellAmountFragment, args)
    }

    private fun setEmptyListData(
        state: EmptyViewStubController.EmptyListState,
        title: String,
        subtitle: String
    ) {
        // Visibility is set before the texts, so the stub's title and subtitle are replaced even
        // in states where the stub stays hidden.
        manageEmptyListStub(state)
        binding.tvEmptyListTitle.text = title
        binding.tvEmptyListSubtitle.text = subtitle
    }

    private fun updateCurrencyAdapter(listSource: List<CurrencyUtilUi>?) {
        // A null list is ignored, leaving the adapter's previous contents on screen.
        listSource ?: return
        // The adapter is created once on the first non-null list and then reused, so later
        // submitList calls diff against the list already shown.
        if (binding.rvCurrencies.adapter == null) {
            binding.rvCurrencies.adapter = CurrencyAdapter {
                vm.onEventOnCurrencyItem(it)
            }
        }
        (binding.rvCurrencies.adapter as? CurrencyAdapter)?.submitList(listSource)
    }

    override fun onResume() {
        // Runs before super.onResume so the status-bar transparency is applied before the base
        // class resume logic.
        makeTransparentViewsOnStatusBar()
        super.onResume()
        // The activity intent extras are checked on every resume, not only on the first one.
        notificationHelper.checkArguments(
            fragmentManager = parentFragmentManager,
            args = requireActivity().intent.extras
        )
        vm.update()

        // An empty or missing tag_reference does nothing; otherwise the news dialog flag is turned
        // off, the extra is removed so the next resume does not open the same item again, and the
        // item is opened.
        when (val reference = requireActivity().intent.extras?.get("tag_reference") as? String) {
            "" -> {}
            null -> {}
            else -> {
                SpModule.showNewsDialog = false
                requireActivity().intent.removeExtra("tag_reference")
                vm.openUnreadNew(reference)
            }
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addObservers()
        addListeners()

        // The settings card is looked up by id on the root view instead of through the binding,
        // and opens the currencies sheet in the child fragment manager.
        view.findViewById<android.view.View>(R.id.cvButtonSettings).setOnDelegateClickListener {
            CurrenciesBottomSheetDialog().show(childFragmentManager, "")
        }
    }

}
