/*
 * Renders a list of exchange rate options in a RecyclerView and picks one of three row layouts for
 * each item from its isSelected and isEnable flags. getItemViewType maps each item to a Type id,
 * and onCreateViewHolder inflates the layout for that id. The holder's bind then fills in the
 * texts and reports a tap by passing the item's id to onClickListener.
 */
package com.dradavia.wallet.ui.dialog.exchange.rate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.custom.exchange.rate.ExchangeRateItemListUi

class ExchangeRateAdapter(
    private val source: List<ExchangeRateItemListUi>,
    private val onClickListener: ((Int) -> Unit)
) : RecyclerView.Adapter<ExchangeRateAdapter.BaseExchangeRateHolder>() {

    /**
     * These ids are returned by getItemViewType and matched in onCreateViewHolder, so each value
     * must stay distinct.
     */
    enum class Type(val typeId: Int) {
        Regular(0),
        Select(1),
        Disabled(2)
    }

    override fun getItemCount(): Int {
        return source.size
    }

    /**
     * Selection is checked before enablement, so an item with isSelected true and isEnable false
     * gets Select (1). Only unselected items are split into Regular (0) or Disabled (2).
     */
    override fun getItemViewType(position: Int): Int {
        return if (source[position].isSelected) {
            Type.Select.typeId
        } else {
            if (source[position].isEnable) {
                Type.Regular.typeId
            } else {
                Type.Disabled.typeId
            }
        }
    }

    override fun onBindViewHolder(holder: BaseExchangeRateHolder, position: Int) {
        holder.bind(exchangeRateItemListUi = source[position], onClickListener = onClickListener)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseExchangeRateHolder {
        return when (viewType) {
            Type.Regular.typeId -> {
                ExchangeRateHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_exchange_rate,
                        parent,
                        false
                    )
                )
            }
            Type.Select.typeId -> {
                ExchangeRateSelectedHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_exchange_rate_selected,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Every id other than 0 and 1, including Disabled (2), lands here and reuses
                // ExchangeRateSelectedHolder with the disabled layout. That layout must therefore
                // contain the same three view ids the holder looks up.
                ExchangeRateSelectedHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_exchange_rate_selected_disabled,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Common supertype, so onBindViewHolder can bind any row without knowing which layout it has.
     */
    abstract class BaseExchangeRateHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        abstract fun bind(
            exchangeRateItemListUi: ExchangeRateItemListUi,
            onClickListener: (Int) -> Unit
        )
    }

    /**
     * Only created for unselected, enabled items, which is why bind sets the click listener
     * without checking isEnable.
     */
    class ExchangeRateHolder(rootView: View) : BaseExchangeRateHolder(rootView) {
        private val tvExchangeRateTitle: TextView = rootView.findViewById(R.id.tvExchangeRateTitle)
        private val tvExchangeRateSubTitle: TextView =
            rootView.findViewById(R.id.tvExchangeRateSubTitle)

        override fun bind(
            exchangeRateItemListUi: ExchangeRateItemListUi,
            onClickListener: (Int) -> Unit
        ) {
            tvExchangeRateTitle.setText(exchangeRateItemListUi.title)
            tvExchangeRateSubTitle.setText(exchangeRateItemListUi.description)
            // The tap reports the item's id, not its adapter position.
            itemView.setOnClickListener { onClickListener.invoke(exchangeRateItemListUi.id) }
        }
    }

    /**
     * Serves both selected rows and disabled rows, since view types 1 and 2 both create it.
     */
    class ExchangeRateSelectedHolder(rootView: View) : BaseExchangeRateHolder(rootView) {
        private val tvExchangeRateTitleSelected: TextView =
            rootView.findViewById(R.id.tvExchangeRateTitleSelected)
        private val tvExchangeRateSubTitleSelected: TextView =
            rootView.findViewById(R.id.tvExchangeRateSubTitleSelected)
        private val ivExchangeRateSelectedMarkerSelected: ImageView =
            rootView.findViewById(R.id.ivExchangeRateSelectedMarkerSelected)

        override fun bind(
            exchangeRateItemListUi: ExchangeRateItemListUi,
            onClickListener: (Int) -> Unit
        ) {
            tvExchangeRateTitleSelected.setText(exchangeRateItemListUi.title)
            tvExchangeRateSubTitleSelected.setText(exchangeRateItemListUi.description)
            // The marker follows isSelected, so a disabled, unselected row passes false here.
            ivExchangeRateSelectedMarkerSelected.visible(exchangeRateItemListUi.isSelected)

            // Only enabled items get a click listener from this bind.
            if (exchangeRateItemListUi.isEnable) {
                itemView.setOnClickListener { onClickListener.invoke(exchangeRateItemListUi.id) }
            }
        }
    }
}
