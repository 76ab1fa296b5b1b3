/*
 * Builds a Coin from code and id, nulls becoming empty strings; both option details are dropped.
 */
@file:JvmName("ExchangeCurrencyDtoKt")

package com.dradavia.wallet.model.util.web.currency

import com.dradavia.wallet.model.util.crypto.CryptoCurrency

fun ExchangeCurrencyDto.toCryptoCurrency(): CryptoCurrency = CryptoCurrency.Coin(
    coinCode = code ?: "",
    coinCoingeckoId = coingeckoId ?: "",
)
