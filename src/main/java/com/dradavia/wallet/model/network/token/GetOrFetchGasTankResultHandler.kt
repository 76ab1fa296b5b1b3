/*
 * Ignores the incoming network result and instead reads the gas-tank wallet for a platform
 * currency from the local database.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.UnknownError
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

class GetOrFetchGasTankResultHandler(
    private val platformCurrency: String,
    private val onResult: (NetworkResult<WalletWithAddressesEntity>) -> Unit
) : (NetworkResult<*>) -> Unit {
    override fun invoke(result: NetworkResult<*>) {
        // The database read and both onResult calls run inside the inWorkerThread block.
        inWorkerThread {
            val gasTank = App.localDbInstance.walletsDao().getGasTank(platformCurrency)

            // A missing row is reported as UnknownError, even when the preceding network call
            // succeeded.
            if (gasTank != null)
                onResult(NetworkResult.Success(gasTank)) else
                onResult(NetworkResult.Failure(UnknownError()))
        }
    }
}
