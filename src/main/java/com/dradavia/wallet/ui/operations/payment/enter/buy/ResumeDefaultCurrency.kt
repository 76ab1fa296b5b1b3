/*
 * Resumes the stored continuation with Unit. Call it at most once, because a continuation can only
 * be resumed once.
 */
package com.dradavia.wallet.ui.operations.payment.enter.buy

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeDefaultCurrency(private val continuation: Continuation<Unit>) : () -> Unit {
    override fun invoke() {
        continuation.resume(Unit)
    }
}
