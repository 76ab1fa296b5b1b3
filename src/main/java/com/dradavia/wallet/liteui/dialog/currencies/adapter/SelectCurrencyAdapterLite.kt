/*
 * Shows a mixed list of coins, token section headers, tokens and a token-loading row for the
 * currency selection dialog. updateData replaces the whole list and lets DiffUtil dispatch the
 * changes. getItemViewType maps each item class to one of four view types, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder picks a bind helper by holder class. Each
 * helper casts the item at its position back to the expected class and forwards clicks to
 * clickPlusCallback or onClickTokenItem, which the owner assigns. Whether a header is drawn open
 * is not stored; it is inferred from the row that follows it.
 */
package com.dradavia.wallet.liteui.dialog.currencies.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.CurrencyItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.LoadTokenItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.SelectCurrencyDiffUtilsCallback
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.SelectCurrencyItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.TokenItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.TokensItemHeader
import java.math.BigDecimal

class SelectCurrencyAdapterLite: RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object {
        /**
         * These view type ids must match between getItemViewType and onCreateViewHolder.
         */
        private const val COIN_VIEW_TYPE = 0
        private const val TOKENS_HEADER_VIEW_TYPE = 1
        private const val TOKEN_VIEW_TYPE = 2
        private const val TOKEN_LOAD_VIEW_TYPE = 3
    }

    /**
     * Holds the current rows in display order; only updateData changes its contents.
     */
    private val dataStructure = mutableListOf<SelectCurrencyItem>()

    /**
     * When null, plus clicks on coin and token rows are ignored. The whole item is passed, so the
     * owner can tell a coin from a token.
     */
    var clickPlusCallback: ((SelectCurrencyItem) -> Unit)? = null
    /**
     * Receives the header item when a token header is clicked; when null, the click is ignored.
     */
    var onClickTokenItem: ((TokensItemHeader) -> Unit)? = null

    private fun bindCoinViewHolder(holder: SelectCoinViewHolderLite, position: Int) {
        val item = dataStructure[position] as CurrencyItem

        val currency = item.currency
        val price = item.price
        val showProgress = item.showProgress
        // Elvis binds tighter than >, so a missing chart counts as zero. A change of 2.5 gives
        // true; 0 or null gives false.
        val isIncreaseChart = item.chartData?.priceChangePercentage ?: BigDecimal.ZERO > BigDecimal.ZERO

        holder.bind(
            currency = currency,
            price = price,
            showProgress = showProgress,
            isIncreaseChart = isIncreaseChart,
            callbackClickPlus = {
                clickPlusCallback?.invoke(item)
            }
        )

    }

    private fun bindTokenLoadViewHolder(holder: TokenLoadViewHolderLite, position: Int) {
        // The cast holds because this holder was created for the view type of the LoadTokenItem at
        // this position.
        val item = dataStructure[position] as LoadTokenItem

        holder.bind(
            loadStatus = item.status,
        )
    }

    private fun bindTokenViewHolder(holder: SelectTokenViewHolder, position: Int) {
        val item = dataStructure[position] as TokenItem

        val token = item.tokenWithIcon.token
        val activated = item.activated
        val bitmap = item.tokenWithIcon.icon
        val priceLabel = item.price.formattedLabel.value
        val priceBase = item.price.formattedBase.value
        // Same rule as for coins: only a strictly positive change counts as rising.
        val isIncreaseChart = item.chartData?.priceChangePercentage ?: BigDecimal.ZERO > BigDecimal.ZERO

        holder.bind(
            token = token,
            activated = activated,
            icon = bitmap,
            priceLabel = priceLabel,
            priceBase = priceBase,
            isIncreaseChart = isIncreaseChart,
            showProgress = item.showProgress,
            callbackClickPlus = {
                clickPlusCallback?.invoke(item)
            }
        )
    }

    private fun bindTokensHeaderViewHolder(holder: SelectTokenHeaderViewHolderLite, position: Int) {
        val item = dataStructure[position] as TokensItemHeader

        holder.bind(
            tokensItem = item,
            opened = dataStructure.getOrNull(position + 1).let {
                it is TokenItem || it is LoadTokenItem
            },
            onClickTokenHeaderItem = { onClickTokenItem?.invoke(item) }
        )
    }

    override fun getItemCount(): Int {
        return dataStructure.size
    }

    /**
     * Any other SelectCurrencyItem subtype throws IllegalStateException, so a new item class needs
     * a view type here and a branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val value = dataStructure[position]
        return when (value) {
            is CurrencyItem -> COIN_VIEW_TYPE
            is TokenItem -> TOKEN_VIEW_TYPE
            is TokensItemHeader -> TOKENS_HEADER_VIEW_TYPE
            is LoadTokenItem -> TOKEN_LOAD_VIEW_TYPE
            else -> error("Unknown object in data structure")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class, which onCreateViewHolder chose from the view type of the
        // item at this position.
        if (holder is SelectCoinViewHolderLite) {
            bindCoinViewHolder(holder, position)
        }

        if (holder is SelectTokenHeaderViewHolderLite) {
            bindTokensHeaderViewHolder(holder, position)
        }

        if (holder is SelectTokenViewHolder) {
            bindTokenViewHolder(holder, position)
        }

        if (holder is TokenLoadViewHolderLite) {
            bindTokenLoadViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Layouts are inflated with attachToRoot set to false because RecyclerView attaches
            // the item view itself.
            COIN_VIEW_TYPE -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.item_select_coin_lite,
                        parent,
                        false
                    )
                SelectCoinViewHolderLite(view)
            }
            TOKENS_HEADER_VIEW_TYPE -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.item_select_token_header_lite,
                        parent,
                        false
                    )
                SelectTokenHeaderViewHolderLite(view)
            }

            TOKEN_VIEW_TYPE -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.item_select_token_lite,
                        parent,
                        false
                    )
                SelectTokenViewHolder(view)
            }

            TOKEN_LOAD_VIEW_TYPE -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.item_select_token_progress_lite,
                        parent,
                        false
                    )
                TokenLoadViewHolderLite(view)
            }

            else -> error("Unknown view type")
        }
    }

    fun updateData(newDataStructure: List<SelectCurrencyItem>) {
        // The diff is computed against the old contents before the list is cleared; clearing first
        // would diff against an empty list.
        val result = DiffUtil.calculateDiff(SelectCurrencyDiffUtilsCallback(dataStructure, newDataStructure))
        dataStructure.apply {
            clear()
            addAll(newDataStructure)
        }
        // Updates are dispatched only after the backing list holds the new items, so the binds
        // they trigger read the new data.
        result.dispatchUpdatesTo(this@SelectCurrencyAdapterLite)
    }

    /**
     * Ids equal positions, so an item's id changes whenever the item moves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
