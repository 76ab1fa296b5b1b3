/*
 * Resolves a token's display name for a contract, first from the local tokens table and then from
 * the token service, and hands the name to a caller-supplied continuation instead of returning it.
 */
package com.dradavia.wallet.model.helper

import com.dradavia.wallet.App
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toTokenPlatformDto
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

suspend fun lookupTokenName(contract: String, continuation: Continuation<String>,
                            platform: TokenPlatform, defaultName: String) {
        val token = App.localDbInstance
            .tokensDao()
            .getTokenByContract(contract)
        if (token != null) {
            // Each path resumes the continuation exactly once, so the caller must not resume it
            // elsewhere.
            continuation.resume(token.fullName)
        } else {
            // Not cached locally: ask the token service, falling back to the default name
            ClientInstance
                .tokenRetrofitInstance
                .getToken(platformDto = platform.toTokenPlatformDto(),
                    contract = contract)
                .enqueue { result ->
                    if (result is NetworkResult.Success) {
                        // A successful reply without a name yields defaultName, just as a failed
                        // call does.
                        continuation.resume(result.data.name ?: defaultName)
                    } else {
                        continuation.resume(defaultName)
                    }
                }
        }
}
