/*
 * Converts a details response into a Coin; JvmName gives Java callers the CurrencyDetailsDtoKt
 * facade class.
 */
@file:JvmName("CurrencyDetailsDtoKt")

package com.dradavia.wallet.model.util.web.currency

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.crypto.DEFAULT_DECIMAL_PLACES

/**
 * Null code or id become empty strings; "8" gives 8 places, while null or "abc" gives
 * DEFAULT_DECIMAL_PLACES.
 */
fun CurrencyDetailsDto.toCryptoCurrency(): CryptoCurrency = CryptoCurrency.Coin(
    coinCode = code ?: "",
    coinCoingeckoId = coingeckoId ?: "",
    coinDecimalPlaces = decimalPlaces?.toIntOrNull() ?: DEFAULT_DECIMAL_PLACES,
    coinStatus = status,
    color = color
)
