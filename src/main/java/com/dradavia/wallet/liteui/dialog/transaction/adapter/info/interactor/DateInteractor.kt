/*
 * Looks up one transaction in the local database by wallet and transaction id, then formats its
 * creation time with getTimeWithMonthTransaction.
 */
package com.dradavia.wallet.liteui.dialog.transaction.adapter.info.interactor

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.getTimeWithMonthTransaction

internal class DateInteractor(
    private val transactionId: String,
    private val walletId: String
) : IDateInteractor {

    override suspend fun getTransactionDate(): String {
        // An unknown transaction or a missing createdAt gives an empty string rather than an
        // error.
        return App.localDbInstance.transactionDao()
            .getTransactionById(walletId = walletId, transactionId = transactionId)?.transaction?.createdAt?.let { getTimeWithMonthTransaction(it) } ?: ""
    }

}
