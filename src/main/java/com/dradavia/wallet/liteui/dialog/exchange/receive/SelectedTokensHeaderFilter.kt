/*
 * Predicate accepting entries whose title and platform both equal those of the given TokenItem,
 * for use with filter-style calls over SCurrencyItemExchange lists.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive

import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange

internal class SelectedTokensHeaderFilter(
    val tokenItem: SCurrencyItemExchange.TokenItem,
) : (SCurrencyItemExchange) -> Boolean {

    override fun invoke(currencyItem: SCurrencyItemExchange): Boolean {
        return currencyItem.itemTitle == tokenItem.itemTitle && currencyItem.platform == tokenItem.tokenPlatform
    }
}
