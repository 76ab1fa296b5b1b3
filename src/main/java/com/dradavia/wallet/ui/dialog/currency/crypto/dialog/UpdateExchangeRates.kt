/*
 * Splits the requested currency names into those with a stored rate for the default fiat currency
 * and those without. The stored rates go to the dialog's data, and the view is told about them at
 * once. The remaining names go out in one network request, whose result ExchangeRatesResultHandler
 * handles for this view model.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import com.dradavia.wallet.App
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.ExchangeRateEntity

// Uses cached rates where present and fetches the missing ones from the network.
internal suspend fun SelectCurrencyVm.updateExchangeRates(currencyNames: List<String>) {
	val defaultFiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
	val cardPaymentChosenTitle = defaultFiatCurrency?.title ?: ""
	val localResultList = mutableListOf<ExchangeRateEntity>()
	val updateListFullNames = mutableListOf<String>()
	val currenciesDao = App.localDbInstance.currenciesDao()
	val fromLocalExchangeRates =
		currenciesDao.getAllExchangeRates(cardPaymentChosenTitle)
	currencyNames.forEach { currencyName ->
		val localExchangeRate =
			fromLocalExchangeRates?.find { it.currencyFullName == currencyName }
		if (localExchangeRate != null) {
			localResultList.add(localExchangeRate)
		} else updateListFullNames.add(currencyName)
	}
	setExchangeRatesToSelectCurrencyData(localResultList, defaultFiatCurrency)
	// The view is told before any network request starts.
	sendSelectCurrencyItemsChangesToView()
	// No request is made when every name had a stored rate.
	if (updateListFullNames.isNotEmpty())
		CurrencyManager.newInstance().getExchangeRateFromNetwork(
			updateListFullNames,
			listOf(cardPaymentChosenTitle),
			ExchangeRatesResultHandler(this, defaultFiatCurrency)
		)
}
