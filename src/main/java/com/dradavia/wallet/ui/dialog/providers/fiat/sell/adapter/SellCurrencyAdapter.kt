/*
 * Shows sell-currency rows in a RecyclerView and reports taps on a row to the lambda given at
 * construction. Callers pass whole lists to submitList, and AsyncListDiffer compares them against
 * the shown list using the companion callback. Item count and binding both read the differ's
 * current list. Each holder binds the title, balance, check mark and divider, then either a token
 * icon from a URL or a coin drawable.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.custom.image.CurrencyImageView

class SellCurrencyAdapter(
    private val onClickListener: (SellCryptoItemUi) -> Unit
) : RecyclerView.Adapter<SellCurrencyAdapter.SellCurrencyHolder>() {

    /**
     * The differ owns the displayed list and swaps it only after its diff finishes, so reads go
     * through differ.currentList rather than a separate copy.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    override fun getItemCount() = differ.currentList.size

    /**
     * Null clears the rows; resubmitting the same list instance is ignored, so changes must arrive
     * as a new list.
     */
    fun submitList(subList: List<SellCryptoItemUi>?) = differ.submitList(subList)

    override fun onBindViewHolder(holder: SellCurrencyHolder, position: Int) =
        holder.bind(differ.currentList[position], onClickListener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SellCurrencyHolder =
        SellCurrencyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sell_currency, parent, false)
        )

    inner class SellCurrencyHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

        private val currencyImageView: CurrencyImageView = rootView.findViewById(R.id.currencyImageView)
        private val tvSellItemTitle: TextView = rootView.findViewById(R.id.tvSellItemTitle)
        private val tvSellBalanceItem: TextView = rootView.findViewById(R.id.tvSellBalanceItem)
        private val tvSellItemCheck: View = rootView.findViewById(R.id.tvSellItemCheck)
        private val viewSellDivider: View = rootView.findViewById(R.id.viewSellDivider)

        fun bind(
            item: SellCryptoItemUi,
            onClickListener: (SellCryptoItemUi) -> Unit
        ) {
            tvSellItemTitle.text = item.title
            tvSellBalanceItem.text = item.balance
            tvSellItemCheck.visible(item.isChoose)
            viewSellDivider.visible(item.isDividerShow)
            // Set on every bind, replacing the previous listener, so a recycled view reports the
            // item it currently shows.
            itemView.setOnClickListener {
                onClickListener(item)
            }

            // Each branch returns early when its icon data is absent, leaving the image hidden;
            // text, check and divider are bound first so they always update.
            currencyImageView.visible(false)
            // A token needs both a URL and a platform; for example, a URL with a null platform
            // leaves the icon hidden.
            if (item.isToken) {
                val url = item.tokenIconUrl ?: return
                val platform = item.tokenPlatform ?: return

                currencyImageView.visible(true)
                currencyImageView.setTokenUrl(url, platform)
            } else {
                val resId = item.coinIconResId ?: return

                currencyImageView.visible(true)
                currencyImageView.setCoinResId(resId)
            }
        }
    }

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<SellCryptoItemUi>() {
            override fun areItemsTheSame(
                oldItem: SellCryptoItemUi,
                newItem: SellCryptoItemUi
            ): Boolean {
                // Row identity is the coinGeckoId alone, so a coin and token sharing an id count
                // as one item.
                return oldItem.coinGeckoId == newItem.coinGeckoId
            }

            override fun areContentsTheSame(
                oldItem: SellCryptoItemUi,
                newItem: SellCryptoItemUi
            ): Boolean {
                // Full data-class equality, so a change in balance or isChoose rebinds the row.
                return oldItem == newItem
            }
        }
    }

}
