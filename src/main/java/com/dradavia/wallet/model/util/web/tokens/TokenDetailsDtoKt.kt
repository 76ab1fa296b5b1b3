@file:JvmName("TokenDetailsDtoKt")

package com.dradavia.wallet.model.util.web.tokens

import com.dradavia.wallet.model.util.crypto.CryptoCurrency

/**
 * Missing strings become "" and a missing decimal_places becomes 18. A missing bound yields a
 * disabled token, and status is not carried over.
 */
fun TokenDetailsDto.toCryptoCurrency(): CryptoCurrency = CryptoCurrency.Token(
    code = code ?: "",
    coingeckoId = coingeckoId ?: "",
    contractAddress = contract ?: "",
    platform = platformDto.toTokenPlatform(),
    name = name ?: "",
    decimalPlaces = decimalPlaces ?: 18,
    enabled = bound ?: false,
    imageLarge = imageLarge,
    imageSmall = imageSmall,
    imageThumb = imageThumb
)
