/*
 * Sorts exchange entries ascending by CurrencyItem.order; the casts throw ClassCastException if
 * any other entry type reaches compare.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive

import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange

internal class CurrencyItemOrderComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int = compareValues(
        (a as SCurrencyItemExchange.CurrencyItem).order,
        (b as SCurrencyItemExchange.CurrencyItem).order
    )

}
