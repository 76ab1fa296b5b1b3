/*
 * Feeds a fixed list of fiat currency rows to a RecyclerView: each row is inflated from the lite
 * currency layout, wrapped in a DefaultCurrencyViewHolder and bound to the item at its position,
 * with the one shared click callback passed through to every row.
 */
package com.dradavia.wallet.liteui.dialog.currencies.fiat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.R

class DefaultCurrencyAdapter(
    private val fiatCurrenciesList: List<FiatCurrencyItem>,
    private val itemClickListener: (FiatCurrencyItem) -> Unit
) : RecyclerView.Adapter<DefaultCurrencyViewHolder>() {

    override fun getItemCount(): Int {
        return fiatCurrenciesList.size
    }

    override fun onBindViewHolder(holder: DefaultCurrencyViewHolder, position: Int) {
        // The second argument is true only for the final position, e.g. position 4 when there are
        // 5 items, so that row can hide its divider.
        holder.bind(
            fiatCurrenciesList[position],
            position == itemCount - 1,
            itemClickListener
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultCurrencyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_default_currency_lite, parent, false
        )
        return DefaultCurrencyViewHolder(itemView)
    }
}
