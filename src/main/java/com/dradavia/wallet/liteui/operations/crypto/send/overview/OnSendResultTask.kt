/*
 * Passes the send's NetworkResult of String straight to the view model's onHexCreated.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import com.dradavia.wallet.model.network.error.NetworkResult

class OnSendResultTask(
    private val vm: SendOverviewLiteVm,
    private val result: NetworkResult<String>,
) {

    fun run() {
        vm.onHexCreated(result)
    }

}
