/*
 * Predicate matching list entries whose title equals the token's title; the platform test compares
 * the stored header with the token, not the tested entry, so it gives the same answer for every
 * entry.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive

import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange

internal class OtherTokensHeaderFilter(
    val tokenItem: SCurrencyItemExchange.TokenItem,
    val item: SCurrencyItemExchange.TokensOtherItem
) : (SCurrencyItemExchange) -> Boolean {
    override fun invoke(currencyItem: SCurrencyItemExchange): Boolean {
        return currencyItem.itemTitle == tokenItem.itemTitle && item.platform == tokenItem.tokenPlatform
    }
}
