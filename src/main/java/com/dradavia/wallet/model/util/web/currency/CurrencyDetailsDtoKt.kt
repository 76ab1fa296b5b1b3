@file:JvmName("CurrencyDetailsDtoKt")

package com.dradavia.wallet.model.util.web.currency

import com.dradavia.wallet.model.util.crypto.CryptoCurrency

/**
 * Null code or id become empty text; "8" gives 8 decimals, "x" gives 18.
 */
fun CurrencyDetailsDto.toCryptoCurrency(): CryptoCurrency = CryptoCurrency.Coin(
    tickerName = code ?: "",
    geckoId = coingeckoId ?: "",
    decimal = decimalPlaces?.toIntOrNull() ?: 18,
    status = status,
    color = color
)
