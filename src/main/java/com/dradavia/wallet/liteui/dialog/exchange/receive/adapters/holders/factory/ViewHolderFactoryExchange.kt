/*
 * Maps each item type of the receive-exchange list to a new view holder instance, returned as
 * IViewHolderVisitorExchange so callers never deal with the concrete holder classes.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holders.factory

import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holdermanager.IViewHolderVisitorExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holders.CurrenciesViewHolderExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holders.OtherCurrenciesHeaderViewHolderExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holders.OtherTokensViewHolderExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holders.SelectedCurrenciesHeaderViewHolderExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holders.SelectedTokensViewHolderExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holders.TokenViewHolderExchange

// The implementation of the IViewHolderFactoryExchange interface
class ViewHolderFactoryExchange : IViewHolderFactoryExchange {

    /**
     * Each call builds a fresh holder; nothing is cached or shared between calls.
     */
    override fun createViewHolder(itemType: ItemTypeExchange): IViewHolderVisitorExchange {
        // This when returns a value and has no else branch, so it must cover every
        // ItemTypeExchange case, and a new item type needs a holder mapped here before the code
        // compiles.
        return when (itemType) {
            ItemTypeExchange.HEADER_SELECTED -> SelectedCurrenciesHeaderViewHolderExchange()

            ItemTypeExchange.HEADER_OTHER -> OtherCurrenciesHeaderViewHolderExchange()

            ItemTypeExchange.CURRENCY -> CurrenciesViewHolderExchange()

            ItemTypeExchange.TOKEN -> TokenViewHolderExchange()

            ItemTypeExchange.TOKEN_HEADER_SELECTED -> SelectedTokensViewHolderExchange()

            ItemTypeExchange.TOKEN_HEADER_OTHER -> OtherTokensViewHolderExchange()
        }
    }
}
