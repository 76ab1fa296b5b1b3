/*
 * Bridges a callback-style gas update into a coroutine by resuming the waiting continuation on any
 * result.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import com.dradavia.wallet.model.network.error.NetworkResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class UpdateGasResultCallback(private val cont: CancellableContinuation<Unit>) : (NetworkResult<*>) -> Unit {
    override fun invoke(result: NetworkResult<*>) {
        // A cancelled or already resumed continuation is skipped, since resuming it again would
        // throw.
        if (cont.isActive) {
            cont.resume(Unit)
        }
    }
}
