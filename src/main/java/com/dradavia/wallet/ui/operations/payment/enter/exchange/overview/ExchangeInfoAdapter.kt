/*
 * Shows a list of ExchangeInfoItemUi rows in a RecyclerView, each inflated from
 * item_exchange_overview_info and filled with a title, subtitle and divider.
 */
package com.dradavia.wallet.ui.operations.payment.enter.exchange.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.visible

/**
 * Assigning a new list to source sends no change notification from this class, so the caller must
 * trigger any refresh.
 */
class ExchangeInfoAdapter(
    var source: List<ExchangeInfoItemUi>
) : RecyclerView.Adapter<ExchangeInfoAdapter.ExchangeInfoViewHolder>() {

    class ExchangeInfoViewHolder(
        rootView: View
    ) : RecyclerView.ViewHolder(rootView) {

        private val tvItemExchangeOverviewTitle: TextView = rootView.findViewById(R.id.tvItemExchangeOverviewTitle)
        private val tvItemExchangeOverviewSubTitle: TextView = rootView.findViewById(R.id.tvItemExchangeOverviewSubTitle)
        private val viewDivider: View = rootView.findViewById(R.id.viewDivider)

        fun bind(
            itemSource: ExchangeInfoItemUi
        ) {
            tvItemExchangeOverviewTitle.text = itemSource.title
            tvItemExchangeOverviewSubTitle.text = itemSource.description
            // The divider is hidden only for a row that is last in its group, because
            // isDividerVisible is the negation of isLastInGroup.
            viewDivider.visible(itemSource.isDividerVisible)
        }
    }

    override fun getItemCount(): Int { return source.size }

    override fun onBindViewHolder(holder: ExchangeInfoViewHolder, position: Int) {
        holder.bind(source[position])
    }

    /**
     * Passing false for attachToRoot leaves attaching the inflated row to the RecyclerView, which
     * RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ExchangeInfoViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_exchange_overview_info, parent, false)
    )
}
