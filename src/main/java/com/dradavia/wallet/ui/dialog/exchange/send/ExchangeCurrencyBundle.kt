/*
 * Holds optional coin and token details records, with a Type tag recording which kind the bundle
 * represents.
 */
package com.dradavia.wallet.ui.dialog.exchange.send

import com.dradavia.wallet.model.util.web.currency.CurrencyDetailsDto
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto

data class ExchangeCurrencyBundle(
    val coin: CurrencyDetailsDto? = null,
    val token: TokenDetailsDto? = null,
    val type: Type
) {
    enum class Type {
        Coin,
        Token
    }
}
