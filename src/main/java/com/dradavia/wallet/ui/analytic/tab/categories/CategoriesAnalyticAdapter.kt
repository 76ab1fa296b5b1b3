/*
 * submitList replaces the category list and fiat symbol together and then redraws every row. Each
 * bind passes the row's category together with that shared symbol to the view holder, which
 * inflates item_category_analytics.
 */
package com.dradavia.wallet.ui.analytic.tab.categories

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.analytic.AnalyticCategory

class CategoriesAnalyticAdapter : RecyclerView.Adapter<CategoriesAnalyticViewHolder>() {

    private var items: List<AnalyticCategory> = emptyList()
    private var fiatSymbol = ""

    /**
     * There is no diffing. notifyDataSetChanged rebinds every visible row and drops item
     * animations, which is why the lint warning is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<AnalyticCategory>, fiatCurrencySymbol: String) {
        // This stores the caller's list by reference, so a later change to it shows up only when
        // rows are rebound.
        items = list
        fiatSymbol = fiatCurrencySymbol
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoriesAnalyticViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_category_analytics, parent, false)
    )

    override fun onBindViewHolder(holder: CategoriesAnalyticViewHolder, position: Int) {
        holder.bind(items[position], fiatSymbol)
    }
}
