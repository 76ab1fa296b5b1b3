/*
 * Handles the wallet synchronization response. On success it passes the returned currencies,
 * wallet balances and each platform's tokens to their synchronizers, then reports success to the
 * callback. On failure it logs the error and forwards the failure data. Either way the callback
 * runs through inMainThread, after the other steps.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.balance.BalanceHandler
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.synchronizeCurrencies
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.logNetworkResultIfError
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.ClientInfoDto

class SynchronizeWalletsResultHandler(
    private val callback: (NetworkResult<*>) -> Unit
) : (NetworkResult<ClientInfoDto>) -> Unit {

    override fun invoke(result: NetworkResult<ClientInfoDto>) {
        when (result) {
            is NetworkResult.Success -> {
                synchronizeCurrencies(result.data.currencies)
                BalanceHandler.synchronizeWalletsBalances(result.data)
                // Each tokenInfo key is a platform string converted with toTokenPlatform, so there
                // is one synchronizeTokens call per entry.
                result.data.tokenInfo.forEach { (strPlatform, p) ->
                    TokenManager.synchronizeTokens(strPlatform.toTokenPlatform(), p.tokens)
                }

                inMainThread {
                    // The ClientInfoDto is not passed on; the callback only learns that
                    // synchronization succeeded.
                    callback(NetworkResult.Success(null))
                }

            }
            is NetworkResult.Failure -> {
                logNetworkResultIfError(result)
                inMainThread {
                    callback(NetworkResult.Failure(result.data))
                }
            }
        }
    }
}
