/*
 * Sorts items with wallets ahead of the others: coins with a nonzero wallet count and all token
 * headers come first, while zero-wallet coins, other types and null go last.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.CurrencyItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.SelectCurrencyItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.TokensItemHeader

class ZeroWalletFirstComparator : Comparator<SelectCurrencyItem> {
    override fun compare(o1: SelectCurrencyItem?, o2: SelectCurrencyItem?): Int {
        fun SelectCurrencyItem?.isUnsupportedOrHasZeroWallet(): Boolean = when (this) {
            is CurrencyItem -> this.currency.numWallet == 0
            is TokensItemHeader -> false
            else -> true
        }
        val first = o1.isUnsupportedOrHasZeroWallet()
        val second = o2.isUnsupportedOrHasZeroWallet()
        // false sorts before true, so a coin with numWallet 2 (false) precedes one with numWallet
        // 0 (true).
        return first.compareTo(second)
    }
}
