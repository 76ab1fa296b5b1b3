/*
 * Sorts top-level list items by their order value, read from the currency for coin rows and from
 * the tokens entity for token headers.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.CurrencyItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.SelectCurrencyItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.TokensItemHeader

class TopLevelItemOrderComparator : Comparator<SelectCurrencyItem> {

    override fun compare(o1: SelectCurrencyItem?, o2: SelectCurrencyItem?): Int {
        // Other types and null get Int.MAX_VALUE and sort last; orders 3 and 1 give a positive
        // result, so the item with order 1 goes first.
        val order1 = when (o1) {
            is CurrencyItem -> o1.currency.order
            is TokensItemHeader -> o1.tokensEntity.order
            else -> Int.MAX_VALUE
        }

        val order2 = when (o2) {
            is CurrencyItem -> o2.currency.order
            is TokensItemHeader -> o2.tokensEntity.order
            else -> Int.MAX_VALUE
        }

        return order1.compareTo(order2)
    }

}
