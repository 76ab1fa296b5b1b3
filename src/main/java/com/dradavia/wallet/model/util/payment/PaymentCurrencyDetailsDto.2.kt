package com.dradavia.wallet.model.util.payment

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.currency.CurrencyDetailsStatusDto

/**
 * Missing code or id become empty strings, and decimals fall back to 18 when absent or not an
 * integer. Status is mapped by constant name, so valueOf throws IllegalArgumentException if
 * CurrencyDetailsStatusDto lacks a matching name.
 */
fun PaymentCurrencyDetailsDto.toCryptoCurrency(): CryptoCurrency =
    CryptoCurrency.Coin(
        code ?: "",
        coinGeckoId ?: "",
        decimalPlaces?.toIntOrNull() ?: 18,
        status?.let { CurrencyDetailsStatusDto.valueOf(it.name) },
        color
    )
