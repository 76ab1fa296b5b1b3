/*
 * Binds one currency row. It fills the radio button, flag and title from the model, and shows the
 * row's spinner before it reports a tap to the handler.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.web.currency.CurrencyChooseModeUi

class SelectFiatCurrencyViewHolder(
    rootView : View,
) : RecyclerView.ViewHolder(rootView) {
    private val selectCheckBox = rootView.findViewById<RadioButton>(R.id.rbSelectWallet)
    private val flagImageView = rootView.findViewById<ImageView>(R.id.ivFlagCurrencyPaymentItem)
    private val titleCurrency = rootView.findViewById<TextView>(R.id.tvTitleCurrencyPaymentItem)

    private val progress : ProgressBar = rootView.findViewById(R.id.pbSelectFiatLoadRate)

    fun bind(
        currency : CurrencyChooseModeUi,
        onClickHandler: (CurrencyChooseModeUi) -> Unit
    ){
        selectCheckBox.isChecked = currency.isChecked
        flagImageView.setImageBitmap(currency.flag)
        titleCurrency.text = currency.currencyTitle

        // Listeners are set again on every bind, so a recycled row reports the currency it now
        // shows and not an earlier one.
        itemView.setOnClickListener {
            progress.visibility = View.VISIBLE
            onClickHandler(currency)
        }

        // The radio button takes its own clicks, so it needs the same listener to report taps made
        // on it directly.
        selectCheckBox.setOnClickListener {
            progress.visibility = View.VISIBLE
            onClickHandler(currency)
        }
    }
}
