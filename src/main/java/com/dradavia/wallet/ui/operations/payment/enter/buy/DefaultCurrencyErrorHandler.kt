/*
 * Logs that the default fiat currency list could not be fetched, then resumes the waiting
 * coroutine with Unit so setup can still continue.
 */
package com.dradavia.wallet.ui.operations.payment.enter.buy

import android.util.Log

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DefaultCurrencyErrorHandler(
    private val continuation: Continuation<Unit>
) : (String) -> Unit {
    override fun invoke(message: String) {
        Log.d("LOG_TAG", "error of receive default fiat currency list")
        continuation.resume(Unit)
    }
}
