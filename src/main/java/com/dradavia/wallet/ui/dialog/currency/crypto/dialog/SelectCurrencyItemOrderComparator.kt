/*
 * Sorts select-currency list items ascending by stored order. A CurrencyItem's order is read from
 * its currency, and a TokensItemHeader's order from its tokens entity.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.CurrencyItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.SelectCurrencyItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.TokensItemHeader

class SelectCurrencyItemOrderComparator : Comparator<SelectCurrencyItem> {
    override fun compare(a: SelectCurrencyItem, b: SelectCurrencyItem): Int {
        // Any other item type gets Int.MAX_VALUE so it sinks to the end. For example, orders 2 and
        // 5 compare as -1, and two such other items compare as 0.
        val priority1 = when (a) {
            is CurrencyItem -> a.currency.order
            is TokensItemHeader -> a.tokensEntity.order
            else -> Int.MAX_VALUE
        }
        val priority2 = when (b) {
            is CurrencyItem -> b.currency.order
            is TokensItemHeader -> b.tokensEntity.order
            else -> Int.MAX_VALUE
        }
        return compareValues(priority1, priority2)
    }
}
