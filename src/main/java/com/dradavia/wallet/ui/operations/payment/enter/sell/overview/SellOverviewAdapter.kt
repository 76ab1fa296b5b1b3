/*
 * Shows a fixed list of SellOverviewItem rows. Each row is inflated from item_overview_field, and
 * every row is bound with the same dropdown callback, so any row's dropdown runs one shared
 * action.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R

class SellOverviewAdapter(
    private val listOverviewItems: List<SellOverviewItem>,
    private val onClickDropdown: () -> Unit,
) : RecyclerView.Adapter<SellOverviewHolder>() {

    override fun getItemCount() = listOverviewItems.size

    override fun onBindViewHolder(holder: SellOverviewHolder, position: Int) {
        holder.bind(
            listOverviewItems[position],
            onClickDropdown,
        )
    }

    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches holder views
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SellOverviewHolder {
        return SellOverviewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_overview_field, parent, false),
        )
    }
}
