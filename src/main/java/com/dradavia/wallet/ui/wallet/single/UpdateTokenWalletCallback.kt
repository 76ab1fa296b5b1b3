/*
 * Adapts a token-wallet update result for the optional generic callback. It drops the wallet
 * payload, so callers only learn whether the update succeeded or failed.
 */
package com.dradavia.wallet.ui.wallet.single

import android.util.Log
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.NoConnectionError
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

class UpdateTokenWalletCallback(
    private val function: ((NetworkResult<*>) -> Unit)?
) : (NetworkResult<WalletWithAddressesEntity>) -> Unit {

    override fun invoke(result: NetworkResult<WalletWithAddressesEntity>) {
        if (result is NetworkResult.Success) {
            function?.invoke(NetworkResult.Success(null))
        }

        if (result is NetworkResult.Failure) {
            // Connection errors are not logged, but they are still forwarded below.
            if (result.data !is NoConnectionError) {
                Log.e("LOG_TAG", "error updateTokenWallet, e = ${result.data.message}")
            }

            // A new Failure wraps the same error data, so the callback sees the original error.
            function?.invoke(NetworkResult.Failure(result.data))
        }
    }
}
