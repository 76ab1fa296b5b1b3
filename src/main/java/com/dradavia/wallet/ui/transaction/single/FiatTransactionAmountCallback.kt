/*
 * Holds a fiat amount string and delivers it unchanged to the callback when invoked.
 */
package com.dradavia.wallet.ui.transaction.single

class FiatTransactionAmountCallback (
    private val callback: (String) -> Unit, val value: String
) : () -> Unit {
    override fun invoke() {
        callback.invoke(value)
    }
}
