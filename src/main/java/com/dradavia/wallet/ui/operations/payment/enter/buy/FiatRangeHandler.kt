/*
 * Saves the received fiat amount range on the view model and then enables the next button.
 */
package com.dradavia.wallet.ui.operations.payment.enter.buy

import android.util.Range

class FiatRangeHandler(private val vm: BuyPaymentVm) : (Range<Double>) -> Unit{
    override fun invoke(range: Range<Double>) {
        vm.fiatCurrencyRange = range
        vm.nextButtonActivateLiveData.value = true
    }
}
