/*
 * Bridges a callback-style wallet request into a coroutine by resuming the held continuation with
 * wallet data or a failure.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import android.util.Log
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import kotlinx.coroutines.CancellableContinuation

class WalletSuspendedCallback(
    private val continuation: CancellableContinuation<WalletDto>,
) : (NetworkResult<WalletDto>) -> Unit {
    override fun invoke(result: NetworkResult<WalletDto>) {
        if (result is NetworkResult.Success) {
            continuation.resumeWith(Result.success(result.data))
        } else {
            // Otherwise the result is treated as Failure, its message logged, and the suspended
            // caller gets a plain Exception.
            Log.d("LOG_TAG", "error of receive wallet, " + (result as NetworkResult.Failure).data.message)
            continuation.resumeWith(Result.failure(Exception()))
        }
    }
}
