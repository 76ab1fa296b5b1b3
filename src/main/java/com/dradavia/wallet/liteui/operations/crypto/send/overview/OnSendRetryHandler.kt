/*
 * Retry counterpart of OnSendResultHandler: launches OnSendRetryTask in the view model scope for
 * each network result it receives.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.model.network.error.NetworkResult
import kotlinx.coroutines.launch

class OnSendRetryHandler(private val vm: SendOverviewLiteVm) : (NetworkResult<String>) -> Unit {

    override fun invoke(result: NetworkResult<String>) {
        vm.viewModelScope.launch {
            OnSendRetryTask(vm, result).run()
        }
    }

}
