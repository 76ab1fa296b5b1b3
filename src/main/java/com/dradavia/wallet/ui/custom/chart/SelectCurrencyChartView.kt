/*
 * Squeezes the line into the upper part of the chart: each y value passed to setChartData is
 * rescaled into 0.4 to 1.0 before the base class sees it, while both y axes are pinned to 0 to 1.
 * The constructors call initChart, so the view accepts data once built.
 */
package com.dradavia.wallet.ui.custom.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.data.LineDataSet

class SelectCurrencyChartView : BaseChartView {

    companion object {

        /**
         * Fraction of the chart height by which the line is shifted up
         * */
        private const val CHART_LINE_Y_SHIFT = 0.4
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The base constructors don't call it, and setChartData needs the data it creates.
        initChart()
    }

    /**
     * Linear rescale: the minimum maps to 0.4, the maximum to 1.0; for y values 10, 15, 20, 15
     * gives (15-10)/(20-10)*0.6+0.4 = 0.7. Equal y values all become 0.4, an empty map is returned
     * as is, and x keys keep their order.
     */
    private fun normalizeChartHeight(coordinates: Map<Double, Double>): Map<Double, Double> {
        val adjustedCoordinates = mutableMapOf<Double, Double>()
        val minCoordinatesHeight = coordinates.entries
            .fold(null as Double?, { minValue, coordinateHeight ->
                if (minValue == null) coordinateHeight.value
                else minOf(minValue, coordinateHeight.value)
            }
            )
            ?: return coordinates
        val maxCoordinatesHeight = coordinates.entries
            .fold(null as Double?, { maxValue, coordinateHeight ->
                if (maxValue == null) coordinateHeight.value
                else maxOf(maxValue, coordinateHeight.value)
            }
            )
            ?: return coordinates

        coordinates.entries
            .forEach { (x, y) ->
                val coordinateAdjustedHeight =
                    ((if (maxCoordinatesHeight == minCoordinatesHeight) 0.0 else ((y - minCoordinatesHeight) / (maxCoordinatesHeight - minCoordinatesHeight))) * (1 - CHART_LINE_Y_SHIFT)) + CHART_LINE_Y_SHIFT
                adjustedCoordinates.put(x, coordinateAdjustedHeight)
            }

        return adjustedCoordinates
    }

    override fun initChart() {
        super.initChart()
        // The fixed 0 to 1 range matches the normalised output, so the 0.4 lift stays visible.
        axisLeft.axisMinimum = 0f
        axisLeft.axisMaximum = 1f
        axisRight.axisMinimum = 0f
        axisRight.axisMaximum = 1f
    }

    override fun initDataSet(lineDataSet: LineDataSet) {
        super.initDataSet(lineDataSet)
        lineDataSet.lineWidth = 1f
    }

    override fun setChartData(chartData: Map<Double, Double>) {
        // setChartDataBalance also lands here, so balance values are normalised too.
        super.setChartData(normalizeChartHeight(chartData))
    }
}
