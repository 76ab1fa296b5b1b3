/*
 * Ranks CurrencyItems with a nonzero numWallet and every TokensItemHeader first. Currencies with
 * numWallet 0 and any other item types come after them.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.CurrencyItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.SelectCurrencyItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.TokensItemHeader

class SelectCurrencyItemWalletComparator : Comparator<SelectCurrencyItem> {
    override fun compare(a: SelectCurrencyItem, b: SelectCurrencyItem): Int {
        // The key is true for items pushed back, and false sorts before true. A currency with
        // numWallet 3 therefore precedes one with 0, and ties return 0.
        val priority1 = when (a) {
            is CurrencyItem -> a.currency.numWallet == 0
            is TokensItemHeader -> false
            else -> true
        }
        val priority2 = when (b) {
            is CurrencyItem -> b.currency.numWallet == 0
            is TokensItemHeader -> false
            else -> true
        }
        return compareValues(priority1, priority2)
    }
}
