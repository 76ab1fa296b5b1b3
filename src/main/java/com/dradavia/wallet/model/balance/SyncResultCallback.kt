package com.dradavia.wallet.model.balance

import com.dradavia.wallet.model.network.error.logNetworkResultIfError
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.wallet.ClientInfoDto

class SyncResultCallback(private val onResult: ((NetworkResult<Unit>) -> Unit)?) :
    (NetworkResult<ClientInfoDto>) -> Unit {
    override fun invoke(result: NetworkResult<ClientInfoDto>) {
        // On success, the wallet balances are stored before the caller is told, and the caller
        // receives Success(Unit).
        if (result is NetworkResult.Success) {
            BalanceHandler.synchronizeWalletsBalances(result.data)
            onResult?.invoke(NetworkResult.Success(Unit))
        }

        // A failure is logged, and its data is passed on. Any other result type notifies nobody.
        if (result is NetworkResult.Failure) {
            logNetworkResultIfError(result)
            onResult?.invoke(NetworkResult.Failure(result.data))
        }
    }
}
