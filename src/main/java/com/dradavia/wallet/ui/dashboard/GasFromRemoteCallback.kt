/*
 * Ignores whatever result it receives, then refreshes every bound token from remote and hands the
 * caller's callback on.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.token.TokenManager

class GasFromRemoteCallback(
    private val callback: ((result: NetworkResult<*>) -> Unit)?
) : (NetworkResult<*>) -> Unit {
    override fun invoke(result: NetworkResult<*>) {
        TokenManager.updateAllBoundTokensFromRemote(callback)
    }
}
