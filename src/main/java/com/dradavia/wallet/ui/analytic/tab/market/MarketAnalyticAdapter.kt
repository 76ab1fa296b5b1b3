/*
 * Market rows take their currency symbol from the adapter, not from the item. The symbol is set in
 * the constructor and can be replaced later. submitList and setDefaultCurrencySymbol each redraw
 * all rows, and every bind passes the item with the current symbol.
 */
package com.dradavia.wallet.ui.analytic.tab.market

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.analytic.AnalyticMarketUi

class MarketAnalyticAdapter(
    private var defaultCurrencySymbol: String
) : RecyclerView.Adapter<MarketAnalyticViewHolder>() {

    private var items: List<AnalyticMarketUi> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<AnalyticMarketUi>) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * Even when only the symbol changes, every row is rebound, because each bound row shows it.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setDefaultCurrencySymbol(symbol: String) {
        defaultCurrencySymbol = symbol
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MarketAnalyticViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_market_analytic, parent, false)
    )

    override fun onBindViewHolder(holder: MarketAnalyticViewHolder, position: Int) {
        holder.bind(items[position], defaultCurrencySymbol)
    }
}
