/*
 * Runs the wallet dashboard screen: a balance pager, a balance chart with selectable time
 * intervals, a horizontal currency carousel, a swipeable wallets list and a gas tank panel.
 * DashboardVm drives nearly all of it. onViewCreated wires click listeners and dialog-result
 * observers, then subscribes to the view model's LiveData streams, each of which pushes data into
 * a view or adapter or starts a navigation. User actions go back as vm calls, and several are
 * first passed as a callback to MnemonicDetectorPro.isMnemonicCheckNeed. Adapters live in fragment
 * fields, are detached from their views in onDestroyView, and are re-attached when the next data
 * arrives.
 */
package com.dradavia.wallet.ui.dashboard

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentDashboardBinding
import com.dradavia.wallet.model.analyticstrack.DashboardEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.background.ExchangeRateUpdater
import com.dradavia.wallet.model.balance.BalanceHandler
import com.dradavia.wallet.model.helper.view.loadAvatar
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.navigateToDialogAndHandleEvents
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.helper.view.sendFragmentResultToDestination
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.mnemonic.detector.MnemonicDetectorPro
import com.dradavia.wallet.model.util.CurrenciesUi
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.PriceData
import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.chart.ChartBundleUi
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.getGasTankCurrencyPrefix
import com.dradavia.wallet.model.util.token.getGasTankMaxValue
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.analytic.intervals.SpanningLinearLayoutManager
import com.dradavia.wallet.ui.analytic.intervals.TimeIntervalsAdapter
import com.dradavia.wallet.ui.base.BaseNavigationFragment
import com.dradavia.wallet.ui.custom.SuggestionView.InteractingViewType
import com.dradavia.wallet.ui.custom.pull_to_refresh.CollapseBehavior
import com.dradavia.wallet.ui.custom.pull_to_refresh.CollapseScrollBehavior
import com.dradavia.wallet.ui.custom.pull_to_refresh.PinBehavior
import com.dradavia.wallet.ui.custom.stub.IStubViewCallback
import com.dradavia.wallet.ui.custom.switcher.BalanceAdapter
import com.dradavia.wallet.ui.custom.trade.TradeView
import com.dradavia.wallet.ui.dashboard.adapter.currency.CurrencyAdapter
import com.dradavia.wallet.ui.dashboard.adapter.wallet.WalletsAdapter
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeCommand
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeMenuLinearLayoutManager
import com.dradavia.wallet.ui.dashboard.adapter.wallet.holders.SwipeMenuCallback
import com.dradavia.wallet.ui.dialog.request.RequestFundsDialog
import com.dradavia.wallet.ui.dialog.result.failure.CreateWalletErrorDialog
import com.dradavia.wallet.ui.dialog.unreadnews.UnreadNewsDialog
import com.dradavia.wallet.ui.scaner.ScanFragment
import com.dradavia.wallet.ui.scaner.ScanScreenGoal

/**
 * The override methods near the end receive callbacks from the two interfaces. The wallets adapter
 * is given this fragment as its swipeMenuCallback, so swipe-menu, wallet, popup and restore
 * callbacks arrive there.
 */
