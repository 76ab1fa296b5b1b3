/*
 * Sorts entries ascending by TokenItem.order; compare throws ClassCastException when given any
 * entry that is not a TokenItem.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive

import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange

internal class TokenItemOrderComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int = compareValues(
        (a as SCurrencyItemExchange.TokenItem).order,
        (b as SCurrencyItemExchange.TokenItem).order
    )

}
