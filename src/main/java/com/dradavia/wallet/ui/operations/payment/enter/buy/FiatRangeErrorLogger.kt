/*
 * Logs the error message when updating the fiat currency range fails.
 */
package com.dradavia.wallet.ui.operations.payment.enter.buy

import android.util.Log

object FiatRangeErrorLogger : (String) -> Unit {
    override fun invoke(message: String) {
        Log.e("LOG_TAG", "error updateFiatCurrencyRange, e = $message")
    }
}
