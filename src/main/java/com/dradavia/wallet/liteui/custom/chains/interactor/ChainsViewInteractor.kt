/*
 * Resolves transactions and wallets local-first, and falls back to the remote interactor only when
 * the local database returns null.
 */
package com.dradavia.wallet.liteui.custom.chains.interactor

import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

class ChainsViewInteractor : ChainsViewInteractorContract() {

    override suspend fun getTransaction(walletId: String, transactionId: String): TransactionDtoEntity? {
        // The non-local return inside let leaves the method on a local hit, so the remote call
        // runs only when the local result is null.
        localInteractor.getTransaction(walletId, transactionId)?.let { dto ->
            return dto
        }
        return remoteInteractor.getTransaction(walletId, transactionId)
    }

    override suspend fun getWallet(walletId: String): WalletWithAddressesEntity? {
        localInteractor.getWallet(walletId)?.let { dto ->
            return dto
        }
        return remoteInteractor.getWallet(walletId)
    }

}
