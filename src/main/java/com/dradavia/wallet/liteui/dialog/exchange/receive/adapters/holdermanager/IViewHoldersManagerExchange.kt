/*
 * Registry contract that maps each item type to the binder used to build and fill its rows.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holdermanager

import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange

interface IViewHoldersManagerExchange  {
    fun getViewHolder(itemType: ItemTypeExchange): IViewHolderVisitorExchange

    fun registerViewHolder(itemType: ItemTypeExchange, visitor: IViewHolderVisitorExchange)
}
