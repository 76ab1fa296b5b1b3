/*
 * Cancels transactions through the transaction API and checks whether a wallet can cover an
 * amount, using CancelTransactionController to get the balance.
 */
package com.dradavia.wallet.model.helper.transaction.cancel

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CancelTransactionManager: ICancelTransactionManager {

    private val controller = CancelTransactionController()

    /**
     * Turns the enqueue callback into a suspend call, mapping success to Success and failure to
     * Error carrying the failure's message.
     */
    override suspend fun cancelTransaction(transactionNumber: String): ICancelTransactionManager.CancelTransactionResult = suspendCoroutine { coroutine ->
        ClientInstance.getTransactionRetrofitInstance().cancel(transactionNumber = transactionNumber).enqueue {
            when(it) {
                is NetworkResult.Success -> coroutine.resume(ICancelTransactionManager.CancelTransactionResult.Success)
                is NetworkResult.Failure -> coroutine.resume(ICancelTransactionManager.CancelTransactionResult.Error(it.data.message))
            }
        }
    }

    override suspend fun isFundsEnough(walletId: String, transactionAmount: BigDecimal): Boolean {
        val balance = controller.getWalletBalance(walletId)
        // Comparison is by value, so 5.0 >= 5.00 holds; an unknown balance of -1 fails for any
        // amount of zero or more.
        return balance >= transactionAmount
    }
}
