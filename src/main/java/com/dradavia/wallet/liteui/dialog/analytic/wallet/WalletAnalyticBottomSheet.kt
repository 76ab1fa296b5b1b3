/*
 * A bottom sheet that shows a wallet analytics chart, a row of time intervals and a balance/market
 * switcher. onViewCreated reads the period, switcher source and currency from the arguments built
 * by args and passes them to the view model through setInitialData. addObservers subscribes to
 * view-model flows that fill the interval list, chart data, period, currency symbol, title,
 * switcher and loading state. Taps on an interval, refresh or the switcher go back to the view
 * model. An interval tap also writes the shared wallet period flow.
 */
package com.dradavia.wallet.liteui.dialog.analytic.wallet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.balance_switcher.SharedPeriod
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.custom.switcher.BalanceMarketSwitcher
import com.dradavia.wallet.liteui.databinding.BottomSheetWalletAnalyticBinding
import com.dradavia.wallet.liteui.dialog.analytic.full.intervals.TimeIntervalsAdapterLite
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.analytic.intervals.SpanningLinearLayoutManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Модальное окно аналитики кошелька с графиком и выбором периода
 */
internal class WalletAnalyticBottomSheet : ExpandableBottomSheet(R.layout.bottom_sheet_wallet_analytic) {

    private val vm: WalletAnalyticVm by viewModels()
    private val binding: BottomSheetWalletAnalyticBinding by viewBinding(BottomSheetWalletAnalyticBinding::bind)

    /**
     * Each branch shows exactly one of chart, progress indicator and empty placeholder and hides
     * the other two, so the three views never overlap.
     */
    private fun setViewState(state: ChartViewState) {
        when (state) {
            ChartViewState.Default -> {
                binding.analyticChartLite.seeing(true)
                binding.progressLoadChart.seeing(false)
                binding.flEmptyChartContainer.seeing(false)
            }

            ChartViewState.Empty -> {
                binding.analyticChartLite.seeing(false)
                binding.progressLoadChart.seeing(false)
                binding.flEmptyChartContainer.seeing(true)
            }

            ChartViewState.Progress -> {
                binding.analyticChartLite.seeing(false)
                binding.progressLoadChart.seeing(true)
                binding.flEmptyChartContainer.seeing(false)
            }
        }
    }

    private fun setVisibleSwitcher(isVisible: Boolean) {
        binding.balanceMarketSwitcher.visible(isVisible)
    }

