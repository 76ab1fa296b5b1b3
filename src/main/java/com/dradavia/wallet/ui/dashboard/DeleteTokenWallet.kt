/*
 * Removes a token wallet and its addresses from the local database, then lowers the stored token
 * count for its platform. Once that finishes, it refreshes the dashboard on the main thread.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

suspend fun deleteTokenWallet(
    walletWithAddressesEntity: WalletWithAddressesEntity,
    vm: DashboardVm,
    tokenPlatform: TokenPlatform
) {
    App.localDbInstance.walletsDao().deleteWalletWithAddresses(walletWithAddressesEntity.wallet)
    vm.localWalletManager.decrementCountOfTokensInLocalDb(tokenPlatform) {
        inMainThread {
            vm.refreshUi()
        }
    }
}
