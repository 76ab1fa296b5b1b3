/*
 * Bridges a callback-style network result into a suspended coroutine: Success resumes it with the
 * returned DTO, and Failure resumes it with an Exception carrying the error message.
 */
package com.dradavia.wallet.liteui.sell.confirm

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ClientTransactionDtoHandler(
    private val continuation: CancellableContinuation<ClientTransactionDto?>
) : Function1<NetworkResult<out ClientTransactionDto>,
        Unit> {
    override fun invoke(result: NetworkResult<out ClientTransactionDto>) {
        // Any other result leaves the continuation untouched, so the caller stays suspended.
        when (result) {
            is NetworkResult.Success -> {
                // The isActive check drops results that arrive after cancellation or after an
                // earlier resume.
                if (continuation.isActive)
                    continuation.resume(result.data)
            }
            is NetworkResult.Failure -> {
                if (continuation.isActive)
                    continuation.resumeWithException(Exception(result.data.message))
            }
            else -> {}
        }
    }

}
