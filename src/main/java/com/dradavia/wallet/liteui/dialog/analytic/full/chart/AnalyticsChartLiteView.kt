/*
 * Sets up the interactive analytics line chart with an x axis labelled by period, a dashed
 * vertical highlight line in the trend colour, and one marker that shows the touched value.
 * initChart runs at construction with no period, so the axis starts with no formatter and five
 * labels. setPeriod stores the period and runs initChart again, which keeps the existing marker
 * instead of creating a new one. The other public setters only pass their values on to that
 * marker.
 */
package com.dradavia.wallet.liteui.dialog.analytic.full.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.ui.custom.chart.doVibrationEffectOnBalanceChange
import com.dradavia.wallet.ui.custom.chart.interactive.InteractiveChart
import com.github.mikephil.charting.data.LineDataSet

/**
 * Chart view.
 */
class AnalyticsChartLiteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    InteractiveChart(context, attrs, defStyleAttr) {

    /**
     * Created once in initChart. Its callback reads defaultPeriod at call time, so a later
     * setPeriod still reaches it.
     */
    private var analyticMarkerView: AnalyticMarkerLiteView? = null
    private var defaultPeriod: Period? = null

    init {
        initChart()
    }

    companion object {
        private const val DEFAULT_COUNT_PERIODS = 5
    }

    /**
     * For example, DAY forces eight evenly spaced labels, and no period yet gives the default
     * five.
     */
    private fun getLabelCount() = when (defaultPeriod) {
        Period.HOUR -> DEFAULT_COUNT_PERIODS
        Period.DAY -> 8
        Period.WEEK -> 7
        Period.MONTH -> 6
        Period.YEAR -> 6
        else -> DEFAULT_COUNT_PERIODS
    }

    override fun initChart() {
        super.initChart()
        setTouchEnabled(true)
        if (analyticMarkerView == null) {
            analyticMarkerView = AnalyticMarkerLiteView(context, 0)
            analyticMarkerView?.let {
                it.onBalanceSelectedCallback = { balance ->
                    doVibrationEffectOnBalanceChange(balance, defaultPeriod ?: Period.WEEK, true)
                }
            }
        }
        with(xAxis) {
            isEnabled = true
            setDrawGridLines(false)
            setGridDashedLine(DashPathEffect(floatArrayOf(20f, 20f), 20F))
            gridColor = ContextCompat.getColor(context, R.color.white)
            setDrawGridLinesBehindData(false)
            // Stays null until setPeriod supplies a period.
            valueFormatter = defaultPeriod?.let { AnalyticsChartDateLiteFormatter(it) }
            setLabelCount(getLabelCount(), true)
            textColor = ContextCompat.getColor(context, R.color.cadet_grey)
            axisLineColor = Color.TRANSPARENT
            gridLineWidth = 1F
        }
        analyticMarkerView?.chartView = this
        marker = analyticMarkerView
    }

    fun setPeriod(period: Period) {
        defaultPeriod = period
        initChart()
    }

    override fun initDataSet(lineDataSet: LineDataSet) {
        super.initDataSet(lineDataSet)

        lineDataSet.apply {
            isHighlightEnabled = true
            setDrawHorizontalHighlightIndicator(false)
            highLightColor = ContextCompat.getColor(
                context,
                if (this@AnalyticsChartLiteView.isPositiveChart) R.color.jade else R.color.deep_carmine_pink
            )
            // Dashes 2 long with gaps of 4. DottedHighlighter reads this back as the path effect
            // for the highlight line.
            enableDashedHighlightLine(2F, 4F, 0F)
        }
        // The renderer is replaced each time a data set is set up, so DottedHighlighter draws the
        // highlight lines.
        renderer = DottedHighlighter(this, animator, viewPortHandler)
        val offset = getOffset()
        // Adds padding from the inherited offset: an offset of 40 gives 20 on the left, right and
        // bottom and 10 on top.
        extraLeftOffset = offset / 2
        extraRightOffset = offset / 2
        extraTopOffset = offset / 4
        extraBottomOffset = offset / 2
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Lifting the finger hides the marker and clears the highlight. Pressing down highlights
        // the touched point at once, without waiting for a drag. Every other action goes to the
        // base handling.
        return when (event?.action) {
            MotionEvent.ACTION_UP -> {
                analyticMarkerView?.hide()
                true
            }
            MotionEvent.ACTION_DOWN -> {
                // Returning false on ACTION_DOWN means Android does not deliver the rest of the
                // gesture to this view.
                if (!isHighlightPerTapEnabled) false
                else {
                    highlightValue(getHighlightByTouchPoint(event.x, event.y))
                    true
                }
            }
            else -> super.onTouchEvent(event)
        }
    }

    fun setCustomMarker(marker: AnalyticMarkerLitePopup) {
        analyticMarkerView?.setMarkerBubble(marker, this)
    }

    fun setFiatCurrencySymbol(symbol: String?) {
        analyticMarkerView?.fiatSymbol = symbol
    }

    fun setYLocation(location: Int) {
        analyticMarkerView?.yRootCoordinate = location
    }

    fun hideMarker() {
        analyticMarkerView?.hide()
    }

    fun setMarkerColor(isPositiveTrend: Boolean) {
        analyticMarkerView?.setMarkerColor(isPositiveTrend)
    }
}
