/*
 * Handles the result of a remote transaction fetch for TransactionVm. On success it may copy the
 * fetched data into the view model. On failure it may delete the matching local transaction row.
 * The optional callback hears about both outcomes, and the view model's transactionNumber selects
 * the row to delete.
 */
package com.dradavia.wallet.ui.transaction.single

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.NoConnectionError
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import kotlinx.coroutines.launch

class TransactionVmUpdateTransactionFromRemote(
        private val callback: ((NetworkResult<Any?>) -> Unit)?,
        private val viewModel: TransactionVm
) : Function1<NetworkResult<ClientTransactionDto>, Unit> {
    /**
     * Success reports Success(null) to the callback before updating view model state; Failure
     * deletes the local row unless there is no connection, and forwards the error.
     */
    override fun invoke(result: NetworkResult<ClientTransactionDto>) {
        if (result is NetworkResult.Success) {
            callback?.invoke(NetworkResult.Success(null))
            // With no transaction held yet, the fetched one is stored directly. Otherwise
            // updateTransactionEnity runs only when compareTransactions returns true, and
            // clientTransaction itself is not reassigned in that branch.
            if (viewModel.clientTransaction == null) {
                viewModel.clientTransaction = result.data
                viewModel.updateTransactionEnity(result)
            } else {
                if (viewModel.compareTransactions(viewModel.clientTransaction, result.data))
                    viewModel.updateTransactionEnity(result)
            }

        }
        if (result is NetworkResult.Failure) {
            if (result.data !is NoConnectionError)
                // The delete is launched in viewModelScope and is not awaited, so it may complete
                // after the callback below has already received the failure.
                viewModel.viewModelScope.launch { App.localDbInstance.transactionDao().deleteTransaction(viewModel.transactionNumber) }
            callback?.invoke(
                NetworkResult.Failure(result.data)
            )
            if (result.data !is NoConnectionError) {//if not connected, just ignore
                Log.e("LOG_TAG", "error updateWalletFromRemote, e = ${result.data.message}")
            }
        }
    }
}
