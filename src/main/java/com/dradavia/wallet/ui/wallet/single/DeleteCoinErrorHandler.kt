/*
 * Handles a failed coin-wallet deletion: unless the view model's parseDeleteWalletError reports it
 * handled the failure, errors other than NoConnectionError go to showErrorDialogs.
 */
package com.dradavia.wallet.ui.wallet.single

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.NoConnectionError

class DeleteCoinErrorHandler(
    private val vm: WalletVm,
    private val result: NetworkResult<*>
) : () -> Unit{
    override fun invoke() {
        if (!vm.parseDeleteWalletError(result as? NetworkResult.Failure) &&
            (result as NetworkResult.Failure).data !is NoConnectionError
        ) vm.showErrorDialogs(result.data)
    }
}
