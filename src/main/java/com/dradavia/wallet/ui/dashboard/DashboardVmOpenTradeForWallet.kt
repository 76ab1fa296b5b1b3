/*
 * Loads a wallet by id from the local database and opens its trade screen on the main thread.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.inMainThread

suspend fun DashboardVm.openTradeForWallet(walletId: String) {
    val wallet = App.localDbInstance.walletsDao().getWalletById(walletId)
    inMainThread {
        openTradeScreen(wallet)
    }
}
