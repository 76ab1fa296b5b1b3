/*
 * Declares the data operations the buy dialog relies on: loading active and other coins and
 * tokens, fetching missing exchange rates for tokens, creating a wallet, and reading prices, their
 * change direction and token icons. The companion builds one BuyCurrencyInteractor lazily on first
 * access, and every caller that goes through INSTANCE then shares that object.
 */
package com.dradavia.wallet.liteui.dialog.buy.interactor

import android.graphics.Bitmap

import com.dradavia.wallet.liteui.dialog.buy.types.BalanceChangeDirection
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.Result
import com.dradavia.wallet.model.util.token.TokenWithIcon
import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.dradavia.wallet.model.util.web.currency.CurrencyMarketDto
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto

interface IBuyCurrencyInteractor {

    /**
     * Exposed as a MutableList, so callers can add or remove exchange rates in place rather than
     * through a method.
     */
    val extraExchangeRatesCache: MutableList<ExchangeRateEntity>

    fun dropCurrenciesCaches()

    suspend fun loadActiveTokens(): List<TokenWithIcon>

    suspend fun loadOtherCryptoTokens(): List<TokenDetailsDto>

    suspend fun loadActiveCoins(): List<Currency>

    suspend fun loadOtherCryptoCoins(): List<CurrencyDto>

    suspend fun loadMissingExchangeRatesForTokens(tokens: List<TokenDetailsDto>): List<ExchangeRateEntity>

    /**
     * The outcome is reported through completion, as success or a NetworkError, not through a
     * return value.
     */
    suspend fun createWallet(currency: SCurrencyItem, completion: (Result<Unit, NetworkError>) -> Unit)

    suspend fun getCurrencyByTitle(title: String): Currency?

    suspend fun getBalancePercentage(currenciesNames: List<String>, fiatCurrencyCode: String, period: Period = Period.WEEK): List<CurrencyMarketDto>

    /**
     * Overloaded so a price can be looked up by a plain currency string or by a Currency object.
     */
    suspend fun getPrice(currency: String): FormattedResult

    suspend fun getPrice(currency: Currency): FormattedResult

    /**
     * Not suspending, so it can be called directly from UI code.
     */
    fun formatPriceString(fiatBalance: Double, fiatCurrencyTitle: String): String

    suspend fun getChangePriceDirectionLabel(currency: String): BalanceChangeDirection

    suspend fun getChangePriceDirectionLabel(currency: Currency): BalanceChangeDirection

    /**
     * Not suspending, and may return null when no bitmap is available.
     */
    fun getCryptoTokenIcon(tokenDetailsDto: TokenDetailsDto): Bitmap?

    companion object {
        /** One instance for the buy dialog, so its caches outlive a single sheet. */
        val INSTANCE: IBuyCurrencyInteractor by lazy { BuyCurrencyInteractor() }
    }
}
