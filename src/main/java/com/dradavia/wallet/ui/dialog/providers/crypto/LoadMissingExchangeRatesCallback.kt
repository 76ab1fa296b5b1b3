/*
 * Handles the reply to a request for exchange rates of tokens that lack them. On success it
 * attaches token codes to the returned rates, adds them to the view model's extra rates, then
 * updates the missing tokens on a worker thread; other results do nothing.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto

import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto

class LoadMissingExchangeRatesCallback(
    private val vm: SelectCryptoCurrencyDialogVm,
    private val tokens: List<TokenDetailsDto>,
    private val missingTokens: List<TokenDetailsDto>
)
    : (NetworkResult<List<ExchangeRateEntity>>) -> Unit {
    override fun invoke(result: NetworkResult<List<ExchangeRateEntity>>) {
        if (result is NetworkResult.Success) {
            vm.setTokenCodesToExchangeRateEntities(tokens, result.data)
            vm.extraExchangeRates.addAll(result.data)
            inWorkerThread(vm) {
                vm.updateExchangeRatesInTokens(missingTokens)
            }
        }
    }
}
