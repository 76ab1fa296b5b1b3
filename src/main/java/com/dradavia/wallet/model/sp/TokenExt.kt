/*
 * Checks and toggles a token's hidden state by title and platform. It also compares a platform's
 * bound tokens from the local database with that platform's hidden entries.
 */
package com.dradavia.wallet.model.sp

import com.dradavia.wallet.App
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform

fun Token.isHide() = SpModuleLite.getHideTokenList().any { it.code == title && it.platform == platform }

// True when the platform has more bound tokens than hidden ones.
suspend fun isHideByToken(platform: TokenPlatform): Boolean {
    val wallets = App.localDbInstance.tokensDao().getAllBoundTokensList(platform)
    val hideTokens = SpModuleLite.getHideTokenList().filter { it.platform == platform }
    // For example, 3 bound and 1 hidden gives true, while 2 bound and 2 hidden gives false.
    return wallets.size > hideTokens.size
}

/**
 * Both functions compile to static methods taking a TokenPlatform plus a continuation, so this
 * rename avoids a clashing JVM signature.
 */
@JvmName("isHideByTokenExt")
suspend fun TokenPlatform.isHideByToken() = isHideByToken(this)

fun Token.setHide(isHide: Boolean) {
    if (isHide) {
        SpModuleLite.insertHideTokenList(SpModuleLite.SpCoin(title, platform))
    } else {
        SpModuleLite.removeHideToken(SpModuleLite.SpCoin(title, platform))
    }
}
