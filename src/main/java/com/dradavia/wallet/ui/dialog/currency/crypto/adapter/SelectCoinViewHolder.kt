/*
 * Fills one coin row of the select-currency list: icon, title, price, the add and dropdown
 * controls, a progress spinner and the chart. The row's controls depend on whether the coin
 * already has wallets. If numWallet is above zero, the row is clickable and shows the dropdown
 * handle. Otherwise the row click is cleared and the plus button shows instead. A down-touch on
 * the dropdown handle asks the drag listener to start dragging this holder. Chart drawing is
 * handed to the base class's bindChart.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.CryptoChartData
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.ui.custom.chart.SelectCurrencyChartView
import com.dradavia.wallet.ui.dialog.currency.crypto.dialog.StartDragListener

class SelectCoinViewHolder(rootView: View) : SelectCurrencyViewHolderWithChart(rootView) {
    private val iconIv: ImageView = rootView.findViewById(R.id.ivProviderIcon)
    private val currencyTitle: TextView = rootView.findViewById(R.id.tvNameWallet)
    private val priceTv: TextView = rootView.findViewById(R.id.tvPrice)
    private val plusWallet: ImageView = rootView.findViewById(R.id.ivAddCurrency)
    private val dropdownView: ImageView = rootView.findViewById(R.id.ivDropdown)
    private val currencyChart = rootView.findViewById<SelectCurrencyChartView>(R.id.aChartViewItem)
    private val priceLabel = rootView.findViewById<TextView>(R.id.tvDiffLabel)
    private val priceArrowIv = rootView.findViewById<ImageView>(R.id.ivPriceArrow)
    private val emptyChartImageView = rootView.findViewById<ImageView>(R.id.ivChart)
    private val progress: ProgressBar = rootView.findViewById(R.id.progressCreateToken)

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    fun bind(
        currency: Currency,
        chartData: CryptoChartData?,
        price: FormattedResult,
        showProgress: Boolean,
        dragListener: StartDragListener,
        callbackClick: () -> Unit,
        callbackClickPlus: () -> Unit
    ) {
        iconIv.setImageResource(currency.title.getIconByTitleCurrency())
        currencyTitle.text = currency.title
        priceTv.text = price.formattedBase.value
        // Each branch sets both the row listener and both visibilities. This matters because the
        // holder can be re-bound to another coin, and clearing the listener with null stops a coin
        // without wallets from firing the previous coin's callback.
        if (currency.numWallet > 0) {
            itemView.setOnClickListener {
                callbackClick()
            }
            plusWallet.visibility = View.INVISIBLE
            dropdownView.visibility = View.VISIBLE
        } else {
            itemView.setOnClickListener(null)
            plusWallet.visibility = View.VISIBLE
            dropdownView.visibility = View.INVISIBLE
        }
        // The spinner is hidden before the check below so a re-bound row never keeps a spinner
        // when showProgress is false.
        progress.visible(false)

        // Progress overrides both branches above. For example, numWallet 2 with showProgress true
        // shows only the spinner, with neither the dropdown nor the plus.
        if (showProgress) {
            progress.visible(true)
            plusWallet.visibility = View.INVISIBLE
            dropdownView.visibility = View.INVISIBLE
        }

        plusWallet.setOnClickListener {
            callbackClickPlus()
            // The plus hides itself right after the callback, before any re-bind, so it cannot be
            // tapped twice.
            it.visible(false)
        }
        // Drag starts on the first down-touch, with no long press. Returning false leaves the
        // event unconsumed for other handlers.
        dropdownView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                dragListener.requestDrag(this)
            }
            false
        }

        bindChart(
            currencyChart,
            priceLabel,
            priceArrowIv,
            emptyChartImageView,
            chartData
        )
    }
}
