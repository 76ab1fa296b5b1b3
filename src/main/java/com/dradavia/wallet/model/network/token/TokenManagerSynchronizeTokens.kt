/*
 * Writes the number of tokens in a balance list onto the stored tokens entity for one platform,
 * then saves that entity back.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.App
import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.TokenBalanceDto

class TokenManagerSynchronizeTokens(
    private val platform: TokenPlatform,
    private val tokensInfo: List<TokenBalanceDto>
) {

    suspend fun execute() {
        App.localDbInstance.apply {
            // If nothing is stored for the platform, the method returns without updating or saving
            // anything.
            val tokensEntity: TokensEntity = tokensDao().getTokens(platform) ?: return
            tokensEntity.apply {
                activeTokensCount = tokensInfo.size
                tokensDao().saveTokens(this)
            }
        }
    }

}
