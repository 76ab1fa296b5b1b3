/*
 * Converts TokenDetailsDto into CryptoCurrency.Token.
 */
@file:JvmName("TokenDetailsDtoKt")

package com.dradavia.wallet.model.util.web.tokens

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.crypto.DEFAULT_DECIMAL_PLACES

/**
 * Absent values fall back to empty strings, DEFAULT_DECIMAL_PLACES and isBound false. The three
 * image values stay nullable and pass through as they are.
 */
fun TokenDetailsDto.toCryptoCurrency(): CryptoCurrency = CryptoCurrency.Token(
    tokenCode = code ?: "",
    tokenCoingeckoId = coingeckoId ?: "",
    tokenContract = contract ?: "",
    tokenPlatform = platformDto.toTokenPlatform(),
    name = name ?: "",
    tokenDecimalPlaces = decimalPlaces ?: DEFAULT_DECIMAL_PLACES,
    isBound = bound ?: false,
    iconLarge = imageLarge,
    iconSmall = imageSmall,
    iconThumb = imageThumb
)
