/*
 * Defines the suspend operations that the exchange screens use to pick send and receive
 * currencies, check whether a pair can be flipped, and get a price.
 */
package com.dradavia.wallet.model.network.payment.provider.exchange

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.custom.exchange.currency.CurrencySelectorViewController
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import com.dradavia.wallet.ui.dialog.exchange.send.ExchangeCurrencyBundle

interface IExchangePaymentInteractor {
    /**
     * The overload without arguments returns a default send currency; the other looks up the send
     * currency matching a given CryptoCurrency. Either may return null.
     */
    suspend fun getSendCurrency(): CurrencyBundleObj?
    suspend fun getSendCurrency(currency: CryptoCurrency): CurrencyBundleObj?
    suspend fun getSendCurrencyByFlip(receiveCurrency: CurrencyBundleObj): CurrencyBundleObj?
    suspend fun getSendCurrencyList(): List<ExchangeCurrencyBundle>
    suspend fun getCurrencyFor(currency: CurrencyBundleObj): List<CurrencyBundleObj>
    /**
     * Returns the price as text for the pair and rate type, or null.
     */
    suspend fun getPrice(
        sendCurrency: CurrencyBundleObj,
        receiveCurrency: CurrencyBundleObj,
        rateObjType: ExchangeRateObjType
    ): String?

    suspend fun isCanFlipCurrencies(
        sendCurrency: CurrencyBundleObj,
        receiveCurrency: CurrencyBundleObj
    ): Boolean?

    suspend fun isCurrencyCanBeChanged(
        type: CurrencySelectorViewController.TypeSelector?,
        selectedCurrency: String
    ): Boolean
}
