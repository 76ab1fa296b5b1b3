/*
 * Runs initData at once if the view model already has a wallet; otherwise it fetches the wallet
 * remotely and runs initData only after a successful fetch.
 */
package com.dradavia.wallet.ui.transaction.single

class WalletCheckAction (private val vm: TransactionVm) : () -> Unit {
    override fun invoke() {
        if (vm.wallet == null) {
            vm.updateWalletFromRemote(NetworkResultCallback(vm))
        } else
            vm.initData()
    }
}
