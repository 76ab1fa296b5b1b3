/*
 * Shows the coins and tokens of one CurrenciesUi as a single list of icons, ordered by each item's
 * order field. Setting currenciesUi rebuilds the merged list that every adapter callback reads. An
 * item's isSelect picks both the view type (active or inactive layout) and which icon variant is
 * bound, and a click hands the item back through onCoinClicked or onTokenClicked.
 */
package com.dradavia.wallet.ui.dashboard.adapter.currency

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.getNotSelectedInnerIconByTitleCurrency
import com.dradavia.wallet.model.getSelectedIconByTitleCurrency
import com.dradavia.wallet.model.util.CurrenciesUi
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.token.getCarouselDrawableId

class CurrencyAdapter(
    private val onCoinClicked: (Currency) -> Unit,
    private val onTokenClicked: (TokensEntity) -> Unit
) : RecyclerView.Adapter<CurrencyHolder>() {

    companion object {
        private const val CURRENCY_VIEW_TYPE_SELECT = 0
        private const val CURRENCY_VIEW_TYPE_NOT_SELECT = 1
    }

    /**
     * Assigning this rebuilds dataStructure at once; null gives an empty list, so getItemCount
     * returns 0.
     */
    var currenciesUi: CurrenciesUi? = null
        set(value) {
            field = value
            dataStructure = createDataStructure(value)
        }

    private var dataStructure: List<Any> = mutableListOf()

    private fun createDataStructure(currenciesUi: CurrenciesUi?): List<Any> {
        if (currenciesUi == null) return mutableListOf()
        return mutableListOf<Any>().apply {
            currenciesUi.let {
                addAll(currenciesUi.list)
                addAll(currenciesUi.tokensEntity)
                // Coins and tokens share one ordering, e.g. coin A order 2, coin B order 0 and
                // token T order 1 sort to B, T, A; sortBy is stable, so equal orders keep coins
                // ahead of tokens.
                if (size > 1) sortBy { item ->
                    when (item) {
                        is Currency -> {
                            item.order
                        }
                        is TokensEntity -> {
                            item.order
                        }
                        else -> Int.MAX_VALUE
                    }
                }
            }

        }
    }

    override fun getItemCount() = dataStructure.size

    /**
     * Only Currency and TokensEntity carry isSelect; any other item counts as not selected.
     */
    override fun getItemViewType(position: Int): Int {
        return when (dataStructure[position]) {
            is Currency -> (dataStructure[position] as Currency).isSelect
            is TokensEntity -> (dataStructure[position] as TokensEntity).isSelect
            else -> false
        }.toViewType()
    }

    override fun onBindViewHolder(holder: CurrencyHolder, position: Int) {
        when (val item = dataStructure[position]) {
            is Currency -> {
                // Coins pick their icon by title, with separate selected and unselected variants,
                // while tokens pick a carousel drawable by platform with isSelect passed in.
                holder.bind(with(item) {
                    if (isSelect) title.getSelectedIconByTitleCurrency()
                    else title.getNotSelectedInnerIconByTitleCurrency()
                })
            }
            is TokensEntity -> {
                holder.bind(
                    item.platform.getCarouselDrawableId(item.isSelect)
                )
            }
            else -> throw Exception("Error of select holder")
        }

        // Listeners are set on every bind because holders are recycled, so a click reports the
        // item now at this position, not one bound earlier.
        val item = dataStructure[position]
        if (item is Currency) {
            holder.itemView.setOnClickListener {
                onCoinClicked(item)
            }
        } else if (item is TokensEntity) {
            holder.itemView.setOnClickListener {
                onTokenClicked(item)
            }
        }
    }

    /**
     * View type 0 inflates the active layout and any other value the inactive one; both holders
     * share bind, so onBindViewHolder works with either.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyHolder {
        return if (viewType == CURRENCY_VIEW_TYPE_SELECT) CurrencyActiveViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_currency_active, parent, false)
        ) else CurrencyNotActiveViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_currency_not_active, parent, false)
        )
    }

    // A selected item maps to the "select" view type, anything else to "not select".
    private fun Boolean.toViewType() =
        if (this xor true) CURRENCY_VIEW_TYPE_NOT_SELECT else CURRENCY_VIEW_TYPE_SELECT


}
