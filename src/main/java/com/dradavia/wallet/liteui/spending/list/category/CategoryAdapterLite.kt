/*
 * Shows analytic categories in a list where every row is bound with the same fiat symbol.
 * submitList swaps both the items and the symbol, then redraws the whole list at once with no
 * diffing.
 */
package com.dradavia.wallet.liteui.spending.list.category

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.util.analytic.AnalyticCategory

class CategoryAdapterLite : RecyclerView.Adapter<CategoryAnalyticHolderLite>() {

    /**
     * The categories of one period together with the fiat symbol their amounts are shown in.
     */
    data class CategorySourceBundleObj(
        val fiat: String,
        val sourceList: List<AnalyticCategory>
    )

    /**
     * Holds the list passed to submitList as given; it is read only by getItemCount and
     * onBindViewHolder.
     */
    private var items: List<AnalyticCategory> = emptyList()
    private var fiatSymbol = ""

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<AnalyticCategory>, fiatCurrencySymbol: String) {
        items = list
        fiatSymbol = fiatCurrencySymbol
        // A full refresh is needed because fiatSymbol applies to every row, so even unchanged
        // items must be rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryAnalyticHolderLite(
        LayoutInflater.from(parent.context).inflate(R.layout.item_category_analytics_lite, parent, false)
    )

    override fun onBindViewHolder(holder: CategoryAnalyticHolderLite, position: Int) {
        holder.bind(items[position], fiatSymbol)
    }
}
