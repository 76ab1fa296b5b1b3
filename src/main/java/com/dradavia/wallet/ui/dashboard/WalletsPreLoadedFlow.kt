/*
 * Picks the wallet-list flow to preload from what the local database marks as selected: a selected
 * currency gives its coin wallets flow by title, otherwise a selected token gives its platform's
 * flow, with null emissions filtered out.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.App
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.util.WalletsListUi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

suspend fun walletsPreLoadedFlow(scope: CoroutineScope, value : String) : Flow<WalletsListUi>? {
    App.localDbInstance.currenciesDao().getSelectedCurrency()?.run {
        return LocalWalletManager.getCoinWalletsListFlow(scope,title,true)?.filterNotNull()
    } ?: run {
        App.localDbInstance.tokensDao().getSelectedToken()?.run {
            return LocalWalletManager.getTokenWalletsListFlow(scope, platform).filterNotNull()
        }
        // Neither a currency nor a token is selected, so there is no flow.
        return null
    }
}
