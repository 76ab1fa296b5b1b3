/*
 * Turns the shared exchangeRates entries into UI models by resolving their title and subtitle
 * resources through getString. It also answers lookups by id or by displayed title. A title lookup
 * compares the given text with each resolved title, and a title that matches nothing falls back to
 * defaultExchangeRate's id.
 */
package com.dradavia.wallet.ui.custom.exchange.rate.interactor

import com.dradavia.wallet.model.getString
import com.dradavia.wallet.ui.custom.exchange.rate.ExchangeRateItemListUi
import com.dradavia.wallet.ui.custom.exchange.rate.ExchangeRateObj
import com.dradavia.wallet.ui.custom.exchange.rate.ExchangeRateUi

class ExchangeRateInteractor : IExchangeRateInteractor {  

    private fun toListUi(exchangeRateObj: ExchangeRateObj, selectedItemId: Int): ExchangeRateItemListUi {
        return ExchangeRateItemListUi(
            id = exchangeRateObj.id,
            title = getString(exchangeRateObj.titleResId),
            description = getString(exchangeRateObj.subtitleResId),
            isSelected = selectedItemId == exchangeRateObj.id,
            isEnable = exchangeRateObj.isEnable
        )
    }
    
    private fun toUi(exchangeRateObj: ExchangeRateObj): ExchangeRateUi {
        return ExchangeRateUi(
            title = getString(exchangeRateObj.titleResId)
        )
    }

    override fun getCurrentExchangeRate(selectedTitle: String): ExchangeRateObjType {
        // Example: the fixed label resolves to id 1, which gives Fixed. An unmatched title gives
        // the default id 0, which gives Floating. Any id other than 0 becomes Fixed.
        return when (getExchangeRateIdByTitle(selectedTitle)) {
            ExchangeRateObjType.Floating.id -> ExchangeRateObjType.Floating
            else -> ExchangeRateObjType.Fixed
        }
    }
    
    override fun getExchangeRateById(id: Int): ExchangeRateUi? {
        // Returns null when no entry carries this id.
        return exchangeRates.find { it.id == id }?.let { toUi(it) }
    }

    override fun getExchangeRateIdByTitle(title: String): Int {
        return exchangeRates.find { getString(it.titleResId) == title }?.id ?: defaultExchangeRate.id
    }

    override fun getListExchangeRates(selectedItemId: Int): List<ExchangeRateItemListUi> {
        return exchangeRates.map { toListUi(it, selectedItemId) }
    }
    
}
