/*
 * Shows stored exchange rates for the default fiat at once, then requests from the network only
 * the ids that have no stored rate. The network results reach the view model through
 * ExchangeRatesResultHandler.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import com.dradavia.wallet.App
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.ExchangeRateEntity

suspend fun updateExchangeRates(coingeckoIdsList: List<String>, vm: CurrenciesBottomSheetVm) {
	val theDefaultFiat = FiatCurrencyManager.getDefaultFiatCurrency()
	val defaultFiatAbbr = theDefaultFiat?.title ?: ""

	val exchangeRatesFromDatabase = App.localDbInstance.currenciesDao().getAllExchangeRates(defaultFiatAbbr).orEmpty()
	val mutableExchangeRatesFromDatabase = arrayListOf<ExchangeRateEntity>()
	val newExchangeRatesToFetch = arrayListOf<String>()

	// For example, with ids [a, b] and only a stored, a is shown now and b is fetched.
	coingeckoIdsList.forEach { coingeckoId: String ->
		val cachedExchangeRate = exchangeRatesFromDatabase.find { rate: ExchangeRateEntity -> rate.currencyFullName == coingeckoId }
		if (cachedExchangeRate != null) {
			mutableExchangeRatesFromDatabase.add(cachedExchangeRate)
		} else { newExchangeRatesToFetch.add(coingeckoId) }
	}

	vm.setExchangeRatesToSelectCurrencyData(mutableExchangeRatesFromDatabase, theDefaultFiat)
	vm.sendSelectCurrencyItemsChangesToView()

	// The network call is skipped when every id was found locally, and also when the id list is
	// empty.
	if (newExchangeRatesToFetch.isNotEmpty()) {
		CurrencyManager.newInstance().getExchangeRateFromNetwork(
			currencyNames = newExchangeRatesToFetch,
			targets = listOf(defaultFiatAbbr),
			onResult = ExchangeRatesResultHandler(vm, theDefaultFiat)
		)
	}
}
