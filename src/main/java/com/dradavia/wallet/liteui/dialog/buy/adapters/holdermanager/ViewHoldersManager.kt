/*
 * Map-backed registry where registerViewHolder stores one visitor per ItemType and getViewHolder
 * looks it up.
 */
package com.dradavia.wallet.liteui.dialog.buy.adapters.holdermanager

import com.dradavia.wallet.liteui.dialog.buy.adapters.ItemType

internal class ViewHoldersManager : IViewHoldersManager {
    private val viewHoldersContainer: MutableMap<ItemType, IViewHolderVisitor> = mutableMapOf()

    /**
     * Throws NoSuchElementException naming the type when nothing was registered for it.
     */
    override fun getViewHolder(itemType: ItemType): IViewHolderVisitor =
        viewHoldersContainer[itemType] ?: throw NoSuchElementException(
            "No such item of this type: ${itemType.name}"
        )

    override fun registerViewHolder(itemType: ItemType, visitor: IViewHolderVisitor) {
        // A second registration for the same type replaces the earlier visitor.
        viewHoldersContainer[itemType] = visitor
    }
}
