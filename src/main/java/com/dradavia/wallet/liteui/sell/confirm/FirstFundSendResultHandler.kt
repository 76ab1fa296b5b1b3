/*
 * Forwards a string network result to the view model's onHexCreated, along with the completion
 * callback.
 */
package com.dradavia.wallet.liteui.sell.confirm

import com.dradavia.wallet.model.network.error.NetworkResult

class FirstFundSendResultHandler(
    private val vm: SellConfirmTransactionVm,
    private val onComplete: () -> Unit
) : Function1<NetworkResult<String>, Unit> {
    override fun invoke(result: NetworkResult<String>) {
        vm.onHexCreated(result, onComplete)
    }
}
