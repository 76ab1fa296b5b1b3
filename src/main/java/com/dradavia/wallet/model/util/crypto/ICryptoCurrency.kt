/*
 * Read-only contract for a currency: codes, decimal precision, status, token platform and whether
 * it is a token.
 */
package com.dradavia.wallet.model.util.crypto

import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.currency.CurrencyDetailsStatusDto

interface ICryptoCurrency {
    val code: String
    val coingeckoId: String
    val decimalPlaces: Int
    val status: CurrencyDetailsStatusDto?
    val platform: TokenPlatform?
    val item: ICryptoCurrency
    val isToken: Boolean
}
