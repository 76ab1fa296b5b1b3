/*
 * Handles a gas tank fetch. On success, the wallet DTO is converted to a wallet entity and stored
 * through TokenManager on a worker thread. Then onResult gets an empty success. A failure is
 * passed on with its error data.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.wallet.WalletDto

class GasTankCallback(private val onResult: (NetworkResult<*>) -> Unit) : Function1<NetworkResult<WalletDto>, Unit> {
    override fun invoke(result: NetworkResult<WalletDto>) {
        if (result is NetworkResult.Success) {
            inWorkerThread {
                // save to db
                val gasTank = result.data.toWalletEntity()
                TokenManager.saveGasTankInDatabase(gasTank)
                // This runs only after the save returns and on the worker thread, and the success
                // carries null rather than the saved entity.
                onResult(NetworkResult.Success(null))
            }
        }

        if (result is NetworkResult.Failure)
            onResult(NetworkResult.Failure(result.data))
    }
}
