/*
 * Runs the analytics screen: a collapsing header with the fiat balance and its percentage change,
 * a chart with a marker popup, a horizontal row of time intervals and a tabbed pager whose pages
 * come from AnalyticTypeViewPagerAdapter. onViewCreated sets things up in a fixed order: pager
 * adapter, toolbar, LiveData observers, the view model's lifecycle logic, then layout behaviors
 * and scroll handling. Data flows one way from AnalyticVm LiveData into the views, while interval
 * taps, pull-to-refresh and network changes are reported back to the view model. The chart marker
 * is hidden on refresh-offset changes, collapse callbacks, interval taps and network changes.
 */
package com.dradavia.wallet.ui.analytic

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentAnalyticBinding
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.view.loadAvatar
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.mnemonic.detector.MnemonicDetectorPro
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.chart.ChartBundleUi
import com.dradavia.wallet.ui.analytic.intervals.SpanningLinearLayoutManager
import com.dradavia.wallet.ui.analytic.intervals.TimeIntervalsAdapter
import com.dradavia.wallet.ui.analytic.tab.AnalyticTypeViewPagerAdapter
import com.dradavia.wallet.ui.base.BaseNavigationFragment
import com.dradavia.wallet.ui.custom.pull_to_refresh.CollapseBehavior
import com.dradavia.wallet.ui.custom.pull_to_refresh.CollapseScrollBehavior
import com.dradavia.wallet.ui.custom.pull_to_refresh.PinBehavior
import android.os.Bundle

class AnalyticFragment : BaseNavigationFragment(R.layout.fragment_analytic) {

    override val vm: AnalyticVm by viewModels()

    /**
     * The binder calls requireView(), so the binding is only usable while the fragment has a view,
     * from onViewCreated until that view is destroyed.
     */
    internal val binding by viewBinding(viewBinder = {
        FragmentAnalyticBinding.bind(requireView())
    })

    /**
     * Created anew in onCreateView with childFragmentManager, so the pager's page fragments belong
     * to this fragment; it stays null before the first view is created.
     */
    private var adapter: AnalyticTypeViewPagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        adapter = AnalyticTypeViewPagerAdapter(childFragmentManager)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachAdapter()
        updateToolbar()
        initObservers()
        vm.initLifecycleDependencyLogic()

        iniUi()

