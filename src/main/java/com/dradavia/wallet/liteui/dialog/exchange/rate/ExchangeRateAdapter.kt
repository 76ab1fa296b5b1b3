/*
 * Shows a list of exchange-rate items in a RecyclerView, with two row layouts chosen by each
 * item's isEnable flag. getItemViewType maps the flag to a Type index, and onCreateViewHolder
 * inflates the layout matching that index. onBindViewHolder then passes the item and the shared
 * click callback to the holder's bind. Only enabled rows set a click listener, which reports the
 * item's type, while disabled rows never call the callback.
 */
package com.dradavia.wallet.liteui.dialog.exchange.rate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ItemExchangeRateLiteDisableBinding
import com.dradavia.wallet.liteui.databinding.ItemExchangeRateLiteEnableBinding
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType

/**
 * source is read by position in every callback, so the list must not change size while the adapter
 * is attached.
 */
class ExchangeRateAdapter(
    private val source: List<ExchangeRateItemUi>,
    private val onClickListener: (ExchangeRateObjType) -> Unit
) : RecyclerView.Adapter<ExchangeRateAdapter.BaseExchangeRateHolder>() {

    override fun getItemCount(): Int {
        return source.size
    }

    override fun getItemViewType(position: Int): Int {
        // For example, an item with isEnable true yields 1, which onCreateViewHolder maps to the
        // enable layout.
        return if (source[position].isEnable) Type.Enable.index else Type.Disable.index
    }

    override fun onBindViewHolder(holder: BaseExchangeRateHolder, position: Int) {
        holder.bind(source[position], onClickListener)
    }

    /**
     * viewType values come only from getItemViewType, so the else branch is reached only if the
     * Type indices and this when fall out of step.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseExchangeRateHolder =
        when (viewType) {
            Type.Disable.index -> {
                // attachToRoot is false because RecyclerView adds the row itself, while parent
                // still supplies the layout params.
                val v =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_exchange_rate_lite_disable,
                        parent,
                        false
                    )
                ExchangeRateDisableHolder(v)
            }
            Type.Enable.index -> {
                val v =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_exchange_rate_lite_enable,
                        parent,
                        false
                    )
                ExchangeRateEnableHolder(v)
            }
            else -> error("Incorrect type of rate item.")
        }

    /**
     * These indices are what getItemViewType returns and onCreateViewHolder matches on, so they
     * must stay distinct.
     */
    enum class Type(val index: Int) {
        Enable(1),
        Disable(0)
    }

    /**
     * The common base type lets onBindViewHolder bind either kind of row without checking which
     * holder it received.
     */
    abstract class BaseExchangeRateHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        abstract fun bind(item: ExchangeRateItemUi, onClickListener: (ExchangeRateObjType) -> Unit)
    }

    class ExchangeRateEnableHolder(rootView: View) : BaseExchangeRateHolder(rootView) {

        private val binding by viewBinding<ItemExchangeRateLiteEnableBinding>()

        override fun bind(item: ExchangeRateItemUi, onClickListener: (ExchangeRateObjType) -> Unit) {
            binding.divider.visible(item.isVisibleDivider)
            // The selection marker exists only in the enabled layout, so only enabled rows can
            // show an item as selected.
            binding.ivMarkerSelected.seeing(item.isSelected)
            with(binding.tvExchangeRateTitle) {
                setText(item.title)
            }
            with(binding.tvExchangeRateSubTitle) {
                setText(item.subtitle)
            }
            // The listener is replaced on every bind, so a recycled row reports the type of the
            // item it now shows.
            binding.root.setOnClickListener { onClickListener.invoke(item.type) }
        }
    }

    class ExchangeRateDisableHolder(rootView: View) : BaseExchangeRateHolder(rootView) {

        private val binding by viewBinding<ItemExchangeRateLiteDisableBinding>()

        /**
         * No click listener is set here, so tapping a disabled row sends nothing to
         * onClickListener.
         */
        override fun bind(item: ExchangeRateItemUi, onClickListener: (ExchangeRateObjType) -> Unit) {
            binding.divider.visible(item.isVisibleDivider)
            with(binding.tvExchangeRateTitle) {
                setText(item.title)
            }
            with(binding.tvExchangeRateSubTitle) {
                setText(item.subtitle)
            }
        }
    }
}
