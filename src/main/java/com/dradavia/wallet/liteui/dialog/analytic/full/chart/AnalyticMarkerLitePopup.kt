/*
 * Draws the chart's marker bubble: a label with a direction arrow placed over the touched point.
 * initView inflates the layout into this view and caches the label and arrow. setCoordinates
 * centres the bubble horizontally on the marker and places it above the marker, using chartView's
 * y as the vertical offset. When the bubble would cross either screen edge, setCoordinates clamps
 * it inside and moves the arrow by the same amount, so the arrow keeps pointing at the marker.
 * setMarkerColor switches the bubble, the arrow and the text between a green set and a red set.
 */
package com.dradavia.wallet.liteui.dialog.analytic.full.chart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.helper.device.screenWidth

/**
 * [AnalyticMarkerLitePopup]
 * custom view that emulates the marker popup for the chart
 */
class AnalyticMarkerLitePopup : ConstraintLayout {

    /*
        marker popup attributes
     */
    private var labelTv: TextView? = null
    private var arrowDirectionIv: ImageView? = null

    /**
     * Read only for its y offset in setCoordinates, and a null value counts as 0.
     */
    var chartView: AnalyticsChartLiteView? = null

    @JvmOverloads
    constructor(context: Context) : super(context) {
        initView()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /*
        init popup view
     */
    private fun initView() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).apply {
            // Passing true for attachToRoot adds the inflated children to this view, so the
            // lookups below find them.
            inflate(R.layout.layout_analytic_marker_popup_lite, this@AnalyticMarkerLitePopup, true).apply {
                labelTv = findViewById(R.id.tvLabelBubble)
                arrowDirectionIv = findViewById(R.id.ivDirectionArrowBubble)
            }
        }
    }

    /*
        position popup on top of the circle marker
     */
    fun setCoordinates(
        xMarker: Float,
        yMarker: Float,
        markerWidth: Int,
        markerHeight: Int
    ) {
        // The integer halves truncate: with xMarker 100, width 80 and markerWidth 20, the result
        // is 100 - 40 + 10 = 70.
        val newMarkerX = xMarker - width / 2 + markerWidth / 2
        // The bubble's bottom edge sits a margin_8 gap above the top of the marker circle.
        val newMarkerY = (chartView?.y
            ?: 0f) + yMarker - markerHeight / 2 - measuredHeight - resources.getDimension(com.dradavia.wallet.R.dimen.margin_8)
        x = newMarkerX
        y = newMarkerY
        val center = width.toFloat() / 2
        // calculate new direction arrow x position
        var newDirectionArrowX = center - (arrowDirectionIv?.width ?: 0) / 2
        arrowDirectionIv?.x = newDirectionArrowX
        // check whether popup out of window bounds
        if (newMarkerX <= 0) {
            // pull popup to starting position
            x = 0f
            // For example, newMarkerX -15 snaps the bubble to 0 and moves the arrow from 35 to 20,
            // so the arrow still sits under the marker.
            arrowDirectionIv?.x = (arrowDirectionIv?.x ?: 0f) + newMarkerX
        } else if (newMarkerX + width >= screenWidth) {
            // pull popup to ending position
            x = (screenWidth - width).toFloat()
            // With screenWidth 400, width 80 and newMarkerX 340, x becomes 320 and the arrow moves
            // right by 20.
            arrowDirectionIv?.x = (arrowDirectionIv?.x ?: 0f) + (newMarkerX - x)
        }
        invalidate()
    }

    fun setLabel(labelAmount: String) {
        labelTv?.text = labelAmount
    }

    /**
     * True selects the green bubble, arrow and jade text, and false selects the red set with
     * deep_carmine_pink text.
     */
    fun setMarkerColor(isPositive: Boolean) {
        val bubbleBackground: Int
        val bubbleDirection: Int
        if (isPositive) {
            bubbleBackground = R.drawable.back_bubble_marker_chart_green_lite
            bubbleDirection = R.drawable.back_bubble_marker_direction_green_lite
            labelTv?.setTextColor(ContextCompat.getColor(context, com.dradavia.wallet.R.color.jade))
        } else {
            bubbleBackground = R.drawable.back_bubble_marker_chart_red_lite
            bubbleDirection = R.drawable.back_bubble_marker_direction_red_lite
            labelTv?.setTextColor(ContextCompat.getColor(context, com.dradavia.wallet.R.color.deep_carmine_pink))
        }
        labelTv?.setBackgroundResource(bubbleBackground)
        arrowDirectionIv?.setBackgroundResource(bubbleDirection)
    }
}
