/*
 * A no-argument action that runs the view model's initData, for example after a successful wallet
 * fetch.
 */
package com.dradavia.wallet.ui.transaction.single

class InitDataAction (private val vm: TransactionVm) : () -> Unit {
    override fun invoke() {
        vm.initData()
    }
}
