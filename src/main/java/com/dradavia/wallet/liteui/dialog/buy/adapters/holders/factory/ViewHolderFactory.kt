/*
 * Maps each list ItemType to a new visitor instance that binds that kind of row. Callers get the
 * interface type, so they never see the concrete holders.
 */
package com.dradavia.wallet.liteui.dialog.buy.adapters.holders.factory

import com.dradavia.wallet.liteui.dialog.buy.adapters.ItemType
import com.dradavia.wallet.liteui.dialog.buy.adapters.holdermanager.IViewHolderVisitor
import com.dradavia.wallet.liteui.dialog.buy.adapters.holders.CurrenciesViewHolder
import com.dradavia.wallet.liteui.dialog.buy.adapters.holders.OtherCurrenciesHeaderViewHolder
import com.dradavia.wallet.liteui.dialog.buy.adapters.holders.OtherTokensViewHolder
import com.dradavia.wallet.liteui.dialog.buy.adapters.holders.SelectedCurrenciesHeaderViewHolder
import com.dradavia.wallet.liteui.dialog.buy.adapters.holders.SelectedTokensViewHolder
import com.dradavia.wallet.liteui.dialog.buy.adapters.holders.TokenViewHolder

internal class ViewHolderFactory : IViewHolderFactory {

    override fun createViewHolder(itemType: ItemType): IViewHolderVisitor {
        // The when has no else branch, so adding an ItemType constant fails to compile until it is
        // mapped here. Each call returns a new instance, even for a type already requested.
        return when (itemType) {
            ItemType.HEADER_SELECTED -> SelectedCurrenciesHeaderViewHolder()
            ItemType.HEADER_OTHER -> OtherCurrenciesHeaderViewHolder()
            ItemType.CURRENCY -> CurrenciesViewHolder()
            ItemType.TOKEN -> TokenViewHolder()
            ItemType.TOKEN_HEADER_SELECTED -> SelectedTokensViewHolder()
            ItemType.TOKEN_HEADER_OTHER -> OtherTokensViewHolder()
        }
    }

}
