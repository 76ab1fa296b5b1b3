/*
 * Routes the outcome of fetching all bound tokens: a success goes to TokenManager on a worker
 * thread together with the callback, and a failure goes straight to the optional callback.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.tokens.BoundTokenDto

class UpdateAllBoundTokensResultHandler(private val onResult: ((NetworkResult<*>) -> Unit)?) :
    (NetworkResult<List<BoundTokenDto>>) -> Unit {

    override fun invoke(result: NetworkResult<List<BoundTokenDto>>) {

        if (result is NetworkResult.Success) {
            inWorkerThread {
                TokenManager.updateLocalTokensFromRemote(result, onResult)
            }
        }

        if (result is NetworkResult.Failure) {
            // A fresh Failure is built from the same data, so its type fits the callback; a null
            // callback drops it.
            onResult?.invoke(NetworkResult.Failure(result.data))
        }
    }
}
