/*
 * Maps code and id straight into a Coin; other Coin parameters keep defaults.
 */
@file:JvmName("CurrencyDtoKt")

package com.dradavia.wallet.model.util.web.currency

import com.dradavia.wallet.model.util.crypto.CryptoCurrency

fun CurrencyDto.toCryptoCurrency(): CryptoCurrency = CryptoCurrency.Coin(
    coinCode = code,
    coinCoingeckoId = coingeckoId,
)
