/*
 * Sorts token list items by their order value, in ascending order.
 */
package com.dradavia.wallet.liteui.dialog.buy

import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem

class TokenItemOrderComparator : Comparator<SCurrencyItem> {
    override fun compare(o1: SCurrencyItem, o2: SCurrencyItem): Int {
        // Any item that is not a TokenItem makes these casts throw ClassCastException.
        val tokenItem1 = (o1 as SCurrencyItem.TokenItem)
        val tokenItem2 = (o2 as SCurrencyItem.TokenItem)

        return compareValues(
            tokenItem1.order,
            tokenItem2.order
        )
    }
}
