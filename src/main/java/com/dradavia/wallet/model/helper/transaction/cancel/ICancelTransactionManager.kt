package com.dradavia.wallet.model.helper.transaction.cancel

import java.math.BigDecimal

interface ICancelTransactionManager {
    suspend fun cancelTransaction(transactionNumber: String): CancelTransactionResult

    /**
     * [isFundsEnough] check whether funds will be enough for
     * paying amount of the [transactionAmount]
     */
    suspend fun isFundsEnough(walletId: String, transactionAmount: BigDecimal): Boolean

    /**
     * Success carries no data; Error keeps the message taken from the failed cancel request.
     */
    sealed class CancelTransactionResult {
        object Success: CancelTransactionResult()
        data class Error(val message: String): CancelTransactionResult()
    }
}
