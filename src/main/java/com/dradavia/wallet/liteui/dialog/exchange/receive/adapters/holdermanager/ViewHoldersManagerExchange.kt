/*
 * Keeps a mutable map from item type to binder. Binders must be registered before any lookup.
 * Looking up a type that has no binder throws instead of returning null.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holdermanager

import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange

class ViewHoldersManagerExchange : IViewHoldersManagerExchange {

    /**
     * Starts empty. It gets its entries only through registerViewHolder.
     */
    private val viewHoldersContainer = mapOf<ItemTypeExchange, IViewHolderVisitorExchange>().toMutableMap()

    override fun getViewHolder(itemType: ItemTypeExchange): IViewHolderVisitorExchange {
        if (viewHoldersContainer.containsKey(itemType)) {
            return viewHoldersContainer[itemType]!!
        } else {
            // A type with no registered binder fails here, so every type shown in the list must be
            // registered first.
            throw NoSuchElementException("No such item of this type: ${itemType.name}")
        }
    }

    override fun registerViewHolder(itemType: ItemTypeExchange, visitor: IViewHolderVisitorExchange) {
        // Registering a type that already has a binder replaces the earlier binder.
        viewHoldersContainer += itemType to visitor
    }
}
