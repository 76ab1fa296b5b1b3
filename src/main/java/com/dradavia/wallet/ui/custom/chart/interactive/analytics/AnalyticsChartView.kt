/*
 * Configures an interactive line chart whose point highlight is shown through an analytics marker
 * view. `initChart` runs from `init` and again on every `setPeriod` call. It creates the marker
 * only once and reapplies the x-axis setup from the current period. That period sets the label
 * count and date formatter, and is also passed to the vibration callback. A finger-down highlights
 * the touched point and logs an analytics event, a finger-up hides the marker, and other touch
 * actions go to the base chart. The public setters pass their values to the marker held here.
 */
package com.dradavia.wallet.ui.custom.chart.interactive.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.content.ContextCompat

import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.AnalyticsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.ui.custom.chart.doVibrationEffectOnBalanceChange
import com.dradavia.wallet.ui.custom.chart.interactive.InteractiveChart
import com.github.mikephil.charting.data.LineDataSet

class AnalyticsChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : InteractiveChart(
    context, attrs, defStyleAttr
) {

    companion object {
        /**
         * Label count used when no period is set or the period is none of the four listed below.
         */
        private const val DEFAULT_COUNT_PERIODS = 5
    }

    private var analyticMarkerView: AnalyticMarkerView? = null

    private var defaultPeriod: Period? = null

    /**
     * Derived from the current period, so for example YEAR gives 6 labels and a null period gives
     * 5.
     */
    private val labelCount: Int
        get() {
            return defaultPeriod?.let {
                when (it) {
                    Period.DAY -> 8
                    Period.WEEK -> 7
                    Period.MONTH -> 6
                    Period.YEAR -> 6
                    else -> DEFAULT_COUNT_PERIODS
                }
            } ?: DEFAULT_COUNT_PERIODS
        }

    /**
     * At this point `defaultPeriod` is still null, so the axis starts with no value formatter and
     * 5 labels until `setPeriod` is called.
     */
    init {
        initChart()
    }

    fun hideMarker() {
        analyticMarkerView?.hide()
    }

    override fun initChart() {
        super.initChart()

        isTouchEnabled = true
        // The null check keeps one marker across repeated `initChart` calls, so its bubble,
        // symbol, colour and y location settings survive a period change.
        if (analyticMarkerView == null) {
            analyticMarkerView = AnalyticMarkerView(context, 0)
            // Falls back to WEEK for the vibration effect while no period has been set.
            analyticMarkerView?.onBalanceSelectedCallback = { value ->
                doVibrationEffectOnBalanceChange(value, defaultPeriod ?: Period.WEEK, true)
            }
        }

        xAxis.apply {
            setEnabled(true)
            setDrawGridLines(true)
            setGridDashedLine(DashPathEffect(floatArrayOf(20f, 20f), 20f))
            gridColor = ContextCompat.getColor(context, R.color.white)
            setDrawGridLinesBehindData(false)
            // This becomes null when no period is set, which leaves the axis without this date
            // formatter.
            valueFormatter = defaultPeriod?.let { AnalyticsChartDateFormatter(dateInterval = it) }
            setCenterAxisLabels(false)
            // Passing true forces exactly this many evenly spaced labels, for example 8 for DAY.
            setLabelCount(labelCount, true)
            textColor = ContextCompat.getColor(context, R.color.black_alpha_26)
            axisLineColor = Color.TRANSPARENT
            gridLineWidth = 1f
        }

        // The marker gets a reference back to this chart before it is installed as the chart's
        // marker.
        analyticMarkerView?.chartView = this
        marker = analyticMarkerView
    }

    override fun initDataSet(lineDataSet: LineDataSet) {
        super.initDataSet(lineDataSet)
        lineDataSet.apply {
            isHighlightEnabled = true // allow highlight for DataSet
            setDrawHorizontalHighlightIndicator(false)
            highLightColor =
                Color.WHITE
        }

        // All extra offsets come from `getOffset()`: an offset of 40 gives 20 left, right and
        // bottom, and 10 on top.
        val extraOffset = getOffset() / 2
        extraLeftOffset = extraOffset
        extraRightOffset = extraOffset
        extraTopOffset = (getOffset() / 4)
        extraBottomOffset = extraOffset
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event has no action, so it falls through to the base handler.
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Logged on every finger-down, even when tap highlighting is turned off.
                trackAnalyticsEvent(AnalyticsEvents.ANALYTICS_CHOOSING_POINT_ON_CHART.value)
                // Returning false on ACTION_DOWN tells Android the gesture is not consumed, so
                // this view gets no further events for it.
                if (!isHighlightPerTapEnabled) {
                    false
                } else {
                    // The highlight may be null when no point is near, and highlighting null
                    // clears any current selection.
                    val highlight = getHighlightByTouchPoint(event.x, event.y)
                    highlightValue(highlight)
                    true
                }
            }
            MotionEvent.ACTION_UP -> {
                analyticMarkerView?.hide()
                true
            }
            else -> {
                super.onTouchEvent(event)
            }
        }
    }

    fun setCustomMarker(marker: AnalyticMarkerPopup) {
        analyticMarkerView?.setMarkerBubble(marker, this)
    }

    fun setFiatCurrencySymbol(symbol: String?) {
        analyticMarkerView?.fiatSymbol = symbol
    }

    fun setMarkerColor(isPositiveTrend: Boolean) {
        analyticMarkerView?.setMarkerColor(isPositiveTrend)
    }

    /**
     * Storing the period alone does nothing visible; `initChart` must run again to rebuild the
     * label count and formatter.
     */
    fun setPeriod(period: Period) {
        defaultPeriod = period
        initChart()
    }

    fun setYLocation(location: Int) {
        analyticMarkerView?.yRootCoordinate = location
    }
}
