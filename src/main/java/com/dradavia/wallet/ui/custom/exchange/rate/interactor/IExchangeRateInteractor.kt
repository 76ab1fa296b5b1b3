/*
 * Declares the lookups the switcher relies on: a rate kind or id from a displayed title, a UI
 * model by id, and the full list with the selected id marked.
 */
package com.dradavia.wallet.ui.custom.exchange.rate.interactor

import com.dradavia.wallet.ui.custom.exchange.rate.ExchangeRateItemListUi
import com.dradavia.wallet.ui.custom.exchange.rate.ExchangeRateUi

interface IExchangeRateInteractor {
    fun getCurrentExchangeRate(selectedTitle: String): ExchangeRateObjType
    fun getExchangeRateById(id: Int): ExchangeRateUi?
    fun getListExchangeRates(selectedItemId: Int): List<ExchangeRateItemListUi>
    fun getExchangeRateIdByTitle(title: String): Int
}
