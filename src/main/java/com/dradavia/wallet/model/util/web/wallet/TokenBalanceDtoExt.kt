/*
 * Builds a CryptoCurrency.Token from a TokenBalanceDto, passing code as both the token code and
 * its display name.
 */
package com.dradavia.wallet.model.util.web.wallet

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform

fun TokenBalanceDto.toCryptoCurrency(): CryptoCurrency {
    return CryptoCurrency.Token(
        tokenCode =  code,
        tokenCoingeckoId = coingeckoId,
        tokenContract = contract,
        tokenPlatform = platform.toTokenPlatform(),
        name = code
    )
}
