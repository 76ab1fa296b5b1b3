/*
 * Declares the data access the receive-exchange screen relies on: cached and missing exchange
 * rates, token icons, wallet creation, active and other coins and tokens, market percentage
 * changes, prices and price-direction labels.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive

import android.graphics.Bitmap

import com.dradavia.wallet.liteui.dialog.exchange.receive.types.BalanceChangeDirectionExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.Result
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenWithIcon
import com.dradavia.wallet.model.util.web.currency.CurrencyMarketDto
import com.dradavia.wallet.model.util.web.tokens.ExchangeTokenDetailsDto

interface IReceiveExchangeInteractorLite {

    fun getExtraExchangeRatesCache(): List<ExchangeRateEntity>

    fun getCryptoTokenIcon(tokenDetailsDto: ExchangeTokenDetailsDto): Bitmap?

    suspend fun createWallet(currency: SCurrencyItemExchange, completion: (Result<Unit, NetworkError>) -> Unit)

    suspend fun loadActiveTokens(): List<TokenWithIcon>

    /**
     * Other coins come back as plain names, while other tokens come back as full
     * ExchangeTokenDetailsDto entries.
     */
    suspend fun loadOtherCryptoCoins(sendCurrency: CryptoCurrency): List<String>

    suspend fun loadOtherCryptoTokens(sendCurrency: CryptoCurrency): List<ExchangeTokenDetailsDto>

    /**
     * Callers that omit period get Period.WEEK; the result is one CurrencyMarketDto list for the
     * given names and fiat code.
     */
    suspend fun getBalancePercentage(
        currenciesNames: List<String>,
        fiatCurrencyCode: String,
        period: Period = Period.WEEK
    ): List<CurrencyMarketDto>

    /**
     * getPrice and getChangePriceDirectionLabel each have a String and a Currency overload, picked
     * at compile time by the argument's static type.
     */
    suspend fun getPrice(currency: String, sendCurrencyTitle: String, ): FormattedResult

    suspend fun getChangePriceDirectionLabel(currency: String): BalanceChangeDirectionExchange

    suspend fun getPrice(currency: Currency, sendCurrencyTitle: String, ): FormattedResult

    suspend fun getChangePriceDirectionLabel(currency: Currency): BalanceChangeDirectionExchange

    suspend fun loadActiveCoins(sendCurrency: CryptoCurrency): List<Currency>

    suspend fun loadMissingExchangeRatesForTokens(tokens: List<ExchangeTokenDetailsDto>): List<ExchangeRateEntity>

}
