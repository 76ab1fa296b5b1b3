/*
 * Success callback that resumes a cancellable continuation with the received provider list;
 * ProvidersErrorHandler takes the same continuation type for failures.
 */
package com.dradavia.wallet.liteui.buy.enter.interactor

import com.dradavia.wallet.model.util.payment.Provider
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ProvidersDataHandler(
    private val continuation: CancellableContinuation<List<Provider>?>
) : (List<Provider>) -> Unit {
    override fun invoke(data: List<Provider>) {
        continuation.resume(data)
    }
}
