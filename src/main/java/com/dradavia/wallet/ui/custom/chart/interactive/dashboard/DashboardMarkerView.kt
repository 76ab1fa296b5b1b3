/*
 * Marker view drawn over the dashboard chart, inflated from its own layout and centred on the
 * highlighted point. `hide` clears the chart's highlight and makes the view invisible.
 * `setMarkerColor` swaps the marker's background drawable for a positive or negative trend.
 */
package com.dradavia.wallet.ui.custom.chart.interactive.dashboard

import android.annotation.SuppressLint
import android.content.Context

import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.ViewDashboardChartMarkerBinding
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.utils.MPPointF

@SuppressLint("ViewConstructor")
class DashboardMarkerView(context: Context?) :
    MarkerView(context, R.layout.view_dashboard_chart_marker) {
    private val binding: ViewDashboardChartMarkerBinding by viewBinding(ViewDashboardChartMarkerBinding::bind)

    override fun getOffset(): MPPointF {
        // Half the width and height, negated, centres the marker on the point: a 100×40 marker
        // gives (-50, -20).
        return MPPointF(-(width / 2).toFloat(), -height.toFloat() / 2)
    }


    /**
     * The point is ignored, so the same centring offset is used wherever the marker is drawn.
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        return offset
    }

    fun hide() {
        val chart = chartView
        // When no chart is attached, only the visibility changes.
        chart?.highlightValue(null)
        isVisible = false
    }

    fun setMarkerColor(isPositiveChart: Boolean) {
        if (isPositiveChart)
            binding.markerView.setBackgroundResource(R.drawable.dashboard_marker)
        else
            binding.markerView.setBackgroundResource(R.drawable.dashboard_marker_red)
    }
}
