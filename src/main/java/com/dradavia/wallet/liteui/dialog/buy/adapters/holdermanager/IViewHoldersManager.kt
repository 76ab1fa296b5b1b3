/*
 * Registry contract that maps each ItemType to the visitor that supplies the layout and binds rows
 * of that type.
 */
package com.dradavia.wallet.liteui.dialog.buy.adapters.holdermanager

import com.dradavia.wallet.liteui.dialog.buy.adapters.ItemType

internal interface IViewHoldersManager {
    fun registerViewHolder(
        itemType: ItemType,
        visitor: IViewHolderVisitor
    )

    fun getViewHolder(itemType: ItemType): IViewHolderVisitor
}
