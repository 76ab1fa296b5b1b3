/*
 * Configures the dashboard line chart, which reports the user's selected point to outside code
 * through two callbacks. A finger-down finds the touched highlight and passes its x and y to
 * `onBalanceSelectedCallback`. The same callback is also wired to the chart's value-selected
 * listener, so selections from the base touch handling report through it too. A finger-up calls
 * the cancellation callback and hides the marker, which also clears the highlight.
 */
package com.dradavia.wallet.ui.custom.chart.interactive.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.content.ContextCompat

import com.dradavia.wallet.R
import com.dradavia.wallet.ui.custom.chart.interactive.InteractiveChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class DashboardChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : InteractiveChart(
    context, attrs, defStyleAttr
) {

    private var dashboardMarkerView: DashboardMarkerView? = null
    /**
     * Receives the highlighted point's x and y, or 0 for each one that has no highlight.
     */
    var onBalanceSelectedCallback: ((xPos: Float, yPos: Float) -> Unit)? = null
    var onBalanceSelectionCancelledCallback: (() -> Unit)? = null

    init {
        initChart()
    }

    /**
     * Creates the marker on demand if it is missing; normally `initChart` in `init` has already
     * made it.
     */
    val dashboardMarket: DashboardMarkerView
        get() {
            if (dashboardMarkerView == null) {
                dashboardMarkerView = DashboardMarkerView(context)
            }
            return dashboardMarkerView!!
        }

    override fun initChart() {
        super.initChart()
        isTouchEnabled = true
        // The null check means repeated `initChart` calls reuse the same marker instead of
        // replacing it.
        if (dashboardMarkerView == null) {
            dashboardMarkerView = DashboardMarkerView(context)
        }
        dashboardMarkerView?.chartView = this
        marker = dashboardMarkerView

        // Each `initChart` call replaces this listener. `onNothingSelected` does nothing, so
        // cancellation reaches outside code only through ACTION_UP.
        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                onBalanceSelectedCallback?.invoke(h?.x ?: 0F, h?.y ?: 0F)
            }

            override fun onNothingSelected() {}

        })
    }

    override fun initDataSet(lineDataSet: LineDataSet) {
        super.initDataSet(lineDataSet)
        lineDataSet.apply {
            lineWidth = 2f

            isHighlightEnabled = true // allow highlight for DataSet
            setDrawHorizontalHighlightIndicator(false)
            highLightColor =
                ContextCompat.getColor(context, R.color.light_silver)
            highlightLineWidth = 1f
            // Draws the highlight line as 20-pixel dashes with 15-pixel gaps, starting at phase 0.
            enableDashedHighlightLine(20f, 15f, 0f)
        }

        // Only the side offsets are widened, each to half of `getOffset()`; top and bottom stay as
        // the base chart sets them.
        val extraOffset = getOffset() / 2
        extraLeftOffset = extraOffset
        extraRightOffset = extraOffset
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!isHighlightPerTapEnabled) {
                    false
                } else {
                    val highlight = getHighlightByTouchPoint(event.x, event.y)
                    // With no highlight found, outside code is told (0, 0), while
                    // `highlightValue(null)` below clears the selection.
                    val xPos = highlight?.x ?: 0F
                    val yPos = highlight?.y ?: 0F
                    onBalanceSelectedCallback?.invoke(xPos, yPos)
                    highlightValue(highlight)
                    true
                }
            }
            MotionEvent.ACTION_UP -> {
                // Outside code is notified before the marker hides and clears the chart highlight.
                onBalanceSelectionCancelledCallback?.invoke()
                dashboardMarkerView?.hide()
                true
            }
            else -> {
                super.onTouchEvent(event)
            }
        }
    }

}
