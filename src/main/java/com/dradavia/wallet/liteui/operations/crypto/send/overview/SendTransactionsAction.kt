/*
 * Wraps the network result of sending a transaction into a suspendable action that, when invoked,
 * hands it to the send overview view model.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import kotlinx.coroutines.CoroutineScope

class SendTransactionsAction(private val vm: SendOverviewLiteVm, private val result: NetworkResult<ClientTransactionDto>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        vm.onSentTransactionResult(result)
    }
}
