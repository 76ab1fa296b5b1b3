/*
 * Feeds a RecyclerView with a mixed list of coins, token group headers, tokens and token loading
 * rows, picking a layout and holder per item subtype and binding each row from the single
 * dataStructure list. Clicks, plus-button taps, header toggles and drag moves go out through the
 * nullable callback properties, which do nothing while unset. updateData replaces the list
 * wholesale by diffing it against the current one, while updateCharts and onItemMove edit it in
 * place and notify only the positions they touch.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.isSmallScreen
import com.dradavia.wallet.model.util.CryptoChartData
import com.dradavia.wallet.ui.dialog.currency.crypto.dialog.StartDragListener

class SelectCurrencyAdapter(private val dragListener: StartDragListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    /**
     * Every bind helper and view-type lookup indexes into this list, so it must always match what
     * the RecyclerView was last notified about.
     */
    private var dataStructure: MutableList<SelectCurrencyItem> = mutableListOf()

    var onClickTokenItem: ((TokensItemHeader) -> Unit)? = null
    var clickItemCallback: ((SelectCurrencyItem) -> Unit)? = null
    var clickPlusCallback: ((SelectCurrencyItem) -> Unit)? = null

    /**
     * Called after each drag step with the moved item and the items now directly above and below
     * it; either neighbour is null at the list ends.
     */
    var onItemMoved: ((item: SelectCurrencyItem, upItem: SelectCurrencyItem?, downItem: SelectCurrencyItem?) -> Unit)? = null

    companion object {
        private const val COIN_VIEW_TYPE = 0
        private const val TOKEN_HEADER_VIEW_TYPE = 1
        private const val TOKEN_VIEW_TYPE = 2
        private const val TOKEN_LOAD_VIEW_TYPE = 3
    }

    override fun getItemViewType(position: Int): Int {
        // There is no else branch because SelectCurrencyItem is sealed, so adding a subtype will
        // not compile until it gets a view type here and a holder in onCreateViewHolder.
        return when (dataStructure[position]) {
            is CurrencyItem -> COIN_VIEW_TYPE
            is TokenItem -> TOKEN_VIEW_TYPE
            is TokensItemHeader -> TOKEN_HEADER_VIEW_TYPE
            is LoadTokenItem -> TOKEN_LOAD_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            COIN_VIEW_TYPE -> {
                SelectCoinViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_select_coin,
                        parent,
                        false
                    )
                )
            }
            TOKEN_HEADER_VIEW_TYPE -> {
                SelectTokenHeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_select_erc20,
                        parent,
                        false
                    )
                )
            }
            TOKEN_VIEW_TYPE -> {
                SelectTokenViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        if (isSmallScreen())
                            R.layout.item_select_token_small
                        else R.layout.item_select_token_big,
                        parent,
                        false
                    )
                )
            }
            TOKEN_LOAD_VIEW_TYPE -> {
                TokenLoadViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_select_token_progress,
                        parent,
                        false
                    )
                )
            }
            else -> throw IllegalStateException("Unknown view type")
        }
    }

    private fun bindCoinViewHolder(holder: SelectCoinViewHolder, position: Int) {
        val itemCoin = dataStructure[position] as CurrencyItem

        holder.bind(
            currency = itemCoin.currency,
            chartData = itemCoin.chartData,
            price = itemCoin.price,
            showProgress = itemCoin.showProgress,
            dragListener = dragListener,
            callbackClick = { clickItemCallback?.invoke(itemCoin) },
            callbackClickPlus = { clickPlusCallback?.invoke(itemCoin) }
        )
    }

    private fun bindTokenHeaderViewHolder(holder: SelectTokenHeaderViewHolder, position: Int) {
        val itemTokenHeader = dataStructure[position] as TokensItemHeader

        // A header counts as opened when the row right after it is a token or a loading row, e.g.
        // a header at 3 with a TokenItem at 4; at the end of the list getOrNull gives null and it
        // is closed. The click lambda flips expanded on the header object itself before passing it
        // to onClickTokenItem, so the receiver sees the new state.
        holder.bind(
            tokenItemHeader = itemTokenHeader,
            opened = dataStructure.getOrNull(position+1) is TokenItem
                    || dataStructure.getOrNull(position+1) is LoadTokenItem,
            dragListener = dragListener,
            onClickTokenHeaderItem = { onClickTokenItem?.invoke(itemTokenHeader.apply { expanded = !expanded }) })
    }

    private fun bindTokenViewHolder(holder: SelectTokenViewHolder, position: Int) {
        val itemToken = dataStructure[position] as TokenItem

        holder.bind(
            token = itemToken.tokenWithIcon.token,
            activated = itemToken.activated,
            icon = itemToken.tokenWithIcon.icon,
            chartData = itemToken.chartData,
            priceMultiplier = itemToken.price.formattedLabel.value,
            price = itemToken.price.formattedBase.value,
            showProgress = itemToken.showProgress,
            withLeftPadding = itemToken.tokensGrouped,
            callbackClick = { clickItemCallback?.invoke(itemToken) },
            callbackClickPlus = { clickPlusCallback?.invoke(itemToken) })
    }

    private fun bindTokenLoadViewHolder(holder: TokenLoadViewHolder, position: Int) {
        val itemToken = dataStructure[position] as LoadTokenItem
        holder.bind(itemToken.status)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each helper casts dataStructure[position] to the item type that getItemViewType paired
        // with this holder class, so the two mappings must stay in step.
        if (holder is SelectCoinViewHolder)
            bindCoinViewHolder(holder, position)
        if (holder is SelectTokenHeaderViewHolder)
            bindTokenHeaderViewHolder(holder, position)
        if (holder is SelectTokenViewHolder)
            bindTokenViewHolder(holder, position)
        if (holder is TokenLoadViewHolder)
            bindTokenLoadViewHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return dataStructure.size
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Remove then insert: for [A,B,C,D], moving 0 to 2 gives [B,C,A,D], and the neighbours
        // reported are C and D.
        val prevItem = dataStructure.removeAt(fromPosition)
        dataStructure.add(toPosition, prevItem)
        // Report the moved item together with its new neighbours
        onItemMoved?.invoke(prevItem,
            dataStructure.getOrNull(toPosition - 1),
            dataStructure.getOrNull(toPosition + 1))
        // Notified only after the list has changed, so the RecyclerView and dataStructure agree;
        // returning true accepts the move.
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * Coins match a chart by currency.fullName and tokens by token.coinGeckoId, both against
     * coingeckoId; when nothing matches, null is stored, which clears an earlier chart. Items are
     * mutated in place, and only positions whose chart differs by equals are rebound.
     */
    fun updateCharts(cryptoCharts: List<CryptoChartData>) {
        dataStructure.forEachIndexed { index, selectCurrencyItem ->
            if (selectCurrencyItem is CurrencyItem) {
                val chartData = cryptoCharts.firstOrNull { chartData ->
                    chartData.coingeckoId == selectCurrencyItem.currency.fullName
                }
                if (chartData != selectCurrencyItem.chartData) {
                    selectCurrencyItem.chartData = chartData
                    notifyItemChanged(index)
                }
            }
            if (selectCurrencyItem is TokenItem) {
                val chartData = cryptoCharts.firstOrNull { chartData ->
                    chartData.coingeckoId == selectCurrencyItem.tokenWithIcon.token.coinGeckoId
                }
                if (chartData != selectCurrencyItem.chartData) {
                    selectCurrencyItem.chartData = chartData
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Diffs the current list against the new one and dispatches the changes before swapping the
     * reference; afterwards the adapter holds the caller's list instance itself, so later drags
     * edit that same list.
     */
    fun updateData(newDataStructure: MutableList<SelectCurrencyItem>) {
        val diffCallback = SelectCurrencyDiffUtilsCallback(dataStructure, newDataStructure)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
        dataStructure = newDataStructure
    }

}
