/*
 * Finds the first not-completed transaction in a successful result and, on the main thread, passes
 * true and that transaction's dialog arguments to onResult.
 */
package com.dradavia.wallet.model.helper

import android.os.Bundle
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.ui.dialog.transaction.NotCompletedTransactionDialog

fun checkNotCompletedTransactionResult(result: NetworkResult<List<ClientTransactionDto>>,
                                       onResult: (Boolean, Bundle) -> Unit) {
    // Callers must pass a Success, because other subtypes throw here; with no match, onResult is
    // never called.
    val transactionNotCompleted = getFirstNotCompletedTransaction((result as NetworkResult.Success).data) ?: return
    inMainThread {
        onResult.invoke(true, NotCompletedTransactionDialog.bundles(
            transactionNotCompleted.wallet?.walletId ?: return@inMainThread,
            transactionNotCompleted.transactionNumber ?: return@inMainThread))
    }
}
