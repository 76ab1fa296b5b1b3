/*
 * Shows a bubble with a text label and a direction arrow above a point on a chart, inflated from a
 * layout at construction. The owner must set chartView before calling setCoordinates, which reads
 * it with a non-null assertion. setCoordinates centres the bubble on the point and clamps it to
 * the screen edges, then shifts the arrow so it still points at the marker.
 */
package com.dradavia.wallet.ui.custom.chart.interactive.analytics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.device.getScreenWidth

class AnalyticMarkerPopup : ConstraintLayout {

    var chartView: AnalyticsChartView? = null

    private var labelTv: TextView? = null
    private var arrowDirectionIv: ImageView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    companion object {
        private const val MARGIN_MARKER_BUBBLE_POINT = 50
    }

    /**
     * Returns the chart's top edge in screen coordinates, or 0 when chartView is null because the
     * array keeps its zeros.
     */
    private fun getYCoordinateLocationOnScreenView(): Int {
        val location = IntArray(2)
        chartView?.getLocationOnScreen(location)
        return location[1]
    }

    private fun initView() {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.layout_analytic_marker_popup, this, true)

        labelTv = view.findViewById(R.id.tvLabelBubble)
        arrowDirectionIv = view.findViewById(R.id.ivDirectionArrowBubble)
    }

    fun setCoordinates(xMarker: Float, yMarker: Float) {

        // calculate the new bubble marker position
        val xCoordinateWithHalfBubbleWidth = xMarker - width / 2

        // Puts the bubble's bottom 50 px above the marker. For example, yMarker 300, chart y 0,
        // height 80 and chart screen top 200 give 300 - 0 - 80 - 50 + 200 = 370.
        y =
            yMarker - chartView!!.y - height - MARGIN_MARKER_BUBBLE_POINT + getYCoordinateLocationOnScreenView()


        // Centres the arrow in the bubble first, so the edge branches only shift it from there.
        val xDirectionPointDraw = width.toFloat() / 2 - (arrowDirectionIv?.width ?: 0) / 2
        arrowDirectionIv?.x = xDirectionPointDraw
        when {
            xCoordinateWithHalfBubbleWidth <= 0 -> {
                // bubble would start before the LEFT edge of the screen
                x = 0f

                // shift the arrow by the amount the bubble was moved
                arrowDirectionIv?.run {
                    // The offset is zero or negative here, so the arrow moves left by the clamped
                    // amount. A marker at x 20 with width 100 gives -30, and the arrow moves 30 px
                    // left.
                    x += xCoordinateWithHalfBubbleWidth
                }
            }

            xCoordinateWithHalfBubbleWidth + width >= getScreenWidth() -> {
                // bubble would end past the RIGHT edge of the screen

                x = (getScreenWidth() - width).toFloat()

                // shift the arrow by the amount the bubble was moved
                arrowDirectionIv?.run {
                    // Adds the gap between the unclamped start and the clamped bubble x, which is
                    // negative, so the arrow moves right toward the marker.
                    x =
                        xCoordinateWithHalfBubbleWidth - this@AnalyticMarkerPopup.x + x
                }
            }

            else -> {

                x = xCoordinateWithHalfBubbleWidth
            }
        }

        invalidate()

    }

    fun setLabel(labelAmount: String) {
        labelTv?.text = labelAmount
    }

    fun setMarkerColor(isPositive: Boolean) {
        val bubbleLabelDrawable =
            if (isPositive) R.drawable.back_bubble_marker_chart_green else R.drawable.back_bubble_marker_chart_red
        val bubbleArrowDrawable =
            if (isPositive) R.drawable.back_bubble_marker_direction_green else R.drawable.back_bubble_marker_direction_red
        labelTv?.setBackgroundResource(bubbleLabelDrawable)
        arrowDirectionIv?.setBackgroundResource(bubbleArrowDrawable)
    }

}
