package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the continuation with true; call it once, since a second resume throws.
 */
class UpdateTokensResult3(private val continuation: Continuation<Boolean>) :
    () -> Unit {
    override fun invoke() =
       continuation.resume(true)

}
