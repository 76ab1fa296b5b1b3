/*
 * Logs an error under the scope's class name as the tag, using an empty string when the message is
 * null.
 */
package com.dradavia.wallet.liteui.sell.confirm

import android.util.Log
import kotlinx.coroutines.CoroutineScope

class ProcessingSpeedErrorHandler(
    private val scope: CoroutineScope
) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        Log.e(scope::class.java.canonicalName, err.message ?: "")
    }
}
