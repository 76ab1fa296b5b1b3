/*
 * Draws the highlight dot for the touched chart point and drives a separate popup that shows its
 * value. When a point is highlighted, the chart calls refreshContent, which reports the raw y
 * value through onBalanceSelectedCallback and sends a label prefixed with the currency symbol to
 * the popup. The chart then calls getOffsetForDrawingAtPoint, which shows the popup and places it
 * at that point. Every popup call does nothing until setMarkerBubble supplies the popup, and hide
 * clears the chart's highlight and hides both views.
 */
package com.dradavia.wallet.liteui.dialog.analytic.full.chart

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
 * View custom marker.
 */
@SuppressLint("ViewConstructor")
class AnalyticMarkerLiteView(context: Context?, var yRootCoordinate: Int) :
    MarkerView(context, R.layout.marker_chart) {

    private var popup: AnalyticMarkerLitePopup? = null
    private var viewTreeObserverPopupListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Set on the first draw, so the layout listener is added to the popup only once.
     */
    private var isStartPositionIndicated = false
    var fiatSymbol: String? = ""

    var onBalanceSelectedCallback: ((Float) -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        super.refreshContent(e, highlight)
        // With a null entry, only the base refresh runs, so neither the callback nor the label is
        // updated.
        e ?: return
        val amount = e.y.toDouble().toFiatAmountString()
        onBalanceSelectedCallback?.let { it(e.y) }
        setLabelAmount(amount)
    }

    private fun setLabelAmount(amount: String) {
        // A null or blank symbol, including the initial empty string, takes the lookup path.
        if (fiatSymbol.isNullOrBlank()) {
            // No symbol set yet: load the default fiat currency symbol first
            execute({ FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: "" }) { symbol ->
                popup?.setLabel("$symbol$amount")
            }
        } else {
            popup?.setLabel("$fiatSymbol$amount")
        }
    }

    override fun getOffset(): MPPointF {
        // Centres the marker on the point: a view 40 wide and 24 high gives an offset of (-20,
        // -12).
        return MPPointF(-(width / 2).toFloat(), -height / 2.0F)
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        // On the first draw the popup may not be measured yet. A one-shot layout listener
        // therefore places it again once it has a non-zero size, then removes itself. It keeps the
        // posX and posY from that first call.
        if (!isStartPositionIndicated) {
            isStartPositionIndicated = true
            if (viewTreeObserverPopupListener == null) {
                viewTreeObserverPopupListener = ViewTreeObserver.OnGlobalLayoutListener {
                    if ((popup?.measuredWidth ?: 0) > 0 && (popup?.measuredHeight ?: 0) > 0) {
                        popup?.setCoordinates(posX, posY, width, height)
                        popup?.viewTreeObserver?.removeOnGlobalLayoutListener(
                            viewTreeObserverPopupListener
                        )
                    }
                }
            }
            popup?.viewTreeObserver?.addOnGlobalLayoutListener(
                viewTreeObserverPopupListener
            )
        }
        popup?.visibility = View.VISIBLE
        popup?.setCoordinates(posX, posY, width, height)
        // Returns the plain centring offset, with no clamping to the chart bounds.
        return offset
    }

    fun hide() {
        // Clearing the highlight stops the chart from drawing this marker.
        chartView?.highlightValue(null)
        visibility = GONE
        popup?.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        popup?.visibility = View.GONE
        super.onDetachedFromWindow()
    }

    fun setMarkerBubble(
        markerPopup: AnalyticMarkerLitePopup,
        chart: AnalyticsChartLiteView
    ) {
        popup = markerPopup
        popup?.chartView = chart
        // The marker is drawn by the chart and never attached itself, so the popup follows the
        // chart.
        chart.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                popup?.visibility = View.GONE
            }
        })
    }

    fun setMarkerColor(isPositive: Boolean) {
        // The popup half of this update applies only after setMarkerBubble has supplied the popup.
        findViewById<ImageView>(R.id.ivMarkerDrawable)
            .setImageResource(
                if (isPositive) R.drawable.analytics_marker_green else R.drawable.analytics_marker_red
            )
        popup?.setMarkerColor(isPositive)
    }
}
