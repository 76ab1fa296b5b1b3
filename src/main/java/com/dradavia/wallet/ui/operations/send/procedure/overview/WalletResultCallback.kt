/*
 * Bridges a wallet request's callback into a suspended coroutine. On success it resumes with the
 * WalletDto, and on any other result it resumes with an exception.
 */
package com.dradavia.wallet.ui.operations.send.procedure.overview

import android.util.Log
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class WalletResultCallback(
    private val continuation: CancellableContinuation<WalletDto>
) : (NetworkResult<WalletDto>) -> Unit {
        
    override fun invoke(result: NetworkResult<WalletDto>) {
        if (result is NetworkResult.Success) {
            // A continuation may be resumed only once, so this callback must run at most once per
            // request.
            continuation.resume(result.data)
        } else {
            // The failure's message reaches only the debug log, and the Exception passed to the
            // caller carries no message.
            Log.d("LOG_TAG", "error of receive wallet, ${(result as NetworkResult.Failure).data.message}")
            continuation.resumeWithException(Exception())
        }
    }
}
