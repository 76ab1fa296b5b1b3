/*
 * Shows the coins and tokens a user can pick for sending. Lists passed to submitList are diffed
 * off the main thread by an AsyncListDiffer, and every count and bind reads its currentList. Each
 * Holder draws the icon, title and price line and marks the selected row, and clicks report that
 * row's item to the listener.
 */
package com.dradavia.wallet.ui.dialog.exchange.send

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.custom.image.CurrencyImageView

class ExchangeSendAdapter(
    private val onItemClickListener: ((SendExchangeItemUi) -> Unit)
) : RecyclerView.Adapter<ExchangeSendAdapter.Holder>() {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<SendExchangeItemUi>() {
            // Rows are matched by title alone, so two items sharing a title count as the same row:
            // a change elsewhere rebinds it instead of animating a remove and an insert.
            override fun areItemsTheSame(oldItem: SendExchangeItemUi, newItem: SendExchangeItemUi) =
                oldItem.title == newItem.title

            override fun areContentsTheSame(oldItem: SendExchangeItemUi, newItem: SendExchangeItemUi) =
                oldItem == newItem
        }
    }

    private val differ = AsyncListDiffer(this, diffCallback)

    override fun getItemCount() = differ.currentList.size

    /**
     * The diff finishes later, so the count and binds keep using the old list until then; a list
     * must not be changed after it is submitted.
     */
    fun submitList(list: List<SendExchangeItemUi>) {
        differ.submitList(list)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(differ.currentList[position], onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_exchange_send, parent, false))

    class Holder(
        rootView: View
    ) : RecyclerView.ViewHolder(rootView) {
        private val spanFlag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

        private val currencyImageView: CurrencyImageView = rootView.findViewById(R.id.currencyImageView)
        private val tvExchangeItemTitle: TextView = rootView.findViewById(R.id.tvExchangeItemTitle)
        private val tvExchangeItem: TextView = rootView.findViewById(R.id.tvExchangeItem)
        private val tvExchangeItemCheck: ImageView = rootView.findViewById(R.id.tvExchangeItemCheck)

        fun bind(item: SendExchangeItemUi, onItemClickListener: (SendExchangeItemUi) -> Unit) {
            if (item.type == SendExchangeItemUi.Type.Coin) {
                currencyImageView.setCoinResId(item.iconResId)
            } else {
                // Any non-Coin item must carry a tokenPlatform, or the !! throws here.
                currencyImageView.setTokenUrl(item.tokenIconUrl, item.tokenPlatform!!)
            }
            tvExchangeItemTitle.text = item.title
            val priceBuilder = SpannableStringBuilder()
            // Only the crypto part is bold: "1.25" and "30.00" show as "1.25 30.00" with just
            // "1.25" in bold.
            priceBuilder.append(item.cryptoPrice, StyleSpan(Typeface.BOLD), spanFlag)
            priceBuilder.append(" ", StyleSpan(Typeface.NORMAL), spanFlag)
            priceBuilder.append(item.fiatPrice, StyleSpan(Typeface.NORMAL), spanFlag)
            tvExchangeItem.text = priceBuilder
            // A TextView runs marquee scrolling only while selected or focused, so this lets a
            // long price line scroll if the layout asks for marquee.
            tvExchangeItem.isSelected = true
            tvExchangeItemCheck.visible(item.isSelected)
            // The listener is set again on every bind, so a recycled row reports the item it shows
            // now.
            itemView.setOnClickListener {
                onItemClickListener.invoke(item)
            }
        }
    }
}
