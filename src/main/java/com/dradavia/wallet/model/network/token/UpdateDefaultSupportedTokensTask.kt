/*
 * Passes a token page result to TokenManager.updateLocalTokens as a success.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.tokens.TokenPageDto

class UpdateDefaultSupportedTokensTask(
    private val result: NetworkResult<TokenPageDto>,
    private val onResult: (NetworkResult<*>) -> Unit
) {

    suspend fun execute() {
        // The cast throws ClassCastException if result is not a Success, so callers must check it
        // first.
        TokenManager.updateLocalTokens(result as NetworkResult.Success, onResult)
    }

}
