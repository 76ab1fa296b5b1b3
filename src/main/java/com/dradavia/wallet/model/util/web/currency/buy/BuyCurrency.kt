/*
 * Presents a coin DTO or a token DTO through one shape, with the type tag choosing which field is
 * read. A missing DTO yields "" for code and coinGeckoId.
 */
package com.dradavia.wallet.model.util.web.currency.buy

import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform

data class BuyCurrency(
    private val type: BuyCurrencyType,
    private var coin: CurrencyDto? = null,
    private var token: TokenDetailsDto? = null,
) {
    val code: String get() = when (type) {
        is BuyCurrencyType.Coin -> coin?.code ?: ""
        is BuyCurrencyType.Token -> token?.code ?: ""
    }

    val coinGeckoId: String get() = when (type) {
        is BuyCurrencyType.Coin -> coin?.coingeckoId ?: ""
        is BuyCurrencyType.Token -> token?.coingeckoId ?: ""
    }

    /**
     * Only Token-typed instances report a contract. A Coin-typed one returns null even when token
     * is set.
     */
    val contract: String? get() {
        return if (type is BuyCurrencyType.Token) {
            token?.contract
        } else {
            null
        }
    }

    /**
     * Unlike the other getters, this ignores type, so any set token supplies a platform.
     */
    val tokenPlatform: TokenPlatform? get() {
        return token?.platformDto?.toTokenPlatform()
    }
}
