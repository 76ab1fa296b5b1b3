/*
 * Describes one row of the sell-currency list: a coin or token, its icon source, formatted
 * balance, selection and divider flags, and the allowed sell amount range.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter

import androidx.annotation.DrawableRes
import com.dradavia.wallet.model.util.token.TokenPlatform
import java.math.BigDecimal

/**
 * As a data class, equality compares every field here, including balance and both flags.
 */
data class SellCryptoItemUi(
    val coinGeckoId: String,
    val title: String,
    val code: String,
    @DrawableRes val coinIconResId: Int? = null,
    val tokenIconUrl: String? = null,
    val tokenContract: String? = null,
    val tokenPlatform: TokenPlatform? = null,
    val balance: CharSequence,
    val isToken: Boolean = false,
    var isChoose: Boolean = false,
    var isDividerShow: Boolean = true,
    val minAmount: BigDecimal,
    val maxAmount: BigDecimal,
)
