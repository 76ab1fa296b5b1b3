/*
 * Declares the suspend web-side operations that ExchangePaymentInteractor forwards to. These cover
 * the supported send and receive lists, pair support, price quotes, currency lookups and cached
 * token details for a given coinGeckoId and platform.
 */
package com.dradavia.wallet.model.network.payment.provider.exchange

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import com.dradavia.wallet.ui.dialog.exchange.send.ExchangeCurrencyBundle

interface IWebExchangeInteractor {
    suspend fun getFirstSendExchangeCurrency(): CurrencyBundleObj?
    suspend fun getPrice(
        sendCurrency: CurrencyBundleObj,
        receiveCurrency: CurrencyBundleObj,
        rateObjType: ExchangeRateObjType
    ): String?

    suspend fun getTokenFromCache(coinGeckoId: String, platform: TokenPlatform?): TokenDetailsDto?
    suspend fun getListSupportedSend(): List<String>
    /**
     * Returns send entries as ExchangeCurrencyBundle objects, whereas getListSupportedSend returns
     * plain strings.
     */
    suspend fun getListSupportedSendObj(): List<ExchangeCurrencyBundle>
    /**
     * Used to list the currencies that can pair with the given one.
     */
    suspend fun getCurrencyFor(currency: CurrencyBundleObj): List<CurrencyBundleObj>
    /**
     * Returns null when no bundle matches the given currency.
     */
    suspend fun getCurrencyObjByCurrencyTitle(currency: CryptoCurrency): CurrencyBundleObj?
    suspend fun getSendCurrencyByFlip(receiveCurrency: CurrencyBundleObj): CurrencyBundleObj?
    suspend fun isPairCurrencyIsSupported(
        send: CurrencyBundleObj,
        receive: CurrencyBundleObj
    ): Boolean?

    suspend fun getListSupportedReceive(): List<String>
}
