/*
 * Contract for a binder of one row kind. It names the layout to inflate, says which item type it
 * serves, and fills an already inflated view from an item. Click handling goes through the
 * optional listener.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holdermanager

import android.view.View

import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange

interface IViewHolderVisitorExchange  {
    fun getLayout(): Int

    fun bind(
        itemView: View,
        adapterData: SCurrencyItemExchange,
        itemClickListener: ((SCurrencyItemExchange) -> Unit)? = null
    )

    /**
     * Returns true only for the item type this binder handles.
     */
    fun acceptBinding(itemType: ItemTypeExchange): Boolean
}
