/*
 * Shows a list of title and description pairs in a RecyclerView: onCreateViewHolder inflates one
 * row layout per holder, and onBindViewHolder passes the item at that position to the holder,
 * which writes its two texts into the row.
 */
package com.dradavia.wallet.liteui.exchange.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ItemExchangeOverviewInfoLiteBinding
import com.dradavia.wallet.ui.operations.payment.enter.exchange.overview.ExchangeInfoItemUi

class ExchangeInfoAdapterLite(
    var source: List<ExchangeInfoItemUi>
) : RecyclerView.Adapter<ExchangeInfoAdapterLite.ExchangeInfoViewHolder>() {

    override fun getItemCount(): Int {
        return source.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExchangeInfoViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the row's layout params.
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_exchange_overview_info_lite, parent, false)
        return ExchangeInfoViewHolder(v)
    }

    override fun onBindViewHolder(holder: ExchangeInfoViewHolder, position: Int) {
        holder.bind(source[position])
    }

    class ExchangeInfoViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        /**
         * The binding is created lazily from the holder's item view the first time bind reads it.
         */
        private val binding by viewBinding(ItemExchangeOverviewInfoLiteBinding::bind)

        fun bind(itemSource: ExchangeInfoItemUi) {
            with(binding) {
                tvItemExchangeOverviewTitle.text = itemSource.title
                tvItemExchangeOverviewSubTitle.text = itemSource.description
            }
        }

    }
}
