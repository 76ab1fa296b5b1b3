/*
 * Receives exchange-rate fetch results and, only on success, hands them to ExchangeRatesApply
 * through inMainThread. Any other result is dropped without a view update.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.FiatCurrency

class ExchangeRatesResultHandler(
    private val vm: SelectCurrencyVm,
    private val currency: FiatCurrency?,
) : (NetworkResult<out List<ExchangeRateEntity>>) -> Unit {
    override fun invoke(result: NetworkResult<out List<ExchangeRateEntity>>) {
        if (result is NetworkResult.Success) {
            inMainThread(ExchangeRatesApply(vm, result, currency))
        }
    }
}
