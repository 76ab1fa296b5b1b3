/*
 * Callback that resumes a suspended coroutine with true, doing nothing once the continuation is no
 * longer active.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class TokenUpdateResumeAlt(private val continuation: CancellableContinuation<Boolean>) : () -> Unit {

	override fun invoke() {
		if (continuation.isActive) {
			continuation.resume(true)
		}
	}
}
