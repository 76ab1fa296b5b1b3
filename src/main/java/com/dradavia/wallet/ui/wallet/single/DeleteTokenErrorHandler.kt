/*
 * Works like the coin handler, but any failure that parseDeleteWalletError leaves unhandled,
 * connection errors included, shows its message in the error dialogs.
 */
package com.dradavia.wallet.ui.wallet.single

import com.dradavia.wallet.model.network.error.NetworkResult

class DeleteTokenErrorHandler(
    private val vm: WalletVm,
    private val result: NetworkResult<*>
) : () -> Unit {
    override fun invoke() {
        if (!vm.parseDeleteWalletError(result as? NetworkResult.Failure)) {
            vm.showErrorDialogs((result as NetworkResult.Failure).data.message)
        }
    }

}
