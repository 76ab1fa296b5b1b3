/*
 * Connects the switcher view to the exchange-rate interactor. Titles the view shows are turned
 * back into a rate type or id, and an id passed to setRateId becomes a title on the view.
 */
package com.dradavia.wallet.ui.custom.exchange.rate

import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateInteractor
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.IExchangeRateInteractor
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.exchangeRates

class ExchangeRateSwitcherController(private val view: ExchangeRateSwitcher) {

    /**
     * The interactor is built on first use, not when the controller is constructed.
     */
    private val interactor: IExchangeRateInteractor by lazy { ExchangeRateInteractor() }

    fun getSelectedItem(selectedTitle: String): ExchangeRateObjType {
        return interactor.getCurrentExchangeRate(selectedTitle)
    }
    
    fun getSelectedItemId(selectedTitle: String): Int {
        return interactor.getExchangeRateIdByTitle(selectedTitle)
    }

    fun isShowDropdownMarker(): Boolean {
        // Counts the entries in exchangeRates and returns true when there are more than one.
        return exchangeRates.map { it.isEnable }.size > 1
    }

    fun setRateId(rateId: Int) {
        // An id with no matching entry leaves the view's current title unchanged.
        when (val exchangeRate = interactor.getExchangeRateById(rateId)) {
            null -> Unit
            else -> view.setTitle(exchangeRate.title)
        }
    }

}
