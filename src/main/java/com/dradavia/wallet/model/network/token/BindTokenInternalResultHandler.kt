/*
 * Handles the response from binding a token on the remote side. A success is handed to
 * TokenManager on a worker thread, and a failure is forwarded to the caller.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.tokens.BoundTokenDto

class BindTokenInternalResultHandler(private val onResult: (NetworkResult<*>) -> Unit) :
    (NetworkResult<BoundTokenDto>) -> Unit {
    override fun invoke(result: NetworkResult<BoundTokenDto>) {
        if (result is NetworkResult.Success) {
            inWorkerThread {
                // The caller's onResult is passed along, so on success the caller is notified from
                // TokenManager rather than from here.
                TokenManager.onTokenBoundOnRemote(result.data, onResult)
            }
        }
        if (result is NetworkResult.Failure) {
            onResult(NetworkResult.Failure(result.data))
        }
    }
}
