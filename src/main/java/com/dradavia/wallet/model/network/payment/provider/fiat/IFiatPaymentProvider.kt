/*
 * Contract for looking up fiat currencies offered by payment providers for a coin, optionally on a
 * token platform. The callback methods return immediately and answer later through their success
 * or error lambda. getFiatCurrencyForProvider suspends instead.
 */
package com.dradavia.wallet.model.network.payment.provider.fiat

import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.providers.PaymentFiatCurrencyDto

interface IFiatPaymentProvider {

    fun getDefaultFiatCurrencies(
        digitalCurrencyCoingeckoId: String,
        tokenPlatform: TokenPlatform?,
        listFiatCurrencies: (List<PaymentFiatCurrencyDto>) -> Unit,
        onError: (String) -> Unit
    )

    /**
     * In FiatPaymentProvider, a failed request surfaces as an Exception carrying the server's
     * message rather than as a callback.
     */
    suspend fun getFiatCurrencyForProvider(
        providerCode: String,
        currencyCode: String,
        digitalCurrencyCoingeckoId: String,
        platform: TokenPlatform?,
    ): PaymentFiatCurrencyDto

    fun getFiatListForProvider(
        digitalCurrencyCoingeckoId: String,
        tokenPlatform: TokenPlatform?,
        providerCode: String,
        list: (List<FiatCurrency>) -> Unit,
        onError: () -> Unit
    )

    fun getSellDefaultFiatCurrencies(
        listFiatCurrencies: (List<String>) -> Unit,
        onError: (String) -> Unit
    )
}
