/*
 * Bridges a callback into a suspended coroutine by resuming its continuation with the result as
 * received.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.network.error.NetworkResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class GasTankSuspendedCallback(private val cont: CancellableContinuation<NetworkResult<*>>): (NetworkResult<*>) -> Unit {
    override fun invoke(result: NetworkResult<*>) {
        // Once the continuation is cancelled or completed, later results are dropped instead of
        // resumed.
        if (cont.isActive) {
            cont.resume(result)
        }
    }

}
