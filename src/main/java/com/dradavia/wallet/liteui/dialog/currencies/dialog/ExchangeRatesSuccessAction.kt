/*
 * Applies successful exchange rates to the view model's selection data on the main thread, then
 * refreshes the view.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.FiatCurrency

class ExchangeRatesSuccessAction(
    private val vm: CurrenciesBottomSheetVm,
    private val result: NetworkResult<List<ExchangeRateEntity>>,
    private val fiat: FiatCurrency?,
) : () -> Unit {

	override fun invoke() {
		// The cast assumes this action is built only from a Success result, as
		// ExchangeRatesResultHandler does.
		vm.setExchangeRatesToSelectCurrencyData((result as NetworkResult.Success).data, fiat)
		vm.sendSelectCurrencyItemsChangesToView()
	}
}
