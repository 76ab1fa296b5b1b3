/*
 * A no-argument action that asks the view model to set the transaction's icon.
 */
package com.dradavia.wallet.ui.transaction.single

class SetIconAction (private val vm: TransactionVm) : () -> Unit {
    override fun invoke() {
        vm.setIconTransaction()
    }
}
