/*
 * Deletes a token wallet's row from the local database, then decrements the token count for its
 * platform and posts true to closeLiveData once that completes.
 */
package com.dradavia.wallet.ui.wallet.single

import com.dradavia.wallet.App
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

suspend fun deleteTokenFromLocalDb(
    walletToDelete: WalletWithAddressesEntity,
    vm: WalletVm,
    tokenPlatform: TokenPlatform
) {
    val walletsDao = App.localDbInstance.walletsDao()
    walletsDao.deleteWalletWithAddresses(walletToDelete.wallet)
    with(vm.localWalletManager) {
        decrementCountOfTokensInLocalDb(tokenPlatform) { vm.closeLiveData.postValue(true) }
    }
}
