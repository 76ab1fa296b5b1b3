/*
 * Failure callback that resumes the cancellable continuation with an Exception built from the
 * message, so the suspended caller throws instead of receiving a list.
 */
package com.dradavia.wallet.liteui.buy.enter.interactor

import com.dradavia.wallet.model.util.payment.Provider
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ProvidersErrorHandler(
    private val continuation: CancellableContinuation<List<Provider>?>
) : (String) -> Unit {
    override fun invoke(message: String) {
        continuation.resumeWithException(Exception(message))
    }
}
