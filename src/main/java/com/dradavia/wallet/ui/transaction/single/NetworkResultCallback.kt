/*
 * Handles the result of a remote wallet update: only a success schedules initData on the main
 * thread, and any other result is dropped.
 */
package com.dradavia.wallet.ui.transaction.single

import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.network.error.NetworkResult

class NetworkResultCallback(private val vm : TransactionVm): (NetworkResult<*>) -> Unit {
    override fun invoke(result: NetworkResult<*>) {
        if (result is NetworkResult.Success) {
            inMainThread (InitDataAction(vm))
        }
    }
}
