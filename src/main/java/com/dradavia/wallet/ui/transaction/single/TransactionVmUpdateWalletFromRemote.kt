/*
 * Writes a fetched wallet, with its addresses, to the local database, reports Success(null) to the
 * callback through execute, and stores the same entity on the view model.
 */
package com.dradavia.wallet.ui.transaction.single

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.wallet.WalletDto

class TransactionVmUpdateWalletFromRemote(
        private val viewModel: TransactionVm,
        private val result: NetworkResult<WalletDto>,
        private val callback: (NetworkResult<*>) -> Unit
) {
    suspend operator fun invoke() {
        // The unchecked cast throws if result is a Failure, so callers must pass only a Success.
        val walletEntity = (result as NetworkResult.Success<WalletDto>).data.toWalletEntity()

        execute({
            App.localDbInstance.walletsDao().updateWalletWithAddresses(walletEntity, false)
        }, {
            callback.invoke(NetworkResult.Success(null))
        })

        viewModel.wallet = walletEntity
    }
}
