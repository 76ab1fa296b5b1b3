/*
 * Binds the header row shown above the other currencies. The row is fully defined by its layout,
 * so binding sets no data and no click listener.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holders

import android.view.View

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holdermanager.IViewHolderVisitorExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange

class OtherCurrenciesHeaderViewHolderExchange : IViewHolderVisitorExchange {

    /**
     * Left empty on purpose: the header layout holds no item data, and the item is not cast or
     * read.
     */
    override fun bind(
        itemView: View,
        adapterData: SCurrencyItemExchange,
        itemClickListener: ((SCurrencyItemExchange) -> Unit)?
    ) {
    }

    /**
     * Plain header layout with no binding class, since bind touches no views.
     */
    override fun getLayout(): Int  = R.layout.item_other_currency_header

    /**
     * Serves only HEADER_OTHER. The selected-currencies header has its own binder.
     */
    override fun acceptBinding(itemType: ItemTypeExchange): Boolean =  itemType == ItemTypeExchange.HEADER_OTHER
}
