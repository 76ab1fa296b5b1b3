/*
 * Declares the currency operations the wallet UI relies on: a display title, a drawable resource
 * for a currency, and checks of whether buy or sell providers support a fiat currency given by its
 * title.
 */
package com.dradavia.wallet.liteui.wallet.interactor

import androidx.annotation.DrawableRes

import com.dradavia.wallet.liteui.wallet.interactor.buy.BuySupportResult
import com.dradavia.wallet.model.network.payment.provider.OperationCryptoProviderType
import com.dradavia.wallet.model.util.crypto.CryptoCurrency

interface ICurrencyInteractor {
    suspend fun getCurrencyTitle(currency: CryptoCurrency?): String
    @DrawableRes
    fun getSubstrate(currency: CryptoCurrency): Int
    /**
     * The Result return lets a failed lookup be told apart from a plain unsupported answer.
     */
    suspend fun isDefaultCurrencySupportedByProvider(
        crypto: CryptoCurrency,
        defaultFiatTitle: String,
        type: OperationCryptoProviderType
    ): Result<Boolean>
    suspend fun isBuySupported(crypto: CryptoCurrency, defaultFiatTitle: String): BuySupportResult
    /**
     * These cache getters do not suspend and return currency titles as strings.
     */
    fun getProviderBuySupportedCurrenciesCache(): List<String>
    fun getProviderSellSupportedCurrenciesCache(): List<String>
}
