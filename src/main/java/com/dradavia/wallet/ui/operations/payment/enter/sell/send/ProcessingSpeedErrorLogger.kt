/*
 * Logs a failure at error level, tagged with the scope's class name; a null message is logged as
 * empty text.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import android.util.Log

import kotlinx.coroutines.CoroutineScope

internal class ProcessingSpeedErrorLogger(
  private val scope: CoroutineScope,
) : (Throwable) -> Unit {
  override fun invoke(err: Throwable) {
    Log.e(scope::class.java.canonicalName, err.message ?: "")
  }
}
