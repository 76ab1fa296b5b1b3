/*
 * Contract for getting the visitor that binds rows and supplies the layout for a given ItemType.
 */
package com.dradavia.wallet.liteui.dialog.buy.adapters.holders.factory

import com.dradavia.wallet.liteui.dialog.buy.adapters.ItemType
import com.dradavia.wallet.liteui.dialog.buy.adapters.holdermanager.IViewHolderVisitor

internal interface IViewHolderFactory {
    fun createViewHolder(
        itemType: ItemType
    ): IViewHolderVisitor
}
