/*
 * Maps a TokenDto onto CryptoCurrency.Token, copying its fields across unchanged.
 */
@file:JvmName("TokenDtoKt")

package com.dradavia.wallet.model.util.web.token

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform

/**
 * The code doubles as the display name, since TokenDto carries no name.
 */
fun TokenDto.toCryptoCurrency(): CryptoCurrency = CryptoCurrency.Token(
    tokenCode = code,
    tokenCoingeckoId = coingeckoId,
    tokenContract = contract,
    tokenPlatform = platformDto.toTokenPlatform(),
    name = code
)
