/*
 * Formats the original and current amounts into a difference label from a string resource, then
 * delivers the label to the callback.
 */
package com.dradavia.wallet.ui.transaction.single

import com.dradavia.wallet.R

class FiatTransactionAmountDiffCallback (
    private val callback: (String) -> Unit,
    private val vm: TransactionVm,
    private val originalAmount: String,
    private val currentAmount: String
) : () -> Unit {
    override fun invoke() {
        // The original amount fills the resource's first placeholder and the current amount its
        // second; the Context comes from the view model.
        val amount = vm.context().getString(R.string.lbl_diff_amount, originalAmount, currentAmount)
        callback.invoke(amount)
    }
}
