/*
 * Converts a balance entry into a CryptoCurrency: a Coin when the platform is null, and otherwise
 * a Token that passes the code twice and throws if the contract is null.
 */
@file:JvmName("CurrencyBalanceDtoKt")

package com.dradavia.wallet.model.util.web.currency

import com.dradavia.wallet.model.util.crypto.CryptoCurrency

fun CurrencyBalanceDto.toCryptoCurrency(): CryptoCurrency {
    return when (platform == null) {
        true -> CryptoCurrency.Coin(
            this.code,
            this.coingeckoId
        )
        false -> CryptoCurrency.Token(
            this.code,
            this.coingeckoId,
            this.contract!!,
            this.platform!!,
            this.code
        )
    }
}
