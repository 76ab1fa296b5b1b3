/*
 * Shows the dashboard's currency rows, choosing a coin or token layout for each item.
 * onBindViewHolder gives each holder a swipe listener and the click handler. When a row's menu
 * opens, the listener calls closeOtherMenus, which needs the list the adapter is attached to, so
 * it relies on the attach and detach hooks keeping recyclerView current.
 */
package com.dradavia.wallet.liteui.dashboard.currencies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.util.CurrencyUtilUi
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.OnSwipeListener
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeMenuLayout

/**
 * Coins and tokens of the dashboard; opening one row's swipe menu closes the others.
 */
class CurrencyAdapter(
    private val onClickHandler: (MenuSwipeClickCommand) -> Unit
) : ListAdapter<CurrencyUtilUi, BaseCurrencyHolder>(DIFF) {

    companion object {
        private const val VIEW_TYPE_COIN = 0
        private const val VIEW_TYPE_TOKEN = 1

        private val DIFF = object : DiffUtil.ItemCallback<CurrencyUtilUi>() {
            // A coin has no token, so null equals null and the id alone decides; two tokens with
            // the same id but different contracts are different rows.
            override fun areItemsTheSame(oldItem: CurrencyUtilUi, newItem: CurrencyUtilUi) =
                oldItem.id == newItem.id && oldItem.token?.contract == newItem.token?.contract

            override fun areContentsTheSame(oldItem: CurrencyUtilUi, newItem: CurrencyUtilUi) = oldItem == newItem
        }
    }

    /**
     * Null while detached, and closeOtherMenus then does nothing.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * isToken alone chooses the layout, and onCreateViewHolder matches it.
     */
    override fun getItemViewType(position: Int) =
        if (getItem(position).isToken) VIEW_TYPE_TOKEN else VIEW_TYPE_COIN

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCurrencyHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_TOKEN) {
            TokenHolder(inflater.inflate(R.layout.item_currency_token_lite, parent, false))
        } else {
            CurrencyHolder(inflater.inflate(R.layout.item_currency_lite, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseCurrencyHolder, position: Int) {
        // row is captured so the listener knows which view must stay open.
        val row = holder.itemView
        // The last argument is true only for the final position: with five items, only position 4
        // gets true.
        holder.bind(
            getItem(position),
            object : OnSwipeListener {
                override fun onSwipe(isExpanded: Boolean) {
                    if (isExpanded) closeOtherMenus(row)
                }
            },
            onClickHandler,
            position == itemCount - 1
        )
    }

    private fun closeOtherMenus(row: View) {
        val list = recyclerView ?: return
        // Only children currently laid out are visited; recycled rows off screen are not touched.
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            // Compared by identity, so only the row that opened stays open; children that are not
            // SwipeMenuLayout are skipped.
            if (child !== row) (child as? SwipeMenuLayout)?.closeMenu()
        }
    }
}
