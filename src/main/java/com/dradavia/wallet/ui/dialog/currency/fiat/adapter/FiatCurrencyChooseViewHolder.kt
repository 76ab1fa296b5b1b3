/*
 * Fills one currency row from a CurrencyChooseModeUi, setting the radio state, flag image and
 * title. A tap on the row or on its radio button sends the currency title to the callback.
 */
package com.dradavia.wallet.ui.dialog.currency.fiat.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.web.currency.CurrencyChooseModeUi

class FiatCurrencyChooseViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val selectCheckBox: RadioButton = rootView.findViewById(R.id.rbSelectWallet)
    private val flagImageView: ImageView = rootView.findViewById(R.id.ivFlagCurrencyPaymentItem)
    private val titleCurrency: TextView = rootView.findViewById(R.id.tvTitleCurrencyPaymentItem)

    fun bind(currency: CurrencyChooseModeUi, onClickHandler: (resultTitle: String) -> Unit) {
        // Set on every bind so a recycled row does not keep the previous item's checked state.
        selectCheckBox.isChecked = currency.isChecked
        flagImageView.setImageResource(currency.flagResId)
        titleCurrency.text = currency.currencyTitle
        itemView.setOnClickListener { onClickHandler(currency.currencyTitle) }
        // A tap checks the radio button on screen, but the model's isChecked comes back only on
        // the next bind.
        selectCheckBox.setOnClickListener { onClickHandler(currency.currencyTitle) }
    }
}
