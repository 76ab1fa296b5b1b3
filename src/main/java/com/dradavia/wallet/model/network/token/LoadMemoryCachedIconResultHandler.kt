/*
 * Stores a freshly loaded token icon in TokenManager's memory cache, keyed by the token's
 * contract. It then hands the updated token to the caller inside inMainThread.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.logNetworkResultIfError
import com.dradavia.wallet.model.util.token.TokenWithIcon

class LoadMemoryCachedIconResultHandler(
    private val tokenWithIcon: TokenWithIcon,
    private val onResult: (TokenWithIcon) -> Unit
) :
    (NetworkResult<TokenWithIcon>) -> Unit {
    override fun invoke(result: NetworkResult<TokenWithIcon>) {
        if (result is NetworkResult.Success) {
            tokenWithIcon.icon = result.data?.icon
            // When a success carries no icon, nothing is cached and onResult is not called, but
            // the token's icon is still overwritten with null.
            if (tokenWithIcon.icon != null) {
                TokenManager.tokenIconsCache.put(tokenWithIcon.token.contract, tokenWithIcon.icon)
                inMainThread { onResult(tokenWithIcon) }
            }
        }
        // Errors are only logged, so a failed load never reaches onResult.
        result.logNetworkResultIfError()
    }
}
