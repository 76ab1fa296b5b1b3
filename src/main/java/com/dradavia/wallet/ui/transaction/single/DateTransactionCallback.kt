/*
 * Holds a date string and hands it to the callback when invoked.
 */
package com.dradavia.wallet.ui.transaction.single

class DateTransactionCallback (
    private val callback: (String) -> Unit, val value: String
) : () -> Unit {
    override fun invoke() {
        callback.invoke(value)
    }
}
