/*
 * Turns a successful transaction response into an entity and passes it to the view model's
 * changeUi through inMainThread.
 */
package com.dradavia.wallet.ui.transaction.single

import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.toEntity
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto

suspend fun updateTransactionEntity(result: NetworkResult.Success<ClientTransactionDto>, vm: TransactionVm) {
    // The conversion runs in the calling coroutine; only the UI change goes through inMainThread,
    // wrapped in ChangeUiAction.
    val entity = result.data.toEntity()
    inMainThread(ChangeUiAction(vm, entity))
}
