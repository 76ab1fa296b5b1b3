/*
 * Converts a page of remote token search results into Token objects for the caller. Failures are
 * passed on with only their error data.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.web.tokens.TokenPageDto

class SearchTokensOnRemoteResultHandler(
    private val onResult: (NetworkResult<List<Token?>?>) -> Unit
) :
    (NetworkResult<TokenPageDto>) -> Unit {
    override fun invoke(result: NetworkResult<TokenPageDto>) {
        if (result is NetworkResult.Success) {
            // A null content list becomes a null success rather than an empty list. Each DTO is
            // converted by TokenManager with -1 as the second argument.
            onResult(NetworkResult.Success(result.data.content?.map { dto ->
                TokenManager.tokenDtoToToken(dto, -1)
            }))
        }
        if (result is NetworkResult.Failure) {
            onResult(NetworkResult.Failure(result.data))
        }
    }
}
