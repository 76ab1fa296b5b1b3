/*
 * Immutable value describing a currency image through an icon resource id or URL, a Type and an
 * optional platform.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import com.dradavia.wallet.model.util.token.TokenPlatform

data class ImageCurrencyBundle constructor(
    val coinIconResId: Int = -1,
    val tokenIconUrl: String = "",
    val type: Type = Type.Unknown,
    val platform: TokenPlatform? = null
) {
    enum class Type {
        /**
         * Unknown is the default when the constructor gets no type.
         */
        Unknown, Coin, Token
    }
}
