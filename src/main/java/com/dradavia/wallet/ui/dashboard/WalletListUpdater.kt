/*
 * Callback that refreshes wallet data: with a currency title it has LocalWalletManager update that
 * coin's wallets in the database, otherwise it has the view model fetch gas data remotely; both
 * report back through onResult.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.wallet.LocalWalletManager

import kotlinx.coroutines.CoroutineScope

class WalletListUpdater(private val onResult: (NetworkResult<*>) -> Unit, private val vm: DashboardVm) : (CoroutineScope, String?) -> Unit {
    override fun invoke(scope: CoroutineScope, currency: String?) {
        if (currency != null) {
            LocalWalletManager.updateCoinWalletsInDatabase(currency, onResult)
        } else {
            vm.updateGasFromRemote(onResult)
        }
    }
}
