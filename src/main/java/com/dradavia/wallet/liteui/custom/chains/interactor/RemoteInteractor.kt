/*
 * Fetches data from the server for the local-first chain. Transactions come from a lazily created
 * notification manager and are converted to entities, while wallets are refreshed remotely and
 * then read back through the injected local interactor.
 */
package com.dradavia.wallet.liteui.custom.chains.interactor

import com.dradavia.wallet.liteui.base.notification.INotificationManager
import com.dradavia.wallet.liteui.base.notification.OpenTransactionFromNotificationManager
import com.dradavia.wallet.model.helper.fetchWallet
import com.dradavia.wallet.model.helper.toEntity
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import java.io.IOException

class RemoteInteractor(
    private val localInteractor: ILocalDbInteractorContract
) : IRemoteInteractorContract {

    /**
     * Created on first use, so constructing a RemoteInteractor does not build the manager.
     */
    private val transactionManager: INotificationManager by lazy {
        OpenTransactionFromNotificationManager()
    }

    /**
     * Only IOException is turned into null; any other exception propagates to the caller.
     */
    private suspend fun getFromRemote(walletId: String, transactionId: String): ClientTransactionDto? {
        return try {
            transactionManager.getTransactionFromRemote(walletId, transactionId)
        } catch (e: IOException) {
            null
        }
    }

    override suspend fun getTransaction(walletId: String, transactionId: String): TransactionDtoEntity? {
        // The token flag comes from a second getFromRemote call, and if that call returns null,
        // toEntity receives a null flag.
        return getFromRemote(walletId, transactionId)?.toEntity(
            isTokenTransaction = getFromRemote(walletId, transactionId)?.let { transactionManager.isTokenTransaction(it) }
        )
    }

    // Refreshes the wallet from the server into the local database, then reads it back locally
    override suspend fun getWallet(walletId: String): WalletWithAddressesEntity? {
        // A false result from fetchWallet returns null without reading the local database.
        if (!fetchWallet(walletId)) return null
        return localInteractor.getWallet(walletId)
    }
}
