/*
 * Chains binding a token after the gas-tank step. When that earlier result succeeds, the token is
 * bound through TokenManager with the same callback.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.token.TokenPlatform

class BindTokenResultHandler(
    private val platform: TokenPlatform,
    private val contract: String,
    private val onResult: (NetworkResult<*>) -> Unit
) : (NetworkResult<*>) -> Unit {
    override fun invoke(gasTankResult: NetworkResult<*>) {
        if (gasTankResult is NetworkResult.Success<*>) {
            TokenManager.bindTokenInternal(platform, contract, onResult)
        }
        // A failure is rewrapped with only its error data, so onResult gets no gas-tank payload.
        if (gasTankResult is NetworkResult.Failure) {
            onResult(NetworkResult.Failure(gasTankResult.data))
        }
    }
}
