/*
 * Joins sign, amount, a space and currency into one label and passes it on; for example "+", "1.5"
 * and "BTC" give "+1.5 BTC".
 */
package com.dradavia.wallet.ui.transaction.single

class DiffAmountCallback (
    private val callback: (String) -> Unit, val sign: String, val amount: String, val currency: String
) : () -> Unit {
    override fun invoke() {
        callback.invoke(sign + amount + " " + currency)
    }
}
