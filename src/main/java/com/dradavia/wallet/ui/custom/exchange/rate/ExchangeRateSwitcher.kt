/*
 * Shows the chosen exchange rate as a clickable title and reports clicks to a listener. A
 * controller built with this view decides whether the dropdown marker shows. It also maps the
 * shown title back to a rate id and type, so the text written by setTitle decides what
 * selectedRateId and selectedRateType return.
 */
package com.dradavia.wallet.ui.custom.exchange.rate

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType

class ExchangeRateSwitcher @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val controller = ExchangeRateSwitcherController(this)

    init {
        inflate(context, layout, this)
        bind()
        // The whole view is the click target, and the listener is read at click time, so it can be
        // set after construction.
        setOnClickListener {
            listener?.onClickExchangeRate()
        }
        handleDropdownMarker()
    }

    private fun bind() {
        tvTitle = findViewById(R.id.tvTitle)
        dropdownMarker = findViewById(R.id.dropdownMarker)
    }

    private var dropdownMarker: ImageView? = null

    private fun handleDropdownMarker() {
        dropdownMarker?.let {
            it.visible(controller.isShowDropdownMarker())
        }
    }

    interface OnExchangeRateEventListener {
        fun onClickExchangeRate()
    }

    var listener: OnExchangeRateEventListener? = null
    private lateinit var tvTitle: TextView

    val selectedRateId: Int
        get() = controller.getSelectedItemId(tvTitle.text.toString())

    val selectedRateType: ExchangeRateObjType
        get() = controller.getSelectedItem(tvTitle.text.toString())

    /**
     * This only passes the id to the controller, and the shown title is not changed here.
     */
    fun setRate(rateId: Int) {
        controller.setRateId(rateId)
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    companion object {
        private val layout = R.layout.layout_exchnage_rate
    }
}
