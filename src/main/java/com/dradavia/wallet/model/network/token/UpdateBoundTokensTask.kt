/*
 * Saves a wallet and one token locally, then reports the wallet as a success. The steps run in
 * order in one suspend call: wallet update, icon cache refresh for the token, token insert, then
 * the callback.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.App
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

class UpdateBoundTokensTask(
    private val wallet: WalletWithAddressesEntity,
    private val token: Token,
    private val onResult: (NetworkResult<WalletWithAddressesEntity>) -> Unit
) {

    suspend fun execute() {
        App.localDbInstance.apply {
            walletsDao().updateWalletWithAddresses(wallet, true)
            TokenManager.updateStorageCachedTokenIconsIfNeeded(listOf(token))
            tokensDao().insertTokensListWithPersistOrder(listOf(token))
            // Reached only if no earlier step throws, and runs in the caller's coroutine context.
            onResult(NetworkResult.Success(wallet))
        }
    }

}
