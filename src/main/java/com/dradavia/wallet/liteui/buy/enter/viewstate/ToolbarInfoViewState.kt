/*
 * Toolbar display data: iconLogo is an Int, and platform may be null.
 */
package com.dradavia.wallet.liteui.buy.enter.viewstate

import com.dradavia.wallet.model.util.token.TokenPlatform

data class ToolbarInfoViewState(
    val iconLogo: Int,
    val currencyCode: String,
    val platform: TokenPlatform?
)