        initScrollLogic()
    }


    override fun isProfileViewNeed() = true

    private fun attachAdapter() {
        // The early return means the adapter is set and the tabs are linked to the pager at most
        // once for a given pager view.
        if (binding.viewPagerAnalytic.adapter != null) return
        binding.apply {
            viewPagerAnalytic.adapter = adapter
            tabLayoutAnalytics.setupWithViewPager(viewPagerAnalytic)
        }
    }

    private fun iniUi() {
        binding.apply {
            // Keeps two pages on each side of the current one alive, so switching tabs does not
            // rebuild them.
            viewPagerAnalytic.offscreenPageLimit = 2
            // The marker popup can only be attached once the chart has been laid out
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The layout callback can fire after the fragment's view is gone; accessing
                    // binding then would fail, so the callback does nothing in that case.
                    if (view != null) {
                        // A height of 0 means the chart is not measured yet. The listener keeps
                        // waiting, and after the first pass with a real height it removes itself,
                        // so setCustomMarker runs only once.
                        if (binding.chartViewAnalytic.height > 0) {
                            binding.chartViewAnalytic.setCustomMarker(binding.analyticMarkerPopup)
                            binding.chartViewAnalytic.viewTreeObserver.removeOnGlobalLayoutListener(
                                this
                            )
                        }
                    }
                }
            }
            binding.chartViewAnalytic.viewTreeObserver.addOnGlobalLayoutListener(listener)

            val appBarParams =
                appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            // Each behavior is set on the params and the params are assigned back. The app bar
            // collapses, the scrolling content follows it, and the balance header is pinned.
            appBarParams.behavior = CollapseBehavior(binding.appBarLayout)
            appBarLayout.layoutParams = appBarParams

            val nestedScrollParams =
                scrollableContent.layoutParams as CoordinatorLayout.LayoutParams
            nestedScrollParams.behavior = CollapseScrollBehavior()
            scrollableContent.layoutParams = nestedScrollParams

            val headerParams =
                clBalance.layoutParams as CoordinatorLayout.LayoutParams
            headerParams.behavior = PinBehavior()
            clBalance.layoutParams = headerParams

            binding.pullToRefreshAnalytics.refreshCallback = {
                vm.onRefreshData()
            }
            binding.pullToRefreshAnalytics.offsetChangedCallback = {
                binding.chartViewAnalytic.hideMarker()
            }

            // The marker icon is visible only while MnemonicDetectorPro.isMnemonicNonVerified()
            // returns true.
            ivEmptyDashboardMarker.visible(MnemonicDetectorPro.isMnemonicNonVerified())
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initScrollLogic() {
        binding.apply {
            // Passes the content, refresh container, app bar and toolbar title to the root layout.
            // The trailing lambda hides the chart marker whenever the root layout invokes it.
            binding.llRoot.setCollapseAwareViews(
                binding.llAnalyticsContent,
                binding.pullToRefreshAnalytics,
                appBarLayout,
                arrayOf<View>(tvTitleToolbar)
            ) {
                binding.chartViewAnalytic.hideMarker()
            }
        }
    }


    private fun initAdapterTimeIntervals(listTimeIntervals: List<TimeInterval>) {
        binding.apply {
            // The adapter gets its own mutable copy of the list, so the list the LiveData emitted
            // is left unchanged.
            rvAnalyticsTimeIntervals.adapter =
                TimeIntervalsAdapter(listTimeIntervals.toMutableList(), object :
                    TimeIntervalsAdapter.TimeIntervalCallback {
                    override fun onIntervalClick(interval: TimeInterval) {
                        // Hiding the marker goes through inMainThread because it touches a view,
                        // and the view model is told about the interval right after.
                        inMainThread {
                            binding.chartViewAnalytic.hideMarker()
                        }
                        vm.onClickTimeInterval(interval)
                    }
                })
            rvAnalyticsTimeIntervals.layoutManager =
                SpanningLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initObservers() {
        vm.timeIntervalLiveData.observe(viewLifecycleOwner, {
            updateCategoriesStatistic(it)
        })
        vm.initTimeIntervalLiveData.observe(viewLifecycleOwner, {
            initAdapterTimeIntervals(it)
        })

        vm.balanceLiveData.observe(viewLifecycleOwner, {
            it ?: return@observe
            // The symbol is placed directly before the amount with no separator; for example "$"
            // and 120.5 give "$120.5".
            binding.tvAnalyticBalance.text = "${it.fiatSymbol}${it.totalFiatBalance}"
        })
        vm.diffAnalyticLiveData.observe(viewLifecycleOwner, {
            it ?: return@observe

            val diffValue = it.diffAmount
            val diffState = it.isPositive
            // A null diffAmount hides the percentage view completely instead of showing an empty
            // label.
            if (diffValue != null) {
                binding.ppvAnalyticBalance.visibility = View.VISIBLE
                // Only positive changes get a "+" prefix, so diffAmount 3.2 with isPositive true
                // shows "+3.2%"; other values are shown with no prefix added.
                val preFixString = if (it.isPositive) "+" else ""
                binding.ppvAnalyticBalance.pricePercentageLabel = "$preFixString$diffValue%"
                binding.ppvAnalyticBalance.pricePercentageGrowth = diffState
            } else {
                binding.ppvAnalyticBalance.visibility = View.GONE
            }


        })
        vm.chartLiveData.observe(viewLifecycleOwner, {
            binding.chartViewAnalytic.apply {
                setChartData(it)
                // The chart's screen y position is taken at the moment the data arrives, so it
                // reflects the current collapse and scroll state.
                setYLocation(getLocationChartOnScreen())
            }

        })
        vm.emptyChartLiveData.observe(viewLifecycleOwner, { chartBundle ->
            handleEmptyChartData(chartBundle)
        })
        vm.directionChart.observe(viewLifecycleOwner, {
            binding.chartViewAnalytic.apply {
                isPositiveChart = it
                setMarkerColor(it)
            }
        })
        vm.periodLiveData.observe(viewLifecycleOwner, {
            binding.chartViewAnalytic.setPeriod(it)
        })
        vm.changeDefaultFiatDispatcher.observe(viewLifecycleOwner, { event ->
            event.getContentIfNotHandled()?.let {
                // getContentIfNotHandled consumes the event, so the currency change runs only once
                // per event even if LiveData delivers it again. peekContent then reads the same
                // value without consuming it again.
                changeFiatCurrency(event.peekContent())
            }
        })
        vm.avatarLiveData.observe(viewLifecycleOwner, { avatar ->
            loadAvatar(avatar, requireContext(), binding.ivAvatarToolbar)
            // The click listener is set again on every avatar emission, and each time it replaces
            // the previous one.
            binding.ivAvatarToolbar.setOnClickListener {
                openDrawer()
            }
        })
        vm.networkChangedLiveData.observe(viewLifecycleOwner, {
            // Null network states are skipped. The UI is updated first, then the view model is
            // notified.
            it ?: return@observe
            handleConnectionStateChange(it)
            vm.onNetworkStateChanged(it)
        })
        vm.refreshingLiveData.observe(viewLifecycleOwner, {
            binding.pullToRefreshAnalytics.setRefreshing(it)
        })
        vm.analyticsUpdateTime.observe(viewLifecycleOwner, {
            it ?: return@observe
            binding.pullToRefreshAnalytics.setLastUpdatedTime(it)
        })
    }

    private fun updateToolbar() {
        setVisibleToolbar(false)
        binding.tvTitleToolbar.text = getString(R.string.lbl_analytics)
        setSearchIconInMenuToolbar()
    }

    private fun setSearchIconInMenuToolbar() {
        binding.apply {
            ivSearchDashboard.setOnClickListener {

            }
        }
    }

    private fun changeFiatCurrency(currency: FiatCurrency?) {
        // A null currency passes a null symbol to the chart before the view model restores the
        // default fiat.
        binding.chartViewAnalytic.setFiatCurrencySymbol(currency?.symbol)
        vm.setDefaultFiat()
    }

    private fun handleConnectionStateChange(networkState: Boolean) {
        binding.chartViewAnalytic.hideMarker()
        // The refresh container switches to offline mode exactly when networkState is false.
        binding.pullToRefreshAnalytics.offlineMode(!networkState)
    }

    private fun handleEmptyChartData(bundle: ChartBundleUi) {
        // hasData holds isChartEmpty, so true here means the chart is empty. The chart is then
        // hidden, and the empty container is shown with the bundle's title.
        val hasData = bundle.isChartEmpty
        binding.apply {
            chartViewAnalytic.visible(!hasData)
            flEmptyChartContainer.visible(hasData)
            if (hasData) {
                val titleResId = bundle.titleResIdEmptyChart
                tvEmptyChartTitle.setText(titleResId)
            }

        }
    }


    private fun getLocationChartOnScreen(): Int {
        val location = IntArray(2)
        binding.chartViewAnalytic.getLocationOnScreen(location)
        // getLocationOnScreen fills the array as x then y, so index 1 is the chart's top edge in
        // screen pixels.
        return location[1]
    }

    private fun updateCategoriesStatistic(currentInterval: TimeInterval) {
        // Updates the pager adapter's pages for the new interval; nothing happens if the adapter
        // has not been created.
        adapter?.updateTimeInterval(currentInterval)
    }


}
