/*
 * Shows send-exchange currency rows in a RecyclerView, binds each row from a SendExchangeItemUi
 * and reports taps through the supplied callback. New lists go through submitList into an
 * AsyncListDiffer, which compares them with the current list off the main thread and then sends
 * the item changes to this adapter. Item count and binding both read the differ's current list, so
 * they always agree.
 */
package com.dradavia.wallet.liteui.dialog.exchange.send

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ItemCurrencySendExchangeLiteBinding
import com.dradavia.wallet.ui.dialog.exchange.send.SendExchangeItemUi

class ExchangeSendAdapterLite(
    private val onItemClickListener: (sendCurrency: SendExchangeItemUi) -> Unit
) : RecyclerView.Adapter<ExchangeSendAdapterLite.Holder>() {

    companion object {
        /**
         * Rows are matched by title alone, so two items with the same title count as one row
         * moving or changing. Contents are then compared with equals to decide whether the row
         * needs rebinding.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<SendExchangeItemUi>() {
            override fun areItemsTheSame(
                oldItem: SendExchangeItemUi,
                newItem: SendExchangeItemUi
            ): Boolean =
                oldItem.title == newItem.title

            override fun areContentsTheSame(
                oldItem: SendExchangeItemUi,
                newItem: SendExchangeItemUi
            ): Boolean =
                oldItem == newItem
        }
    }

    private val differ = AsyncListDiffer(this, diffCallback)

    override fun getItemCount(): Int = differ.currentList.size

    fun submitList(list: List<SendExchangeItemUi>) {
        differ.submitList(list)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(differ.currentList[position], onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_currency_send_exchange_lite, parent, false)
        return Holder(view)
    }

    class Holder(rootView: View) : RecyclerView.ViewHolder(rootView) {

        /**
         * The binding is created on first use from the holder's root view, which
         * onCreateViewHolder inflated from the item layout.
         */
        private val binding by viewBinding(ItemCurrencySendExchangeLiteBinding::bind)

        fun bind(
            item: SendExchangeItemUi,
            onItemClickListener: (sendCurrency: SendExchangeItemUi) -> Unit
        ) {
            // Coins use a bundled icon resource, while tokens load their icon from a URL. When a
            // token's tokenPlatform is null, the icon is not set at all.
            if (item.type == SendExchangeItemUi.Type.Coin) {
                binding.ivCurrencyLogoLite.setCoinIconResId(item.iconResId)
            } else {
                item.tokenPlatform?.let { tokenPlatform ->
                    binding.ivCurrencyLogoLite.setTokenIconUrl(item.tokenIconUrl, tokenPlatform)
                }
            }

            with(binding) {
                tvCurrencyTitleLite.text = item.title
                tvCurrencyBalanceFiatLite.text = item.fiatPrice
                tvCurrencyBalanceCryptoLite.text = item.cryptoPrice
                tvCurrencyPriceLite.text = item.rate
                ivDirectionLite.setImageResource(item.arrowRateDirection)

                // The listener is replaced on every bind, so a recycled row reports the item it
                // currently shows.
                itemView.setOnClickListener {
                    onItemClickListener(item)
                }
            }
        }
    }
}
