/*
 * Sorts currency list items by their order value, in ascending order.
 */
package com.dradavia.wallet.liteui.dialog.buy

import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem

class CurrencyItemOrderComparator : Comparator<SCurrencyItem> {
    override fun compare(o1: SCurrencyItem, o2: SCurrencyItem): Int {
        // Any SCurrencyItem that is not a CurrencyItem makes these casts throw ClassCastException.
        val currencyItem1 = (o1 as SCurrencyItem.CurrencyItem)
        val currencyItem2 = (o2 as SCurrencyItem.CurrencyItem)

        return compareValues(
            currencyItem1.order,
            currencyItem2.order
        )
    }
}
