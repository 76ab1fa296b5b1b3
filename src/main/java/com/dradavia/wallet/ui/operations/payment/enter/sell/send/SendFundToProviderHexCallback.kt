/*
 * Adapts a network result holding a string into a callback that passes the result and the onDone
 * action together to the view model's onHexCreated.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import com.dradavia.wallet.model.network.error.NetworkResult

class SendFundToProviderHexCallback(val vm: SellSendVm, val onDone: () -> Unit) :
    ((NetworkResult<String>) -> Unit) {
    override fun invoke(result: NetworkResult<String>) {
        vm.onHexCreated(result, onDone)
    }
}
