/*
 * Puts the fee amount and unit in parentheses with no space between them, so "0.12" and "$" give
 * "(0.12$)".
 */
package com.dradavia.wallet.ui.transaction.single

class FeeFiatCallback (
    private val callback: (String) -> Unit, val amount: String, val unit: String
) : () -> Unit {
    override fun invoke() {
        callback.invoke("($amount$unit)")
    }
}
