/*
 * Routes the outcome of a single bound-token request for one platform. A success is handed, with
 * the platform and the callback, to TokenManager on a worker thread. A failure is reported at once
 * on the calling thread.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.tokens.BoundTokenDto
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

class UpdateBoundTokenResultHandler(
    private val onResult: (NetworkResult<WalletWithAddressesEntity?>) -> Unit,
    private val platform: TokenPlatform
) : (NetworkResult<BoundTokenDto>) -> Unit {

    override fun invoke(result: NetworkResult<BoundTokenDto>) {

        // onResult is not called here; it is handed to TokenManager.updateBoundTokens.
        if (result is NetworkResult.Success) {
            inWorkerThread {
                TokenManager.updateBoundTokens(platform, result, onResult)
            }
        }

        if (result is NetworkResult.Failure) {
            // Rebuilt from the same data so that the Failure takes the callback's
            // WalletWithAddressesEntity? type.
            onResult(NetworkResult.Failure(result.data))
        }
    }
}
