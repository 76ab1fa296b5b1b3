/*
 * Chains two remote steps: the incoming result is ignored, and TokenManager then refreshes all
 * bound tokens, reporting to the wrapped callback.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.token.TokenManager

class UpdateGasFromRemoteCallback(private val callback: (NetworkResult<*>) -> Unit) : (NetworkResult<*>) -> Unit {
    override fun invoke(result: NetworkResult<*>) {
        TokenManager.updateAllBoundTokensFromRemote(callback)
    }
}
