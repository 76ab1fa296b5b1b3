/*
 * Chains a token refresh after another request. The incoming result is ignored, TokenManager is
 * asked to update all bound tokens, and the wrapped callback receives the outcome of that update.
 */
package com.dradavia.wallet.ui.operations.send.procedure.overview

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.token.TokenManager

internal class TokenRefreshCallback(
    private val callback: (NetworkResult<*>) -> Unit
) : (NetworkResult<*>) -> Unit {

    override fun invoke(result: NetworkResult<*>) {
        TokenManager.updateAllBoundTokensFromRemote(callback)
    }
}
