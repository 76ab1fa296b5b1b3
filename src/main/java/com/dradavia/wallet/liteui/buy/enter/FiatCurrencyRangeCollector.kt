/*
 * Stores each received fiat range on the view model, then rechecks the last entered fiat amount
 * against it.
 */
package com.dradavia.wallet.liteui.buy.enter

import android.util.Range

class FiatCurrencyRangeCollector(
    private val vm: BuyCryptoEnterAmountVm,
) {
    suspend operator fun invoke(range: Range<Double>) {
        vm.currencyRange = range
        vm.isInAmountRange(vm.lastFiatAmount)
    }
}
