/*
 * Shows a bottom sheet with an analytic chart and a row of selectable time intervals, both fed by
 * AnalyticBottomSheetVm. onViewCreated hands the Period from the arguments to the view model.
 * addObservers collects four view-model flows in lifecycleScope and pushes each value into the
 * chart or the interval list. Picking an interval updates both the view model and the shared
 * dashboard period.
 */
package com.dradavia.wallet.liteui.dialog.analytic.full

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.balance_switcher.SharedPeriod
import com.dradavia.wallet.liteui.databinding.BottomSheetAnalyticBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.analytic.full.intervals.TimeIntervalsAdapterLite
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.ui.analytic.intervals.SpanningLinearLayoutManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AnalyticBottomSheetDialog : BaseBottomSheetDialog(R.layout.bottom_sheet_analytic) {
    companion object {

        private const val ARGS_PERIOD = "ARGS_PERIOD"

        /**
         * Stored as a Serializable under ARGS_PERIOD, the key onViewCreated reads it back from.
         */
        fun args(period: Period): Bundle = Bundle().apply {
            putSerializable(ARGS_PERIOD, period)
        }
    }

    private val vm: AnalyticBottomSheetVm by viewModels()

    private val binding by viewBinding(BottomSheetAnalyticBinding::bind)

    /**
     * getLocationOnScreen fills the array as x then y, so index 1 is the chart's top edge in
     * screen pixels, e.g. 640 when it starts 640 px below the screen top.
     */
    private fun getLocationChartOnScreen(): Int  {
        val location = IntArray(2)
        binding.analyticChartLite.getLocationOnScreen(location)
        return location[1]
    }

    /**
     * Each emission builds a fresh adapter and layout manager from a mutable copy of the list,
     * replacing whatever was shown before.
     */
    private fun updateTimeIntervalList(listTimeIntervals: List<TimeInterval>) {
        binding.rvAnalyticsTimeIntervals.adapter =
            TimeIntervalsAdapterLite(listTimeIntervals.toMutableList(), object : TimeIntervalsAdapterLite.TimeIntervalCallback {
                override fun onIntervalClick(interval: TimeInterval) {
                    vm.onClickTimeInterval(interval)
                    // Writing the shared value as well carries the chosen period over to the
                    // dashboard.
                    SharedPeriod.selectedPeriodDashboard.value = interval.period
                }
            })
        binding.rvAnalyticsTimeIntervals.layoutManager = SpanningLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    override fun addListeners() {
        binding.ivCloseAnalytic.setOnClickListener { dismiss() }
        binding.ivRefresh.setOnClickListener {
            vm.onClickRefresh()
            // The rotation restarts on every tap and is not tied to when the refresh finishes.
            it.startAnimation(AnimationUtils.loadAnimation(context, com.dradavia.wallet.R.anim.rotate))
        }
    }

    override fun addObservers() {
        super.addObservers()

        vm.timeInterval.onEach { list -> updateTimeIntervalList(list) }.launchIn(lifecycleScope)

        vm.chartData
            .onEach { data -> binding.analyticChartLite.apply {
                hideMarker()
                setChartData(data)
                // The screen Y is passed only after the new data has been set.
                setYLocation(getLocationChartOnScreen())
            }}
            .launchIn(lifecycleScope)

        vm.chartPeriod.onEach { data -> binding.analyticChartLite.setPeriod(data) }.launchIn(lifecycleScope)

        vm.fiatCurrencySymbol.onEach { data -> binding.analyticChartLite.setFiatCurrencySymbol(data) }.launchIn(lifecycleScope)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast yields null when the argument is missing or not a Period.
        vm.setPeriod(arguments?.getSerializable(ARGS_PERIOD) as? Period)

        // Keep the parent from intercepting gestures on the chart
        binding.analyticChartLite.setOnTouchListener { view, motionEvent ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            view.onTouchEvent(motionEvent)
            // Returning true consumes every touch once the chart has handled it.
            true
        }

        // Attach the marker once the chart has been laid out
        binding.analyticChartLite.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Passes that leave the chart at zero height are skipped; the first with a real
                // height sets the marker and removes the listener.
                if (binding.analyticChartLite.height > 0) {
                    binding.analyticChartLite.setCustomMarker(binding.analyticMarkerPopupLite)
                    binding.analyticChartLite.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

    }
}
