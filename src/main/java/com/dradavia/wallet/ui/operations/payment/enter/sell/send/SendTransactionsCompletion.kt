/*
 * Wraps a no-argument action as a function object that simply runs it.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

class SendTransactionsCompletion(val onComplete: () -> Unit) : () -> Unit {
    override fun invoke() {
        onComplete()
    }
}
