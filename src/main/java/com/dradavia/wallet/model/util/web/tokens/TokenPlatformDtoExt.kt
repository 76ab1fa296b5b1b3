/*
 * Maps TokenPlatformDto to the domain TokenPlatform.
 */
@file:JvmName("TokenPlatformDtoKt")

package com.dradavia.wallet.model.util.web.tokens

import com.dradavia.wallet.model.util.token.TokenPlatform

/**
 * With no else branch, a new TokenPlatformDto constant won't compile until it is mapped here.
 */
fun TokenPlatformDto.toTokenPlatform() = when (this) {
    TokenPlatformDto.ERC20 -> TokenPlatform.ERC20
    TokenPlatformDto.BEP20 -> TokenPlatform.BEP20
    TokenPlatformDto.ERC20_MATIC -> TokenPlatform.ERC20_MATIC
}
