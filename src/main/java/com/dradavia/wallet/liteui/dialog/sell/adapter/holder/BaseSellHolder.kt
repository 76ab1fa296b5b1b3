/*
 * Base view holder for the sell list: bind makes a click anywhere on the row call the callback
 * with the bound item, so subclasses that override bind must call super.bind.
 */
package com.dradavia.wallet.liteui.dialog.sell.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.dialog.sell.adapter.SellItemUi

abstract class BaseSellHolder(
    rootView: View,
    private val onClick: (SellItemUi) -> Unit
) : RecyclerView.ViewHolder(rootView) {

    open fun bind(item: SellItemUi, isLastItemInList: Boolean) {
        itemView.setOnClickListener {
            onClick.invoke(item)
        }
    }
}