class DashboardFragment : BaseNavigationFragment(R.layout.fragment_dashboard), IStubViewCallback,
    SwipeMenuCallback {

    /**
     * Created lazily by viewModels and scoped to this fragment, so it outlives view recreation; it
     * overrides the vm declared by the base class.
     */
    override val vm by viewModels<DashboardVm>()
    private val binding by viewBinding(FragmentDashboardBinding::bind)

    /**
     * The three adapters are fragment fields rather than view state, so the same instances and
     * their data survive the view being destroyed; onDestroyView only unhooks them from the views.
     */
    private var walletAdapter: WalletsAdapter? = null
    private var currencyAdapter: CurrencyAdapter? = null
    private var balanceAdapter: BalanceAdapter? = null
    /**
     * Set by scrollWalletsListToTopLiveData and consumed by the adapter data observer in
     * updateWalletAdapter, so the scroll waits until a single item is actually inserted at
     * position 0.
     */
    private var pendingToScrollWalletsListToTop: Boolean = false


    override fun isProfileViewNeed(): Boolean = true

    /**
     * Closes any open swipe menu in the wallets list when a swipe is reported.
     */
    override fun onSwipeItem() {
        binding.rvWallets.clearSwipes()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onViewCreated, so it runs once per fragment instance and
        // is not repeated when only the view is recreated.
        vm.preLoadCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMenuToolbar()
        initListeners()
        initObservers()

        // Ties the tab indicator to the balance pager; the number of tabs follows
        // balanceAdapter.pagesCount set in handleBalance.
        binding.tabSwitchLayout.setupWithViewPager(binding.viewPagerSwitchedAmountView, true)

        // The base toolbar is hidden because this layout has its own title and avatar views.
        setVisibleToolbar(false)

        // Each coordinator child gets its behaviour in code: the app bar collapses, the wallets
        // block scrolls with it, and the tab layout stays pinned. Assigning layoutParams back
        // makes the view pick up the changed params.
        with(binding.appBarLayout) {
            val params = layoutParams as CoordinatorLayout.LayoutParams
            params.behavior = CollapseBehavior(this)
            layoutParams = params
        }
        with(binding.llDashboardWallets) {
            val params = layoutParams as CoordinatorLayout.LayoutParams
            params.behavior = CollapseScrollBehavior()
            layoutParams = params
        }
        with(binding.llTabLayout) {
            val params = layoutParams as CoordinatorLayout.LayoutParams
            params.behavior = PinBehavior()
            layoutParams = params
        }


        // Runs after the behaviours are installed, so the root is given views that already have
        // their coordinator behaviours.
        initScrollLogic()

        // Uses the view lifecycle owner, not the fragment, so whatever the trade view observes
        // stops with the view.
        binding.tradeView.lifecycleOwner = viewLifecycleOwner

        // The launch extras are read from the activity intent. The fragment's own arguments are
        // cleared afterwards, so later reads of arguments find an empty bundle.
        vm.checkOpenTarget(requireActivity().intent?.extras)
        arguments?.clear()
    }


    /**
     * Handles taps on the suggestion overlay's anchors and is installed by showSuggestionView.
     * Each anchor type triggers the same action as the real control it points at; for example,
     * CURRENCY_VIEW opens the same currency dialog as ivButtonWallets.
     */
    private val interactViewListener: (InteractingViewType) -> Unit = { interactingViewType ->
        when (interactingViewType) {
            InteractingViewType.CURRENCY_VIEW -> showDialog()
            InteractingViewType.WALLET_VIEW -> vm.onClickCreateWallet()
            InteractingViewType.AVATAR_VIEW -> vm.onClickAvatar()
            InteractingViewType.BUY_VIEW -> vm.onClickTrade()
            InteractingViewType.DEFAULT -> {}
            InteractingViewType.GAS_TANK_VIEW -> {
                // Acts only while the overlay is in gas tank mode, which showGasTankSuggestionView
                // sets. The first-time overlay sets this flag to false, so a gas tank tap does
                // nothing in that mode.
                if (suggestionView?.isItUserSeeGasTankFirstTimeSuggestion == true) {
                    MnemonicDetectorPro.isMnemonicCheckNeed(
                        findNavController(),
                        this
                    ) {
                        vm.onClickGasTank()
                    }
                }
            }
        }
    }

    private fun handleBalance(priceData: PriceData) {
        // The pager shows two pages without market data and three with it. For example, marketData
        // == null gives 2. The count goes to the vm and to the adapter.
        val pagesCount = if (priceData.marketData == null) 2
        else 3
        vm.onPagesCountChanged(pagesCount)

        // The adapter is built once and later only has its fields replaced. The null-adapter check
        // on the pager re-attaches it after onDestroyView cleared it.
        if (balanceAdapter == null) {
            balanceAdapter = BalanceAdapter(priceData) {
                vm.onChangeBalanceCurrencyClicked()
            }
            balanceAdapter?.pagesCount = pagesCount
            binding.viewPagerSwitchedAmountView.adapter = balanceAdapter

        } else {
            balanceAdapter?.pagesCount = pagesCount
            balanceAdapter?.priceData = priceData
            if (binding.viewPagerSwitchedAmountView.adapter == null) {
                binding.viewPagerSwitchedAmountView.adapter = balanceAdapter
            }
        }
        // A full refresh is needed because pagesCount and priceData change in place. The page is
        // then restored from vm.balanceChartPagePosition, so the selection survives data updates
        // and view recreation.
        balanceAdapter?.notifyDataSetChanged()
        binding.viewPagerSwitchedAmountView.currentItem = vm.balanceChartPagePosition
    }

    private fun handleConnectionStateChange(online: Boolean) {
        // offlineMode takes the inverse flag, so online == true turns offline mode off.
        binding.pullToRefreshDashboard.offlineMode(isOffline = !online)
    }

    private fun initAdapterTimeIntervals(listTimeIntervals: List<TimeInterval>) {
        // A new adapter is built on every emission, from a mutable copy of the list, so the
        // adapter never shares the vm's list.
        binding.rvDashboardTimeIntervals.adapter =
            TimeIntervalsAdapter(listTimeIntervals.toMutableList(), object : TimeIntervalsAdapter.TimeIntervalCallback {
                override fun onIntervalClick(interval: TimeInterval) {
                    // The analytics event is tracked before the vm changes the interval, so every
                    // tap is counted even when the vm then does nothing.
                    trackAnalyticsEvent(DashboardEvents.SWITCH_CHART_PERIOD.value)
                    vm.onClickTimeInterval(interval)
                }
            })
        // Horizontal and not reversed, so intervals read left to right in list order.
        binding.rvDashboardTimeIntervals.layoutManager =
            SpanningLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    private fun initListeners() {
        // Creating a wallet and opening the currency dialog go straight through. The gas tank and
        // trade actions below are wrapped in isMnemonicCheckNeed, which receives the action as its
        // callback.
        binding.ivAddNewWallet.setOnDelegateClickListener { vm.onClickCreateWallet() }

        binding.ivButtonWallets.setOnDelegateClickListener { showDialog() }

        enableTwiceClickToCloseApp()

        binding.clDashboardGasTank.setOnClickListener {
            val fragment = this
            MnemonicDetectorPro.isMnemonicCheckNeed(findNavController(), fragment) {
                vm.onClickGasTank()
            }
        }

        binding.tradeView.clickTradeCallback = {
            MnemonicDetectorPro.isMnemonicCheckNeed(findNavController(), this) {
                vm.onClickTrade()
            }
        }

        binding.pullToRefreshDashboard.refreshCallback = {
            vm.onRefreshData()
        }

        // Chart touches report the x position and value to the vm. The vm then drives
        // showChartBalanceLayoutLiveData and the chart balance texts, which swap out the pager
        // while a point is selected.
        binding.aChartViewItem.onBalanceSelectedCallback = { xPosition, value ->
            vm.onChartBalanceSelected(xPosition, value)
        }
        binding.aChartViewItem.onBalanceSelectionCancelledCallback = {
            vm.onChartBalanceSelectionCancelled()
        }
        // Dialog results are matched by destination R.id.startFragment plus a string key, so a
        // sending dialog must use the same destination and the same key value.
        observeDialogResult<Boolean>(R.id.startFragment, DIALOG_CLOSE) {
            vm.checkSortOrderCurrencies()
        }
        observeDialogResult<Currency>(R.id.startFragment, SELECT_CURRENCY_CLICKED_CURRENCY_TAG) {
            vm.onClickCarouselCoinItem(it)
        }
        observeDialogResult<Pair<TokensEntity, Token>>(R.id.startFragment, SELECT_CURRENCY_CLICKED_TOKEN_TAG) {
            // Only the platform of the TokensEntity is used; the Token half of the pair is
            // ignored.
            vm.onClickCarouselTokenItem(it.first.platform)
        }
        // Literal keys, so they must equal the strings the error dialog sends. A retry passes the
        // failed currency or token back to the vm.
        observeDialogResult<CreateWalletErrorDialog.CreateCoinWalletErrorResult>(
            R.id.startFragment,
            "CREATE_COIN_WALLET_ERROR_RETRY_RESULT"
        ) {
            vm.onCreateWalletRetry(it.currency)
        }
        observeDialogResult<CreateWalletErrorDialog.CreateTokenWalletErrorResult>(
            R.id.startFragment,
            "CREATE_TOKEN_WALLET_ERROR_RETRY_RESULT"
        ) {
            vm.onBindTokenRetry(it.token)
        }

        binding.viewPagerSwitchedAmountView.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // When no adapter exists yet, the count falls back to 2, the no-market-data count.
                // This also fires when handleBalance sets currentItem to a different page, so the
                // vm hears about its own restored position.
                vm.onChartTypeSelected(position, balanceAdapter?.pagesCount ?: 2)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Only a user drag reaches the DRAGGING state, so page changes made in code are
                // not tracked as swipes.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    trackAnalyticsEvent(DashboardEvents.SWIPED_TOTAL_BALANCE.value)
                }
            }
        })
    }

    private fun initMenuToolbar() {
        binding.tvTitleToolbar.text = getString(R.string.lbl_accounts)
        // The marker first reflects mnemonic verification. latestNewsAvailableLiveData later sets
        // the same view, so whichever runs last decides.
        binding.ivEmptyDashboardMarker.visible(MnemonicDetectorPro.isMnemonicNonVerified())
    }

    private fun initObservers() {
        // Every observer uses viewLifecycleOwner, so all of them are removed when the view is
        // destroyed and registered again on the next onViewCreated.
        vm.listCurrencyLiveData.observe(viewLifecycleOwner) { currenciesUi: CurrenciesUi ->
            updateCurrenciesAdapter(currenciesUi)
        }

        vm.openWalletLiveData.observe(viewLifecycleOwner) { args: Bundle ->
            openWalletScreen(args)
        }

        vm.balanceLiveData.observe(viewLifecycleOwner) {
            handleBalance(it)
        }

        vm.walletLiveData.observe(viewLifecycleOwner) { walletsUi ->
            walletsUi ?: return@observe

            updateWalletAdapter(walletsUi)
        }

        vm.showEmptyChartLiveData.observe(viewLifecycleOwner) { show: ChartBundleUi ->
            val showEmptyStub = show.isChartEmpty
            binding.flEmptyChartContainer.visible(showEmptyStub)
            binding.aChartViewItem.visible(!showEmptyStub)
            if (showEmptyStub) {
                if (vm.isMarketChartShown()) {
                    binding.tvEmptyChartTitle.setText(R.string.lbl_loading)
                } else {
                    val titleRes = show.titleResIdEmptyChart
                    binding.tvEmptyChartTitle.setText(titleRes)
                }
            }
        }

        vm.chartDirectionLiveData.observe(viewLifecycleOwner) { direction: Boolean ->
            binding.aChartViewItem.isPositiveChart = direction
            binding.aChartViewItem.dashboardMarket.setMarkerColor(direction)
        }

        vm.chartLiveData.observe(viewLifecycleOwner) { hashMapBalance ->
            binding.aChartViewItem.setChartDataBalance(hashMapBalance)
        }

        vm.suggestionViewLiveData.observe(viewLifecycleOwner) {
            // The emitted value is not used; any emission shows the first-time overlay.
            showSuggestionView()
        }

        vm.openProfileLiveData.observe(viewLifecycleOwner) {
            openDrawer()
        }

        vm.avatarLiveData.observe(viewLifecycleOwner) { avatarUrl: String? ->
            loadAvatar(avatarUrl, requireContext(), binding.ivAvatarToolbar)
            // The click listener is set again on each avatar emission, which replaces the previous
            // one.
            binding.ivAvatarToolbar.setOnClickListener { vm.onClickAvatar() }
        }

        vm.updateCurrencyInDialogLiveData.observe(viewLifecycleOwner) {
            // Sends true to the currency dialog through the fragment result on startFragment,
            // under DIALOG_COIN_REFRESH_TAG.
            refreshListCurrenciesInDialog()
        }

        vm.updateTokenInDialogLiveData.observe(viewLifecycleOwner) {
            refreshListTokensInDialog()
        }

        vm.openBuyScreenLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(
                R.id.action_startFragment_to_simplexEnterAmountFragment,
                it
            )
        }

        vm.manageProgressBarForCreateWalletLiveData.observe(viewLifecycleOwner) { isShow: Boolean ->
            manageProgressBarForCreateWalletState(isShow)
        }

        vm.scrollWalletsListToTopLiveData.observe(viewLifecycleOwner) {
            // Only sets the flag. The scroll itself waits for the adapter to report the new top
            // item in updateWalletAdapter.
            pendingToScrollWalletsListToTop = true
        }

        vm.networkChangedLiveData.observe(viewLifecycleOwner) { state: Boolean ->
            handleConnectionStateChange(state)
        }

        vm.scrollCarouselToSelectedPosition.observe(viewLifecycleOwner) {
            scrollCarouselToSelectedCurrency(it)
        }

        vm.gasTankDispatcherLiveData.observe(viewLifecycleOwner) {
        }

        vm.walletsTitleLiveData.observe(viewLifecycleOwner) { title: String? ->
            binding.tvMyWallets.text = title
        }

        vm.showGasTankLiveData.observe(viewLifecycleOwner) { show: Boolean ->
            binding.clDashboardGasTank.visible(show)
        }

        vm.showPlusButtonLiveData.observe(viewLifecycleOwner) { show: Boolean ->
            binding.ivAddNewWallet.visible(show)
            // The enabled state follows visibility, so the hidden plus button does not accept
            // clicks.
            binding.ivAddNewWallet.isEnabled = show
        }

        vm.gasTankViewLiveData.observe(viewLifecycleOwner) { data: GasTankWalletData ->
            updateGasTankView(data)
        }

        vm.gasTankProgressLiveData.observe(viewLifecycleOwner) { progress: Int ->
            setGasTankProgress(progress)
        }

        vm.showGasTankSuggestionLiveData.observe(viewLifecycleOwner) {
            showGasTankSuggestionView()
        }

        vm.openGasTankWalletLiveData.observe(viewLifecycleOwner) {
            openGasTankWalletScreen(it)
        }

        vm.walletIconChangeLiveData.observe(viewLifecycleOwner) { updatedWallet: WalletWithAddressesEntity ->
            updateWalletIcon(updatedWallet)
        }

        vm.tradeViewLiveData.observe(viewLifecycleOwner) { params: TradeView.TradeViewParams ->
            binding.tradeView.init(params)
        }

        vm.requestScreenLiveData.observe(viewLifecycleOwner) { ticker: String ->
            openRequestScreen(ticker)
        }

        vm.deleteWalletDialogLiveData.observe(viewLifecycleOwner) {
            openDeleteWalletDialog()
        }

        vm.refreshingLiveData.observe(viewLifecycleOwner) {
            binding.pullToRefreshDashboard.setRefreshing(it)
        }

        vm.dashboardUpdateTime.observe(viewLifecycleOwner) {
            binding.pullToRefreshDashboard.setLastUpdatedTime(it)
        }

        vm.openTransactionScreenLiveData.observe(viewLifecycleOwner) {
            val fragment = this
            // The navigation to the transaction screen runs only from inside the
            // isMnemonicCheckNeed callback.
            MnemonicDetectorPro.isMnemonicCheckNeed(
                findNavController(),
                fragment
            ) {
                fragment.findNavController().navigate(R.id.transactionFragment, it)
            }
        }

        vm.showCreateWalletErrorLiveData.observe(viewLifecycleOwner) {
            navigateSingleDialog(R.id.createWalletErrorDialog, args = it)
        }

        vm.showBlockedCurrencyDialogLiveData.observe(viewLifecycleOwner) {
            navigateSingleDialog(R.id.blockedCurrencyDialog)
        }

        vm.initTimeIntervalLiveData.observe(viewLifecycleOwner) {
            initAdapterTimeIntervals(it)
        }

        vm.showChartBalanceLayoutLiveData.observe(viewLifecycleOwner) { show ->
            binding.tabSwitchLayout.seeing(!show)
            binding.viewPagerSwitchedAmountView.seeing(!show)
            binding.tvChartBalanceTime.seeing(show)
            binding.tvChartBalance.seeing(show)
            binding.tvChartBalanceAlternative.seeing(show)
        }

        vm.chartBalanceTimeLiveData.observe(viewLifecycleOwner) { date ->
            binding.tvChartBalanceTime.text = date
        }

        vm.chartBalanceLiveData.observe(viewLifecycleOwner) { balance ->
            binding.tvChartBalance.text = balance
        }

        vm.chartAlternativeBalanceLiveData.observe(viewLifecycleOwner) { alternativeBalance ->
            binding.tvChartBalanceAlternative.text = alternativeBalance
        }

        vm.incompleteTransactionDialogLiveData.observe(viewLifecycleOwner) { bundle ->
            findNavController().navigate(
                R.id.notCompletedTransactionDialog,
                bundle
            )
        }

        vm.fiatPercentChangeTotalLiveData.observe(viewLifecycleOwner) {
            // If no balance adapter exists yet, the value is not applied, and this observer will
            // not receive the same value again.
            balanceAdapter?.setTotalFiatAnalyticsPercentChange(it)
        }

        vm.changeDefaultFiatDispatcher.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() != null) {
                vm.defaultFiatChanged()
            }
        }

        vm.latestNewsAvailableLiveData.observe(viewLifecycleOwner) { bundle ->
            binding.ivEmptyDashboardMarker.visible(bundle.getInt("tag_count") > 0)
        }

        vm.readUnreadNewLiveData.observe(viewLifecycleOwner) { bundle ->
            findNavController().navigate(R.id.webViewNewsFragment, bundle)
        }

        observeDialogResult<Pair<UnreadNewsDialog.Companion.NewsActionResult, String?>>(
            R.id.startFragment,
            "UNREAD_NEWS_DIALOG"
        ) {
            // A single read opens the news by its reference only when one is present. A multiple
            // read opens the news list. Other results are ignored.
            when (it.first) {
                UnreadNewsDialog.Companion.NewsActionResult.READ_SINGLE_CLICK -> {
                    it.second?.let { vm.openNewByReference(it) }
                }
                UnreadNewsDialog.Companion.NewsActionResult.READ_MULTIPLE_CLICK
                -> findNavController().navigate(R.id.latestNewsFragment)
                else -> {}
            }
        }

        // The dashboard content is made visible only after every observer is registered.
        showStandardDashboard()
    }

    private fun initScrollLogic() {

        // The root layout is given the content, pull-to-refresh, app bar and title views it
        // coordinates while collapsing.
        binding.llRoot.setCollapseAwareViews(
            contentView = binding.llDashboardContent,
            pullToRefreshLayout = binding.pullToRefreshDashboard,
            appBarLayout = binding.appBarLayout,
            titleViews = arrayOf(binding.tvTitleToolbar)
        )
    }

    private fun manageProgressBarForCreateWalletState(isShow: Boolean) {
        // The progress bar and the plus button are shown exclusively: one is VISIBLE while the
        // other is GONE.
        if (isShow) {
            binding.progressBarCreateWalletState.visibility = View.VISIBLE
            binding.ivAddNewWallet.visibility = View.GONE
        } else {
            binding.progressBarCreateWalletState.visibility = View.GONE
            binding.ivAddNewWallet.visibility = View.VISIBLE
        }
    }

    private fun navigateTo(@IdRes navTargetId: Int, bundle: Bundle) {
        // The navigation is posted through the activity's UI thread. If the fragment has no
        // activity, nothing happens.
        activity?.runOnUiThread {
            findNavController().navigate(
                navTargetId,
                bundle
            )
        }
    }

    private fun openDeleteWalletDialog() {
        // The result observer is registered before navigating, so the dialog's "TAG_DELETE_WALLET"
        // result reaches onDeleteWalletConfirmed.
        observeDialogResult<Boolean>(R.id.startFragment, "TAG_DELETE_WALLET") {
            vm.onDeleteWalletConfirmed()
        }

        findNavController().navigate(
            R.id.action_startFragment_to_deleteWalletDialog
        )
    }

    private fun openGasTankWalletScreen(data: Bundle) =
        navigateTo(R.id.gasTankWalletFragment, data)

    private fun openRequestScreen(walletId: String) {
        findNavController().navigate(
            R.id.requestFundsDialog,
            RequestFundsDialog.getRequestFundsBundle(walletId)
        )
    }

    private fun openWalletScreen(bundle: Bundle) {
        findNavController().navigate(
            R.id.walletFragment,
            bundle
        )
    }

    private fun refreshListCurrenciesInDialog() {
        sendFragmentResultToDestination(
            R.id.startFragment,
            DIALOG_COIN_REFRESH_TAG,
            true
        )
    }

    private fun refreshListTokensInDialog() {
        sendFragmentResultToDestination(
            R.id.startFragment,
            DIALOG_TOKEN_REFRESH_TAG,
            true
        )
    }

    private fun scrollCarouselToSelectedCurrency(selectedIndex: Int) {

        val layoutManager = binding.rvCurrencies.layoutManager
        // Without a LinearLayoutManager the method returns. It also returns when the target is
        // already on screen. For example, with items 3..7 visible and selectedIndex 5, nothing
        // scrolls.
        val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return

        val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition()

        if (selectedIndex in firstVisiblePosition..lastVisiblePosition) {
            return
        }

        val leadingAdditionalHiddenOffset = resources.getDimensionPixelOffset(
            R.dimen.offset_currency_scroll
        )
        val itemCount: Int = currencyAdapter?.itemCount ?: 0
        // An index past the end is clamped to the last item. For example, selectedIndex 12 with 10
        // items scrolls to 9, offset by the offset_currency_scroll dimension.
        val selectItemPosition = if (selectedIndex >= itemCount) {
            itemCount - 1 // last element
        } else {
            selectedIndex
        }

        linearLayoutManager.scrollToPositionWithOffset(
            selectItemPosition,
            leadingAdditionalHiddenOffset
        )
    }

    private fun setGasTankProgress(progress: Int) {
        binding.gasTankSeekBarLayout.gasTankProgress = progress
    }

    private fun showDialog() {
        // Opens the currency dialog and listens under both keys. A Currency result creates a
        // wallet, a Token result binds that token, and any other type is ignored. Both vm calls
        // get empty completion callbacks.
        navigateToDialogAndHandleEvents<Any>(
            R.id.action_startFragment_to_currencyDialog,
            listOf(SELECT_CURRENCY_PLUS_CURRENCY_TAG, SELECT_CURRENCY_PLUS_TOKEN_TAG)
        ) {
            when (it) {
                is Currency -> vm.onClickCreateWallet(it) {}
                is Token -> vm.onClickBindToken(it) {}
            }
        }
    }

    private fun showGasTankSuggestionView() {
        // Sets the two flags opposite to showSuggestionView. It does not set
        // onViewInteractListener, so taps reach interactViewListener only if showSuggestionView
        // installed it earlier.
        suggestionView?.run {
            visible(true)
            this.isItUserFirstTimeSuggestion = false
            this.isItUserSeeGasTankFirstTimeSuggestion = true
            this.setGasTankAnchor(binding.clDashboardGasTank)
        }
    }

    private fun showStandardDashboard() {
        binding.llDashboardContent.visible(true)
    }

    private fun showSuggestionView() {
        addToolbarMenuItem(null) {}
        suggestionView?.run {
            visible(true)
            this.isItUserFirstTimeSuggestion = true
            this.isItUserSeeGasTankFirstTimeSuggestion = false
            this.onViewInteractListener = interactViewListener
            this.setCurrencyAnchor(binding.ivButtonWallets)
            this.setWalletsAnchor(binding.ivAddNewWallet)
            this.setAvatarAnchor(binding.ivAvatarToolbar)
            // The buy anchor is looked up by id in this fragment's view and is null when the view
            // is gone or has no such id.
            this.setBuyAnchor(this@DashboardFragment.view?.findViewById<View>(R.id.btnTrade))
        }
    }

    private fun updateCurrenciesAdapter(currenciesUi: CurrenciesUi) {
        // The carousel adapter is created once and re-attached when the RecyclerView lost it in
        // onDestroyView. Both item clicks also close open swipe menus in the wallets list.
        if (binding.rvCurrencies.adapter == null) {
            if (currencyAdapter == null) {
                currencyAdapter = CurrencyAdapter(
                    { coinItem: Currency ->
                        vm.onClickCarouselCoinItem(coinItem)
                        binding.rvWallets.clearSwipes()
                    },
                    { tokenEntity: TokensEntity ->
                        vm.onClickCarouselTokenItem(tokenEntity.platform)
                        binding.rvWallets.clearSwipes()
                    }
                )
            }
            binding.rvCurrencies.adapter = currencyAdapter
        }

        currencyAdapter?.currenciesUi = currenciesUi
        // A full refresh is needed because currenciesUi is replaced in place.
        currencyAdapter?.notifyDataSetChanged()
    }

    private fun updateGasTankView(data: GasTankWalletData) {
        // The maximum and the currency prefix both come from the token platform. The max label is
        // "<max> <prefix>". The title is the prefix directly followed by the gas tank label, with
        // no separator.
        val maxValue = data.tokenPlatform.getGasTankMaxValue()
        val prefixGasTankCurrency =
            data.tokenPlatform.getGasTankCurrencyPrefix()
        val title = getString(R.string.lbl_gas_tank)

        binding.apply {
            gasTankSeekBarLayout.gasTankAmountText = data.amount
            this.maxValue.text = "$maxValue $prefixGasTankCurrency"
            tvGasTank.text = prefixGasTankCurrency + title
        }
    }

    private fun updateWalletAdapter(walletsListUi: WalletsListUi) {
        // A fresh animator is set on every update. Turning off change animations stops rebinding
        // an item from cross-fading it.
        binding.rvWallets.itemAnimator = DefaultItemAnimator().apply {
            supportsChangeAnimations = false
        }

        // The data observer is registered only when the adapter is first created, so it is not
        // added twice. It scrolls only for a single insert at position 0 while the flag is set,
        // and clears the flag first.
        if (walletAdapter == null) {
            walletAdapter = WalletsAdapter(
                useAnimation = false,
                swipeMenuCallback = this@DashboardFragment
            ).also {
                it.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        super.onItemRangeInserted(positionStart, itemCount)
                        if (pendingToScrollWalletsListToTop && itemCount == 1 && positionStart == 0) {
                            pendingToScrollWalletsListToTop = false
                            val rvWalletsLayoutManager =
                                binding.rvWallets.layoutManager as? LinearLayoutManager
                            rvWalletsLayoutManager?.scrollToPositionWithOffset(
                                0,
                                /** offset */
                                0
                            )
                        }
                    }
                })
            }
        }
        // The layout manager and the attach listener are added only when missing, so repeated
        // updates do not stack them.
        if (binding.rvWallets.layoutManager == null) {
            binding.rvWallets.layoutManager =
                SwipeMenuLinearLayoutManager(requireContext())
        }
        if (binding.rvWallets.adapter == null) {
            binding.rvWallets.adapter = walletAdapter
            binding.rvWallets.addOnChildAttachStateChangeListener(object :
                RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                }
            })
        }

        walletAdapter?.walletsListUi = walletsListUi

        // The count guard adds the divider once per view.
        if (binding.rvWallets.itemDecorationCount == 0) {
            val dividerItemDecoration =
                DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
            val drawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.item_wallet_divider)
            dividerItemDecoration.setDrawable(drawable!!)
            binding.rvWallets.addItemDecoration(dividerItemDecoration)
        }
        updateWalletsTitle(walletsListUi)
    }

    private fun updateWalletIcon(updatedWallet: WalletWithAddressesEntity) {
        walletAdapter?.updateWalletIcon(updatedWallet)
    }

    private fun updateWalletsTitle(walletsListUi: WalletsListUi) {
        // The first wallet decides the title: TOKEN gives the token-wallets label, while any other
        // type, an empty list or null wallets gives the generic label. walletsTitleLiveData also
        // sets this text, so the last writer wins.
        val firstWalletType =
            walletsListUi.wallets?.firstOrNull()?.wallet?.walletType
        if (firstWalletType == WalletType.TOKEN) {
            binding.tvMyWallets.setText(R.string.lbl_my_token_wallets)
        } else {
            binding.tvMyWallets.setText(R.string.lbl_my_wallets)
        }
    }

    override fun onClickMenuItem(command: SwipeCommand, walletId: String) {
        when (command) {
            // Buy and Request pass through isMnemonicCheckNeed first; every other command goes to
            // the vm directly.
            SwipeCommand.Buy, SwipeCommand.Request -> {
                MnemonicDetectorPro.isMnemonicCheckNeed(findNavController(), this) {
                    vm.onClickMenuWallet(command, walletId)
                }
            }

            else -> vm.onClickMenuWallet(command, walletId)
        }
    }

    override fun onClickOpenPopup() {
        showDialog()
    }

    override fun onClickRestore() {
        // Opens the QR scanner with the RestoreMnemonic goal.
        val bundle = ScanFragment.args(ScanScreenGoal.RestoreMnemonic)
        findNavController().navigate(
            R.id.action_startFragment_to_restoreWalletQrFragment,
            bundle
        )
    }

    override fun onClickWallet(entity: WalletWithAddressesEntity) {
        vm.onClickWallet(entity)
    }

    override fun onDestroyView() {
        // The adapters are unhooked before super, so the destroyed views no longer reference them,
        // while the fields keep them for the next view.
        binding.rvWallets.adapter = null
        binding.rvCurrencies.adapter = null
        binding.viewPagerSwitchedAmountView.adapter = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start. The updater and the balance handler are each started only when not
        // already running, so repeated starts do not start them twice.
        vm.initLifecycleDependencyLogic()

        with(ExchangeRateUpdater) {
            if (!isResumed()) resume()
        }
        with(BalanceHandler) {
            if (!isObserveExchangeRatesStarted()) {
                startObserveExchangeRatesIfNeed()
            }
        }
    }

    /**
     * These keys are shared with the dialogs through fragment results. Receivers match on the
     * string values, not the names; DIALOG_COIN_REFRESH_TAG's value is
     * "DIALOG_CURRENCY_REFRESH_TAG".
     */
    companion object {
        const val DIALOG_CLOSE = "DIALOG_CLOSE"

        const val SELECT_CURRENCY_PLUS_CURRENCY_TAG = "SELECT_CURRENCY_PLUS_CURRENCY_TAG"
        const val SELECT_CURRENCY_PLUS_TOKEN_TAG = "SELECT_CURRENCY_PLUS_TOKEN_TAG"

        const val SELECT_CURRENCY_CLICKED_CURRENCY_TAG = "SELECT_CURRENCY_CLICKED_CURRENCY_TAG"
        const val SELECT_CURRENCY_CLICKED_TOKEN_TAG = "SELECT_CURRENCY_CLICKED_TOKEN_TAG"
        const val DIALOG_COIN_REFRESH_TAG = "DIALOG_CURRENCY_REFRESH_TAG"
        const val DIALOG_TOKEN_REFRESH_TAG = "DIALOG_TOKEN_REFRESH_TAG"
    }
}
