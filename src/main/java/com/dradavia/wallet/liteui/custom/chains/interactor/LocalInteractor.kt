/*
 * Answers both lookups straight from the app-wide local database, with no network access:
 * transactions through the transaction DAO keyed by wallet and transaction id, and wallets through
 * the wallets DAO by id.
 */
package com.dradavia.wallet.liteui.custom.chains.interactor

import com.dradavia.wallet.App
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

class LocalInteractor : ILocalDbInteractorContract {

    override suspend fun getTransaction(walletId: String, transactionId: String): TransactionDtoEntity? {
        return App.localDbInstance.transactionDao().getTransactionById(walletId, transactionId)
    }

    override suspend fun getWallet(walletId: String): WalletWithAddressesEntity? {
        return App.localDbInstance.walletsDao().getWalletById(walletId)
    }

}
