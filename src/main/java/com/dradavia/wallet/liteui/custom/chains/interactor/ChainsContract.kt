/*
 * Declares two suspend lookups, a transaction by wallet and transaction id and a wallet by id,
 * both with nullable results.
 */
package com.dradavia.wallet.liteui.custom.chains.interactor

import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

interface ChainsContract {
    suspend fun getTransaction(walletId: String, transactionId: String): TransactionDtoEntity?
    suspend fun getWallet(walletId: String): WalletWithAddressesEntity?
}
