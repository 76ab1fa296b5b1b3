/*
 * Implements IExchangePaymentInteractor by passing every call except isCurrencyCanBeChanged
 * straight to a WebExchangeInteractor. Nullable results come back unchanged, so callers must
 * handle null themselves. isCurrencyCanBeChanged is the only method with logic of its own: it
 * picks the send or receive list and checks its size.
 */
package com.dradavia.wallet.model.network.payment.provider.exchange

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.custom.exchange.currency.CurrencySelectorViewController
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import com.dradavia.wallet.ui.dialog.exchange.send.ExchangeCurrencyBundle

class ExchangePaymentInteractor : IExchangePaymentInteractor {
    /**
     * Created on the first call and kept for the life of this interactor, so every method shares
     * the same instance.
     */
    private val webInteractor: IWebExchangeInteractor by lazy {
        WebExchangeInteractor()
    }

    override suspend fun getCurrencyFor(currency: CurrencyBundleObj): List<CurrencyBundleObj> {
        return webInteractor.getCurrencyFor(currency)
    }

    override suspend fun getPrice(
        sendCurrency: CurrencyBundleObj,
        receiveCurrency: CurrencyBundleObj,
        rateObjType: ExchangeRateObjType
    ): String? {
        return webInteractor.getPrice(sendCurrency, receiveCurrency, rateObjType)
    }

    /**
     * Maps to the first send currency the web interactor offers.
     */
    override suspend fun getSendCurrency(): CurrencyBundleObj? {
        return webInteractor.getFirstSendExchangeCurrency()
    }

    override suspend fun getSendCurrencyByFlip(receiveCurrency: CurrencyBundleObj): CurrencyBundleObj? {
        return webInteractor.getSendCurrencyByFlip(receiveCurrency)
    }

    override suspend fun getSendCurrencyList(): List<ExchangeCurrencyBundle> {
        return webInteractor.getListSupportedSendObj()
    }

    /**
     * A null result from the pair check is passed through, not turned into false.
     */
    override suspend fun isCanFlipCurrencies(
        sendCurrency: CurrencyBundleObj,
        receiveCurrency: CurrencyBundleObj
    ): Boolean? {
        return webInteractor.isPairCurrencyIsSupported(sendCurrency, receiveCurrency)
    }

    override suspend fun isCurrencyCanBeChanged(
        type: CurrencySelectorViewController.TypeSelector?,
        selectedCurrency: String
    ): Boolean {
        // Only Send selects the send list. Receive, any other value and null all select the
        // receive list.
        val list = when (type) {
            CurrencySelectorViewController.TypeSelector.Send -> {
                webInteractor.getListSupportedSendObj()
            }
            else -> {
                webInteractor.getListSupportedReceive()
            }
        }
        // Returns true only when there is more than one option; a list with one entry or none
        // gives false.
        return list.size > 1
    }

    override suspend fun getSendCurrency(currency: CryptoCurrency): CurrencyBundleObj? {
        return webInteractor.getCurrencyObjByCurrencyTitle(currency)
    }
}
