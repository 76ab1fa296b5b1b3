package com.dradavia.wallet.model.util.crypto

import android.graphics.drawable.Drawable
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.util.token.TokenPlatform

/**
 * A row of the crypto currency picker; the list is sorted by mode in declaration order.
 */
data class CryptoCurrencyUi(
    var mode: CryptoCurrencyUiMode,
    var iconDrawable: Drawable?,
    val title: String,
    var priceLabel: FormattedResult,
    private val selected: Boolean,
    val code: String,
    val coingeckoId: String,
    val tokenContract: String?,
    val tokenPlatform: TokenPlatform?,
    val isToken: Boolean,
) {
    val isSelected = selected
}

enum class CryptoCurrencyUiMode {
    WithWalletsTitle, WithWallets, WithoutWalletsTitle, WithoutWallets,
    TokenWithWallets, TokenWithoutWalletsTitle, TokenWithoutWallets
}
