/*
 * Bridges a callback to a suspended coroutine: any network result, success or failure, resumes the
 * waiting continuation with true.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.network.error.NetworkResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AsyncUpdateAllBoundTokensFromRemoteCallback(private val continuation: Continuation<Boolean>) : (NetworkResult<*>) -> Unit {
    override fun invoke(result: NetworkResult<*>) {
        continuation.resume(true)
    }
}
