/*
 * Forwards the outcome of a transaction hex request, success or failure alike, straight to the
 * view model's onHexCreated.
 */
package com.dradavia.wallet.ui.operations.send.procedure.overview

import com.dradavia.wallet.model.network.error.NetworkResult

internal class SendHexCallback(
    private val vm: OverviewVm
) : (NetworkResult<String>) -> Unit {
    
    override fun invoke(result: NetworkResult<String>) {
        vm.onHexCreated(result)
    }
}
