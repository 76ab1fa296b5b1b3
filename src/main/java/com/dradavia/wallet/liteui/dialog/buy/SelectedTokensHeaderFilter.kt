package com.dradavia.wallet.liteui.dialog.buy

import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem

internal class SelectedTokensHeaderFilter(
    private val tokenItem: SCurrencyItem.TokenItem,
) : (SCurrencyItem) -> Boolean {
    override fun invoke(it: SCurrencyItem): Boolean {
        // Matches rows with both the same title and the same platform as the token.
        return (it.itemTitle == tokenItem.itemTitle && it.platform == tokenItem.tokenPlatform)
    }
}
