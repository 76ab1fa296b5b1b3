/*
 * Predicate that matches items whose title and platform both equal those of the given token.
 */
package com.dradavia.wallet.liteui.dialog.buy

import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem

internal class SelectedTokensHeaderFilter(
    private val tokenItem: SCurrencyItem.TokenItem,
) : (SCurrencyItem) -> Boolean {
    override fun invoke(currencyItem: SCurrencyItem): Boolean {
        return (currencyItem.itemTitle == tokenItem.itemTitle && currencyItem.platform == tokenItem.tokenPlatform)
    }
}
