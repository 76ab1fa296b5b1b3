/*
 * Maps each token platform to the drawable resource for its icon. ERC20 uses the app's R class,
 * and the other platforms use the liteui R class. The property and the function that takes a
 * platform both call the extension function.
 */
package com.dradavia.wallet.model.util

import com.dradavia.wallet.model.util.token.TokenPlatform

/**
 * Because the when has no else branch, a new TokenPlatform value must be mapped here before this
 * compiles.
 */
fun TokenPlatform.getPlatformDrawableIdLite(): Int = when(this){
    TokenPlatform.ERC20 -> com.dradavia.wallet.R.drawable.erc20_icon
    TokenPlatform.BEP20 -> com.dradavia.wallet.liteui.R.drawable.bep20_icon
    TokenPlatform.ERC20_MATIC -> com.dradavia.wallet.liteui.R.drawable.polygon_icon
}

// Property and function forms of the extension above, as callers use them.
val TokenPlatform.platformDrawableIdLite: Int @JvmName("platformDrawableIdLiteValue") get() = getPlatformDrawableIdLite()

@JvmName("platformDrawableIdLiteOf")
fun getPlatformDrawableIdLite(platform: TokenPlatform) = platform.getPlatformDrawableIdLite()
