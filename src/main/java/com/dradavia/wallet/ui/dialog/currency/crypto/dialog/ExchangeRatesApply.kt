/*
 * Stores fetched exchange rates for the given fiat currency in the view model's data, then pushes
 * the refreshed items to the view.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.FiatCurrency

class ExchangeRatesApply(
    private val vm: SelectCurrencyVm,
    private val result: NetworkResult<out List<ExchangeRateEntity>>,
    private val currency: FiatCurrency?
) : () -> Unit {
    override fun invoke() {
        // The cast expects a Success result, which ExchangeRatesResultHandler checks before
        // building this.
        val rates = (result as NetworkResult.Success).data
        vm.setExchangeRatesToSelectCurrencyData(rates, currency)
        vm.sendSelectCurrencyItemsChangesToView()
    }
}
