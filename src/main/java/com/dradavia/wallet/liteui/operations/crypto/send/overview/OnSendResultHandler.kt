/*
 * Callback for the send's network result that launches OnSendResultTask in the view model scope,
 * so onHexCreated runs in a coroutine.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.model.network.error.NetworkResult
import kotlinx.coroutines.launch

class OnSendResultHandler(private val vm: SendOverviewLiteVm) : (NetworkResult<String>) -> Unit {

    override fun invoke(result: NetworkResult<String>) {
        vm.viewModelScope.launch {
            OnSendResultTask(vm, result).run()
        }
    }

}
