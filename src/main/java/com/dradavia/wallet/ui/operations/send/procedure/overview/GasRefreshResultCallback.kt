/*
 * Resumes a suspended coroutine once a gas refresh request answers, whatever the result was.
 */
package com.dradavia.wallet.ui.operations.send.procedure.overview

import com.dradavia.wallet.model.network.error.NetworkResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class GasRefreshResultCallback(
    private val continuation: CancellableContinuation<Unit>
) : (NetworkResult<*>) -> Unit {
        
    override fun invoke(result: NetworkResult<*>) {
        // The isActive check keeps a second call, or a call after cancellation, from resuming the
        // continuation again.
        if (continuation.isActive) continuation.resume(Unit)
    }
}
