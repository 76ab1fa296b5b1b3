/*
 * Hands a successful exchange-rate network result to the main thread as an
 * ExchangeRatesSuccessAction for the view model.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.FiatCurrency

class ExchangeRatesResultHandler(
    private val vm: CurrenciesBottomSheetVm,
    private val fiat: FiatCurrency?,
) : (NetworkResult<List<ExchangeRateEntity>>) -> Unit {

	override fun invoke(result: NetworkResult<List<ExchangeRateEntity>>) {
		// Any non-Success result is ignored, and nothing is posted or updated.
		if (result is NetworkResult.Success) {
			inMainThread(ExchangeRatesSuccessAction(vm, result, fiat))
		}
	}

}
