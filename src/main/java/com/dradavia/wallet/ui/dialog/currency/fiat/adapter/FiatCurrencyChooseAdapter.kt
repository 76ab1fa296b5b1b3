/*
 * Shows a fixed list of currency choices in a RecyclerView, with one row per list entry and one
 * shared layout for every row. Each bind passes the row's model and the shared title callback to
 * FiatCurrencyChooseViewHolder.bind.
 */
package com.dradavia.wallet.ui.dialog.currency.fiat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.web.currency.CurrencyChooseModeUi

class FiatCurrencyChooseAdapter(
    private val currencyUiList: List<CurrencyChooseModeUi>,
    private val onClickHandler: (resultTitle: String) -> Unit
) :
    RecyclerView.Adapter<FiatCurrencyChooseViewHolder>() {

    override fun getItemCount(): Int = currencyUiList.size

    override fun onBindViewHolder(holder: FiatCurrencyChooseViewHolder, position: Int) {
        // Rows are recycled, so each bind sets fresh state and listeners for its position.
        holder.bind(currencyUiList[position], onClickHandler)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FiatCurrencyChooseViewHolder {
        return FiatCurrencyChooseViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_simple_currency_choose, parent, false)
        )
    }
}
