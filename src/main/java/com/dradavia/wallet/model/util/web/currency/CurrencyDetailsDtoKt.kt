@file:JvmName("CurrencyDetailsDtoKt")

package com.dradavia.wallet.model.util.web.currency

import com.dradavia.wallet.model.util.crypto.CryptoCurrency

/**
 * Null code or id become empty text; "8" gives 8 decimals, "x" gives 18.
 */
fun CurrencyDetailsDto.toCryptoCurrency(): CryptoCurrency = CryptoCurrency.Coin(
    coinCode = code ?: "",
    coinCoingeckoId = coingeckoId ?: "",
    coinDecimalPlaces = decimalPlaces?.toIntOrNull() ?: 18,
    coinStatus = status,
    color = color
)
