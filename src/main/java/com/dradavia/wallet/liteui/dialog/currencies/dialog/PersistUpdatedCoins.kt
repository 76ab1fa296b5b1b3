/*
 * Saves reordered currencies and tokens into the view model's selection data and clears progress
 * entries. It then re-sorts the data, pushes it to the view, and refreshes cached charts and
 * exchange rates for the given currencies.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.TokensEntity

suspend fun persistUpdatedCoins(
	vm: CurrenciesBottomSheetVm,
	currencies: List<Currency>,
	tokensEntities: List<TokensEntity>
) {
	vm.selectCurrencyData.currencies = vm.persistChangedOrdersForCurrencies(vm.selectCurrencyData.currencies, currencies)
	vm.selectCurrencyData.tokensEntity = vm.persistChangedOrderForTokens(vm.selectCurrencyData.tokensEntity, tokensEntities)

	// remove all progress details
	vm.selectCurrencyData.currenciesWithProgress = ArrayList()

	vm.ensureOrderOfCurrenciesAndTokens()
	vm.sendSelectCurrencyItemsChangesToView()

	// The same list of full names drives both the chart cache update and the rate update.
	var coingeckoList = arrayListOf<String>()
	currencies.forEach { currency: Currency -> coingeckoList.add(currency.fullName) }
	vm.updateCachedInDatabaseCharts(coingeckoList)

	vm.updateExchangeRates(coingeckoList)
}
