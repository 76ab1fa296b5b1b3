/*
 * Same body as OnSendResultTask: forwards the retried result unchanged to the view model's
 * onHexCreated.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import com.dradavia.wallet.model.network.error.NetworkResult

class OnSendRetryTask(
    private val vm: SendOverviewLiteVm,
    private val result: NetworkResult<String>,
) {

    fun run() {
        vm.onHexCreated(result)
    }

}
