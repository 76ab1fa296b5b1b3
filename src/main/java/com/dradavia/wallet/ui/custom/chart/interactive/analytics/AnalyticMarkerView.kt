package com.dradavia.wallet.ui.custom.chart.interactive.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

/**
 * Built only in code with a row coordinate, so it has no XML constructors.
 */
@SuppressLint("ViewConstructor")
class AnalyticMarkerView(
    context: Context?,
    var yRootCoordinate: Int
) : MarkerView(context, R.layout.marker_chart) {

    var onBalanceSelectedCallback: ((balance: Float) -> Unit)? = null

    /**
     *
     * The FullScreen Popup container
     *
     */
    private var popup: AnalyticMarkerPopup? = null

    /**
     *
     * If the marker start position, or its, updates
     * is indicated
     *
     */
    private var isStartPositionIndicated = false

    var fiatSymbol: String? = ""

    private var viewTreeObserverPopupListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private fun setLabelAmount(label: String) {
        if (fiatSymbol.isNullOrBlank()) {
            // With no symbol set, the label takes the default fiat currency's symbol, or none if
            // there is no default.
            execute({ FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: "" }) {
                popup?.setLabel(it + label)
            }
        } else popup?.setLabel(fiatSymbol!! + label)
    }

    override fun getOffset(): MPPointF {
        // Centres the marker on the point. A 40x40 marker gives (-20, -20).
        return MPPointF((-(width / 2)).toFloat(), (-(height / 2.0)).toFloat())
    }

    /**
     * @param posX x coordinate of the point, to which the marker is
     * to be drawn
     * @param posY y coordinate of the point, to which the marker is
     * to be drawn
     * @return the marker offset
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        // position the popup once it has been laid out
        if (isStartPositionIndicated.not()) {
            // Runs once. Before the popup is laid out its size is zero, so a deferred pass places
            // it once it has a real width and height.
            isStartPositionIndicated = true
            if (viewTreeObserverPopupListener == null) {
                viewTreeObserverPopupListener = ViewTreeObserver.OnGlobalLayoutListener {

                    if ((popup?.measuredWidth ?: 0) > 0 && (popup?.measuredHeight
                            ?: 0) > 0
                    ) {
                        popup?.setCoordinates(
                            posX,
                            posY
                        )
                        // Removed after the first placement because posX and posY are fixed from
                        // the first call. Later layouts would otherwise snap the popup back to
                        // that point.
                        popup?.viewTreeObserver?.removeOnGlobalLayoutListener(
                            viewTreeObserverPopupListener
                        )
                    }
                }
            }

            popup?.viewTreeObserver?.addOnGlobalLayoutListener(viewTreeObserverPopupListener)
        }


        popup?.visibility = View.VISIBLE
        // Repositions the popup on every draw to follow the highlighted point.
        popup?.setCoordinates(posX, posY)

        return offset
    }

    fun hide() {
        // Clearing the highlight stops the chart from drawing this marker again.
        chartView?.highlightValue(null)
        visibility = View.GONE
        popup?.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        // The popup lives outside this view, so it would stay visible after detach unless hidden
        // here.
        popup?.visibility = View.GONE
        super.onDetachedFromWindow()
    }


    @SuppressLint("SetTextI18n")
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        super.refreshContent(e, highlight)
        // A null entry leaves the label unchanged and skips the callback.
        e ?: return

        val labelAmount = e.y.toDouble().toFiatAmountString()
        onBalanceSelectedCallback?.invoke(e.y)
        setLabelAmount(labelAmount)
    }

    /**
     *
     * Attaches the popup bubble to this marker and links it to the chart
     *
     */
    fun setMarkerBubble(markerPopup: AnalyticMarkerPopup, chart: AnalyticsChartView) {
        popup = markerPopup
        // setCoordinates dereferences chartView, so this link must exist before the first draw.
        markerPopup.chartView = chart
        // The marker is drawn by the chart and never attached itself, so the popup follows the chart.
        chart.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                popup?.visibility = View.GONE
            }
        })
    }

    fun setMarkerColor(isPositive: Boolean) {
        val markerDrawableId =
            if (isPositive) R.drawable.analytics_marker_green else R.drawable.analytics_marker_red
        findViewById<ImageView>(R.id.ivMarkerDrawable).setImageResource(markerDrawableId)
        popup?.setMarkerColor(isPositive)
    }

}
