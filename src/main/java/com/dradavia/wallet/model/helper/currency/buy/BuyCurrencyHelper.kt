/*
 * Checks whether a coin, or a token on a given platform, can be bought, and refreshes the data
 * behind that check.
 */
package com.dradavia.wallet.model.helper.currency.buy

import com.dradavia.wallet.model.util.token.TokenPlatform

interface BuyCurrencyHelper {
    suspend fun isBuySupported(code: String, platform: TokenPlatform? = null): Boolean
    suspend fun updateCache()
}
