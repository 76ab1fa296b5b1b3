/*
 * Applies a reordered set of currencies and tokens to the view model. It persists the changed
 * orders and stores the returned lists, clears the in-progress set, and pushes the items to the
 * view.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.TokensEntity

class CoinsOrderUpdate(
    private val vm: SelectCurrencyVm
) {
    suspend fun run(currencies: List<Currency>, tokens: List<TokensEntity>) {
        vm.selectCurrencyData.currencies = vm.persistChangedOrdersForCurrencies(
            vm.selectCurrencyData.currencies, currencies
        )
        vm.selectCurrencyData.tokensEntity = vm.persistChangedOrderForTokens(
            vm.selectCurrencyData.tokensEntity, tokens
        )
        vm.selectCurrencyData.currenciesWithProgress.clear()
        vm.sendSelectCurrencyItemsChangesToView()
        // Only the given currencies' full names drive the chart-cache and exchange-rate refresh;
        // the tokens list plays no part in it.
        val updatedCurrenciesNames = currencies.map { it.fullName }
        vm.updateCachedInDatabaseCharts(updatedCurrenciesNames)
        vm.updateExchangeRates(updatedCurrenciesNames)
    }
}