    private fun updateTimeIntervalList(listTimeIntervals: List<TimeInterval>) {
        // A new adapter is built on every emission of the interval list instead of updating the
        // old one, and it receives a mutable copy of the list.
        binding.rvAnalyticsTimeIntervals.adapter = TimeIntervalsAdapterLite(
            listTimeIntervals.toMutableList(),
            object : TimeIntervalsAdapterLite.TimeIntervalCallback {
                // The chart period is changed at once, before the view model reacts. It is also
                // published to SharedPeriod.selectWalletPeriodFlow so that other collectors of
                // that flow see the same selection.
                override fun onIntervalClick(interval: TimeInterval) {
                    binding.analyticChartLite.setPeriod(interval.period)
                    SharedPeriod.selectWalletPeriodFlow.value = interval.period
                    vm.onClickTimeInterval(interval)
                }
            }
        )
        binding.rvAnalyticsTimeIntervals.layoutManager =
            SpanningLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    override fun addListeners() {
        binding.ivCloseAnalytic.setOnClickListener { dismiss() }
        // Besides asking the view model to reload, the tapped icon plays the rotate animation as
        // visual feedback.
        binding.ivRefresh.setOnClickListener {
            vm.onClickRefresh()
            it.startAnimation(AnimationUtils.loadAnimation(context, com.dradavia.wallet.R.anim.rotate))
        }
        binding.balanceMarketSwitcher.setOnSwitchChangeListener { switcher ->
            vm.switchType(switcher)
        }
    }

    override fun addObservers() {
        super.addObservers()
        // The first four collections here run for as long as lifecycleScope lives. The ones below
        // go through flowWithLifecycle, which by default collects only while the lifecycle is at
        // least STARTED.
        vm.timeInterval.onEach { updateTimeIntervalList(it) }.launchIn(lifecycleScope)
        vm.chartData.onEach {
            // The old marker is hidden before new data is set. Null data is drawn as an empty map.
            // The chart's current on-screen Y position is then passed along.
            binding.analyticChartLite.let { chart ->
                chart.hideMarker()
                chart.setChartData(it ?: emptyMap())
                chart.setYLocation(locationChartOnScreen)
            }
        }.launchIn(lifecycleScope)

        vm.chartPeriod.onEach {
            binding.analyticChartLite.setPeriod(it)
        }.launchIn(lifecycleScope)
        vm.fiatCurrencySymbol.onEach { binding.analyticChartLite.setFiatCurrencySymbol(it) }
            .launchIn(lifecycleScope)
        vm.manageSwitcherVisibleEvent.flowWithLifecycle(lifecycle).onEach {
            setVisibleSwitcher(it)
        }.launchIn(lifecycleScope)
        vm.headerTitle.flowWithLifecycle(lifecycle).onEach { binding.tvTitleSelectWallet.text = it }
            .launchIn(lifecycleScope)
        vm.manageSwitcherPositionEvent.flowWithLifecycle(lifecycle).onEach {
            binding.balanceMarketSwitcher.switchWithoutEvent(it)
        }.launchIn(lifecycleScope)
        // Null states are dropped, so the previous chart, progress or empty view stays visible
        // until a real state arrives.
        vm.chartState.flowWithLifecycle(lifecycle).filterNotNull().onEach {
            setViewState(it)
        }.launchIn(lifecycleScope)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The period uses a safe cast and may be null. The source and currency use hard casts, so
        // both must be present in the arguments or these lines throw.
        val period = arguments?.getSerializable(ARGS_PERIOD) as? Period
        val source = arguments?.getSerializable(ARGS_SOURCE) as BalanceMarketSwitcher.TypeSwitcher
        val currency = arguments?.getParcelable<CryptoCurrency>(ARGS_CURRENCY) as CryptoCurrency
        vm.setInitialData(period, source, currency)

        // Asking the parent not to intercept keeps drags on the chart from being taken by the
        // bottom sheet or scrolling parent. Returning true consumes every touch.
        binding.analyticChartLite.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            v.onTouchEvent(event)
            true
        }
        // The marker popup is attached only once the chart has been laid out with a non-zero
        // height. The listener then removes itself so the marker is set up only once.
        binding.analyticChartLite.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.analyticChartLite.height > 0f) {
                    binding.analyticChartLite.setCustomMarker(binding.analyticMarkerPopupLite)
                    binding.analyticChartLite.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        binding.progressLoadChart.setCirclesColor(
            ContextCompat.getColor(requireContext(), com.dradavia.wallet.R.color.jade)
        )
    }

    /**
     * Возвращает расположение графика на экрана
     */
    private val locationChartOnScreen: Int
        get() {
            // getLocationOnScreen fills the array with x and y in pixels. Index 1 is the top edge
            // of the chart on screen.
            val position = IntArray(2)
            binding.analyticChartLite.getLocationOnScreen(position)
            return position[1]
        }

    companion object {

        private const val ARGS_PERIOD = "ARGS_PERIOD"
        private const val ARGS_SOURCE = "ARGS_SOURCE"
        private const val ARGS_CURRENCY = "ARGS_CURRENCY"

        /**
         * Builds the arguments that onViewCreated reads back under the same keys. The period and
         * source are stored as Serializable and the currency as Parcelable.
         */
        fun args(
            period: Period,
            source: BalanceMarketSwitcher.TypeSwitcher,
            currency: CryptoCurrency?,
        ): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(ARGS_PERIOD, period)
            bundle.putSerializable(ARGS_SOURCE, source)
            bundle.putParcelable(ARGS_CURRENCY, currency)
            return bundle
        }
    }
}
