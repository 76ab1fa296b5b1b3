/*
 * Refreshes stored wallet data for one currency. Tokens trigger a remote refresh of all bound
 * tokens, and coins update their database wallets by currency code. Two overloads pick the same
 * branch: one suspends until done, and one hands completion to a callback.
 */
package com.dradavia.wallet.liteui.wallet.interactor

import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateWalletManager : IUpdateWalletManager {

    /**
     * Switches to the Default dispatcher and returns whatever the chosen manager call returns.
     */
    override suspend fun update(crypto: CryptoCurrency) = withContext(Dispatchers.Default) {
        if (crypto.isToken) {
            TokenManager.updateAllBoundTokensFromRemote()
        } else {
            LocalWalletManager.updateCoinWalletsInDatabase(crypto.code)
        }
    }

    /**
     * Stays on the caller's dispatcher, and onComplete is invoked only from inside the chosen
     * manager's completion lambda.
     */
    override suspend fun update(crypto: CryptoCurrency, onComplete: () -> Unit) {
        if (crypto.isToken) {
            TokenManager.updateAllBoundTokensFromRemote {
                onComplete()
            }
        } else {
            LocalWalletManager.updateCoinWalletsInDatabase(crypto.code) {
                onComplete()
            }
        }
    }
}
