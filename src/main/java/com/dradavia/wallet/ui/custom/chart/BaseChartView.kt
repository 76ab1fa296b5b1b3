/*
 * Draws a single smoothed, filled line with MPAndroidChart, with axes, legend, description,
 * scaling and highlighting turned off, for subclasses to specialise. initChart builds chart data
 * holding one empty data set styled by initDataSet, and it must run before setChartData, which
 * casts that data to LineData; the constructors here don't call it. setChartDataBalance turns
 * balance points into plain x-to-y values and hands them to setChartData, which refills the data
 * set and redraws. isPositiveChart switches the fill and line colour between green and red.
 */
package com.dradavia.wallet.ui.custom.chart

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dradavia.wallet.R
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.util.chart.ChartBalanceAmountPoint
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

abstract class BaseChartView : LineChart {

    /**
     * Last map handed to setChartData; a subclass that transforms values before calling super
     * leaves the transformed map here.
     */
    private var chartData: Map<Double, Double>? = null
    /**
     * Balance points by timestamp from setChartDataBalance; while set, setChartData re-keys them
     * to its own x values.
     */
    private var balanceChartData: Map<Double, ChartBalanceAmountPoint>? = null

    constructor (context: Context): this(context, null)
    constructor (context: Context, attrs: AttributeSet? = null): this(context, attrs, 0)
    constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Colours change only on assignment, so until then the data set keeps the green styling from
     * initDataSet despite the false default; the setter doesn't redraw by itself.
     */
    var isPositiveChart: Boolean = false
        set(value) {
            field = value
            onChartAppearanceChanged()
        }

    open fun getOffset(): Float = resources.getDimension(R.dimen.margin_chart_view)

    open fun initChart() {
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setEnabled(false)
        axisLeft.setEnabled(false)
        axisRight.setEnabled(false)
        description.setEnabled(false)
        setScaleEnabled(false)
        isAutoScaleMinMaxEnabled = true
        legend.isEnabled = false
        setMinOffset(0f)
        // One empty data set, which getDataSet reads back at index 0.
        data = LineData(createDataSet())
    }

    private fun createDataSet(): LineDataSet {
        return LineDataSet(ArrayList<Entry>(), "").apply { initDataSet(this) }
    }

    open fun initDataSet(lineDataSet: LineDataSet) {
        lineDataSet.apply {
            setDrawFilled(true)
            setDrawCircles(false)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            color = ContextCompat.getColor(context, R.color.jade)
            fillDrawable = getPositiveFillDrawable()
            setDrawValues(false)
            setHighlightEnabled(false)
            lineWidth = resources.getDimension(R.dimen.width_chart_line)
        }
    }

    /**
     * One Entry per map entry in the map's iteration order, with both doubles narrowed to Float.
     */
    open fun prepareEntries(chartData: Map<Double, Double>): List<Entry> =
        ArrayList<Entry>(chartData.entries.size).apply {
            chartData.forEach { (xValue, yValue) -> add(Entry(xValue.toFloat(), yValue.toFloat())) }
        }

    /**
     * Null when there is no set at index 0 or it isn't a LineDataSet; the cast of data fails if
     * initChart hasn't set it.
     */
    private fun getDataSet() = (data as LineData).dataSets.getOrNull(0) as? LineDataSet

    open fun setChartData(chartData: Map<Double, Double>) {
        this.chartData = chartData
        getDataSet()?.apply {
            // Old entries are cleared so the set holds exactly the new points; the set's notify
            // refreshes its bounds before the data-level and chart-level notifies below.
            clear()
            prepareEntries(chartData).forEach { entry -> addEntry(entry) }
            notifyDataSetChanged()
        }

        // Re-key the balance points with the x values of the new chart data
        this.balanceChartData?.apply {
            // zip pairs by iteration order and stops at the shorter side: keys 1.0, 2.0 with
            // points a, b, c give 1.0 to a and 2.0 to b.
            balanceChartData = chartData.keys.zip(balanceChartData?.values ?: return).toMap()
        }

        (data as LineData).notifyDataChanged()
        notifyDataSetChanged()

        // Redraw is scheduled only after the chart has recomputed its axes and offsets.
        invalidate()
    }

    fun setChartDataBalance(chartData: Map<Double, ChartBalanceAmountPoint>) {
        balanceChartData = chartData
        val timeStamps = chartData.keys.toTypedArray()
        val isFiatCurrencyPrimary = CurrencyManager.newInstance().isFiatBalancePrimary()
        // A market price wins. Otherwise fiat is used when fiat is primary or for the total
        // balance, else crypto. Balances are paired with their timestamps first, then points
        // whose value is null are dropped.
        val balances: Array<Double?> = balanceChartData?.values?.map {
            when {
                it.marketPrice != null -> it.marketPrice
                isFiatCurrencyPrimary || it.isTotalBalance -> it.fiatBalance
                else -> it.cryptoBalance
            }
        }?.toTypedArray() ?: return
        // Keys and balances come from the same map, so each timestamp meets its own value; null
        // balances are dropped, e.g. 5.0, null, 7.0 at t1, t2, t3 leave t1 and t3.
        val currencyChartPairs: Map<Double, Double> = timeStamps.zip(balances)
            .mapNotNull { (timeStamp, balance) -> balance?.let { timeStamp to it } }.toMap()
        // Virtual dispatch means a subclass override of setChartData applies here too.
        setChartData(currencyChartPairs)
    }

    private fun getDrawable(@DrawableRes resId: Int): Drawable? {
        return ContextCompat.getDrawable(context, resId)
    }

    private fun getPositiveFillDrawable(): Drawable? {
        return getDrawable(R.drawable.bg_chart_green_gradient)
    }

    private fun getNegativeFillDrawable(): Drawable? {
        return getDrawable(R.drawable.bg_chart_red_gradient)
    }

    /**
     * Touches only the first data set; with none it does nothing.
     */
    private fun onChartAppearanceChanged() {
        getDataSet()?.apply {
            if (isPositiveChart) {
                fillDrawable = getPositiveFillDrawable()
                color = ContextCompat.getColor(context, R.color.jade)
            } else {
                fillDrawable = getNegativeFillDrawable()
                color = ContextCompat.getColor(context, R.color.deep_carmine_pink)
            }
        }
    }

}
