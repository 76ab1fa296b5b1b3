/*
 * Predicate that matches items whose title equals the token's title, but only when the header's
 * platform equals the token's platform.
 */
package com.dradavia.wallet.liteui.dialog.buy

import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem

internal class OtherTokensHeaderFilter(
    private val tokenItem: SCurrencyItem.TokenItem,
    private val item: SCurrencyItem.TokensOtherItem
) : (SCurrencyItem) -> Boolean {
    override fun invoke(currencyItem: SCurrencyItem): Boolean {
        // The platform test never looks at currencyItem, so when it fails, no item matches.
        return currencyItem.itemTitle == tokenItem.itemTitle && item.platform == tokenItem.tokenPlatform
    }
}
