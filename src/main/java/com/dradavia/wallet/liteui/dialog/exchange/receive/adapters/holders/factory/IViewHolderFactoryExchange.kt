/*
 * Declares the contract for turning a receive-exchange list item type into the visitor-based view
 * holder that renders it.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holders.factory

import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holdermanager.IViewHolderVisitorExchange

interface IViewHolderFactoryExchange {

    fun createViewHolder(itemType: ItemTypeExchange): IViewHolderVisitorExchange
}
