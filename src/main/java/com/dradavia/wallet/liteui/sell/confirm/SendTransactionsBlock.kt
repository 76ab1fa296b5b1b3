/*
 * Deletes the transaction carried by a successful network result: the transaction number is passed
 * to the view model's deleteTransaction together with onComplete, which the view model then
 * handles.
 */
package com.dradavia.wallet.liteui.sell.confirm

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto

internal class SendTransactionsBlock(
    private val vm: SellConfirmTransactionVm,
    private val result: NetworkResult<ClientTransactionDto>,
    private val onComplete: () -> Unit
) {

    suspend operator fun invoke() {
        val transactionDto = (result as NetworkResult.Success).data
        vm.deleteTransaction(transactionDto.transactionNumber, onComplete)
    }
}
