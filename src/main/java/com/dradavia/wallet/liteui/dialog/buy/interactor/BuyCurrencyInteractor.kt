/*
 * Backs a buy-currency dialog: it reads coins, tokens, exchange rates and weekly price charts from
 * the app's local database, turns them into price strings and lists, and creates coin wallets or
 * binds tokens. Callback-based network, provider and wallet APIs are wrapped in
 * suspendCancellableCoroutine so callers can await them; some report failure by throwing a plain
 * Exception, others through a Result passed to a callback. Creating a coin wallet goes through
 * createWalletForCoin, then updateWallets, and only then reaches the caller's callback, while
 * tokens are bound through TokenManager instead. Token exchange rates that the database lacks are
 * held in one shared in-memory list, filled once and also checked when deciding which tokens still
 * need a rate.
 */
package com.dradavia.wallet.liteui.dialog.buy.interactor

import android.graphics.Bitmap
import android.util.Log

import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.dialog.buy.types.BalanceChangeDirection
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem
import com.dradavia.wallet.model.getCoinTypeByCurrencyTitle
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.helper.getTokenIcon
import com.dradavia.wallet.model.helper.symbolByCurrencyTitle
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.helper.numbers.NumberFormatter
import com.dradavia.wallet.model.network.currency.CurrencyCoinGeckoEntryPoint
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.payment.provider.crypto.CryptoPaymentProvider
import com.dradavia.wallet.model.network.payment.provider.crypto.ICryptoPaymentProvider
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.HdWalletManager
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.sp.isHide
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.Result
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenWithIcon
import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.dradavia.wallet.model.util.web.currency.CurrencyMarketDto
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto

import java.math.BigDecimal
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import wallet.core.jni.CoinType

class BuyCurrencyInteractor : IBuyCurrencyInteractor {

    /**
     * Every provider call in this class goes through this single shared provider, so dropping its
     * caches affects every other user of it.
     */
    private val cryptoProvider: ICryptoPaymentProvider = CryptoPaymentProvider
    /**
     * Filled only by loadMissingExchangeRatesForTokens and read by
     * getTokensWithMissingExchangeRates; dropCurrenciesCaches does not clear it.
     */
    override val extraExchangeRatesCache: MutableList<ExchangeRateEntity> = mutableListOf()

    override fun dropCurrenciesCaches() {
        cryptoProvider.dropCaches()
    }

    override suspend fun createWallet(
        currency: SCurrencyItem, function: (Result<Unit, NetworkError>) -> Unit
    ) {
        if (currency is SCurrencyItem.CurrencyItem) {
            val currencyTitle = currency.code
            // Stops when the code is null or the database has no currency with that title; the
            // callback is not invoked in either case.
            currencyTitle ?: return
            getCurrencyObjByCode(currencyTitle) ?: return
            when (val createWalletResult = createWalletForCoin(currencyTitle)) {
                is Result.Err -> function(createWalletResult)
                is Result.Ok -> {
                    // The wallet count and the database wallets are updated first, and the caller
                    // hears the outcome only from updateWallets.
                    updateWallets(currencyTitle, createWalletResult.data) { result ->
                        function(result)
                    }
                }
            }
        } else if (currency is SCurrencyItem.TokenItem) {
            // Binding runs only when no bound token matches this title and platform.
            getTokenObjByTitle(currency) ?: createWalletForToken(currency, function)
        }
    }

    override fun formatPriceString(fiatBalance: Double, fiatCurrencyTitle: String): String {
        // The result is the approximate sign, the fiat symbol, then the amount, with no space
        // between symbol and amount.
        return "≈ ${fiatCurrencyTitle.symbolByCurrencyTitle()}${fiatBalance.toFiatAmountString()}"
    }

    override suspend fun getCurrencyByTitle(title: String): Currency? {
        return App.localDbInstance.currenciesDao().getCurrencyByTitle(title)
    }

    override suspend fun getBalancePercentage(
        currenciesNames: List<String>,
        fiatCurrencyCode: String,
        period: Period
    ): List<CurrencyMarketDto> =
        suspendCancellableCoroutine { continuation ->
            val currencies = currenciesNames.joinToString(",")
            // All names are sent as one comma-joined string in a single request for the one given
            // period.
            CurrencyCoinGeckoEntryPoint.newInstance()
                .getCurrencyMarket(currencies, fiatCurrencyCode, listOf(period)) {
                    if (it is NetworkResult.Success) {
                        continuation.resume(it.data)
                    } else {
                        // Any result other than Success resumes with a message-less Exception, so
                        // the awaiting caller must catch it.
                        continuation.resumeWithException(Exception())
                    }
                }
        }

    override suspend fun getChangePriceDirectionLabel(currency: Currency): BalanceChangeDirection {
        // The chart table is keyed by the CoinGecko id, not by the currency title, so the title is
        // mapped first.
        val coinGeckoId = currency.title.getCurrencyCoinGeckoID()
        return getChangePriceDirectionLabel(coinGeckoId)
    }

    override suspend fun getChangePriceDirectionLabel(currency: String): BalanceChangeDirection {
        // With no weekly chart row stored, the label defaults to UP.
        val rate = App.localDbInstance.currenciesDao()
            .getCurrencyChartDbEntity(currency, Period.WEEK.hours)
            ?: return BalanceChangeDirection.UP
        // A missing or unparsable percentage counts as zero, so it gives UP; for example "-1.5"
        // gives DOWN, while "0" and "2.3" give UP.
        return if ((rate.priceChangePercentage?.toBigDecimalOrNull()
                ?: BigDecimal.ZERO) >= BigDecimal.ZERO
        ) BalanceChangeDirection.UP else BalanceChangeDirection.DOWN
    }

    /**
     * A null contract is passed on as an empty string.
     */
    override fun getCryptoTokenIcon(tokenDetailsDto: TokenDetailsDto): Bitmap? =
        getTokenIcon(tokenDetailsDto.contract.orEmpty())

    override suspend fun getPrice(currency: Currency): FormattedResult {
        return getPrice(currency.title.uppercase(Locale.getDefault()))
    }

    override suspend fun getPrice(currency: String): FormattedResult {
        FiatCurrencyManager.getDefaultFiatCurrency()?.let {
            // Without a default fiat currency, or when it has no title, the result is EMPTY.
            val fiatTitle = it.title?.uppercase(Locale.getDefault()) ?: return FormattedResult.EMPTY
            val symbol = it.symbol
            val rate = App.localDbInstance.currenciesDao()
                .getExchangeRateForCode(currency, fiatTitle)?.rate ?: "0"

            val formatResult = NumberFormatter.format(rate)
            val balanceValue = formatResult.formattedBase.value
            // The formatted base is changed in place: with symbol S and formatted value V it
            // becomes "≈ SV".
            formatResult.formattedBase.value = "≈ ${symbol}$balanceValue"
            return formatResult
        }

        return FormattedResult.EMPTY
    }

    override suspend fun loadActiveCoins(): List<Currency> =
        withContext(Dispatchers.IO) {
            // Only currencies that have at least one wallet and are not hidden are kept, so a coin
            // appears here once updateWallets has raised its count.
            App.localDbInstance.currenciesDao().getAllCurrenciesNotHide().orEmpty()
                .filter { it.numWallet > 0 && !it.isHide() }
                .toMutableList()
        }

    override suspend fun loadActiveTokens(): List<TokenWithIcon> {
        // Hidden bound tokens are dropped, and each remaining token is paired with the icon looked
        // up by its contract.
        val tokens = App.localDbInstance.tokensDao()
            .getAllBoundTokensList().filter { !it.isHide() }

        return tokens.map { token ->
            TokenWithIcon(
                token,
                getTokenIcon(token.contract)
            )
        }
    }

    override suspend fun loadMissingExchangeRatesForTokens(tokens: List<TokenDetailsDto>): List<ExchangeRateEntity> =
        withContext(Dispatchers.IO) {
            // Once the cache holds anything it is returned as is, whatever tokens are passed, so a
            // later call with new tokens gets no new rates.
            if (extraExchangeRatesCache.isNotEmpty()) {
                return@withContext extraExchangeRatesCache
            }
            // Runs while the cache is still empty, so only the database decides which tokens are
            // missing at this point.
            val tokensExchangeRatesToLoad = getTokensWithMissingExchangeRates(tokens)
            val fiatCurrencyTitle =
                FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""
            // A failed network load leaves the cache empty
            val exchangeRates = runCatching {
                loadTokensExchangeRates(tokensExchangeRatesToLoad, fiatCurrencyTitle)
            }.getOrDefault(emptyList())
            // Clearing before adding keeps the list free of earlier entries; the method returns
            // the shared list itself, not a copy.
            extraExchangeRatesCache.clear()
            extraExchangeRatesCache.addAll(exchangeRates)
            extraExchangeRatesCache
        }

    override suspend fun loadOtherCryptoCoins(): List<CurrencyDto> =
        suspendCancellableCoroutine { continuation ->
            cryptoProvider.getCryptoCoins(
                providerCode = "",
                list = { continuation.resume(it) },
                onError = {
                    Log.e(this.javaClass.simpleName, "Error loading coins")
                    continuation.resumeWithException(Exception())
                }
            )
        }

    override suspend fun loadOtherCryptoTokens(): List<TokenDetailsDto> =
        suspendCancellableCoroutine { continuation ->
            cryptoProvider.getCryptoTokens(
                providerCode = "",
                list = { continuation.resume(it) },
                onError = {
                    Log.e(this.javaClass.simpleName, "Error loading tokens")
                    continuation.resumeWithException(Exception())
                }
            )
        }

    private suspend fun createWalletForCoin(currencyTitle: String): Result<CoinType, NetworkError> =
        suspendCancellableCoroutine { continuation ->
            currencyTitle.lowercase(Locale.ROOT).getCoinTypeByCurrencyTitle()?.let {
                val walletManager = HdWalletManager.newInstance()
                walletManager.createWallet(it) { isSuccess, error, _, coinType, _ ->
                    if (isSuccess) {
                        // The coin type reported by the wallet manager is handed to updateWallets
                        // to find the row whose count should rise.
                        continuation.resume(Result.Ok(coinType))
                    } else {
                        continuation.resume(Result.Err(error))
                    }
                }
            } ?: continuation.resume(Result.Err(null))
        }

    private suspend fun createWalletForToken(
        token: SCurrencyItem.TokenItem,
        function: (Result<Unit, NetworkError>) -> Unit
    ) {
        val tokenPlatform = token.tokenPlatform
        // A null contract is sent as an empty string.
        TokenManager.bindToken(tokenPlatform, token.tokenContract.orEmpty()) {
            if (it is NetworkResult.Failure) {
                // A Failure is passed on with its error data; every other result counts as
                // success.
                function.invoke(Result.Err(it.data))
                Log.e(this.javaClass.simpleName, "Error binding tokens")
            } else {
                function.invoke(Result.Ok(Unit))
            }
        }
    }

    private suspend fun updateWallets(
        currencyTitle: String,
        receivedCoinType: CoinType?,
        function: (Result<Unit, NetworkError>) -> Unit
    ) {
        val coinsList = App.localDbInstance.currenciesDao().getAllCurrencies()
        coinsList.forEach { coin ->
            val receivedCoinTitle = receivedCoinType?.getTitleCurrency()?.uppercase(Locale.ROOT)
            if (receivedCoinTitle == coin.title) {
                // Each currency whose stored title equals the uppercased title of the created coin
                // gets its wallet count raised and saved.
                coin.numWallet++
                App.localDbInstance.currenciesDao().updateCurrency(coin)
            }
        }
        // The database wallets are synced by the title the caller passed, not by the returned coin
        // type.
        LocalWalletManager.updateCoinWalletsInDatabase(currencyTitle) {
            if (it is NetworkResult.Failure) {
                function.invoke(Result.Err(it.data))
                Log.e(this.javaClass.simpleName, "Error updating wallets in database")
            } else {
                function.invoke(Result.Ok(Unit))
            }
        }
    }

    private suspend fun getCurrencyObjByCode(title: String): Currency? =
        App.localDbInstance.currenciesDao().getCurrencyByTitle(title)

    /**
     * A token matches only when both its title and its platform agree.
     */
    private suspend fun getTokenObjByTitle(token: SCurrencyItem.TokenItem): Token? =
        App.localDbInstance.tokensDao().getBoundTokenByTitle(token.title, token.tokenPlatform)

    private suspend fun loadTokensExchangeRates(
        tokensWithMissingExchangeRates: List<TokenDetailsDto>,
        defaultFiatCurrencyTitle: String
    ): List<ExchangeRateEntity> =
        suspendCancellableCoroutine { continuation ->
            CurrencyManager.newInstance().getExchangeRateFromNetwork(
                currencyNames = tokensWithMissingExchangeRates.mapNotNull { it.coingeckoId },
                targets = listOf(defaultFiatCurrencyTitle),
                onResult = {
                    if (it is NetworkResult.Success) {
                        continuation.resume(it.data)
                    }
                    if (it is NetworkResult.Failure) {
                        // A Failure turns into an exception carrying the error message, which
                        // runCatching in loadMissingExchangeRatesForTokens turns into an empty
                        // list.
                        continuation.resumeWithException(Exception(it.data.message))
                    }
                }
            )
        }

    private suspend fun getTokensWithMissingExchangeRates(tokens: List<TokenDetailsDto>): List<TokenDetailsDto> {
        return mutableListOf<TokenDetailsDto>().apply {
            val defaultFiatCurrencyTitle = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""
            val exchangeRates = App.localDbInstance.currenciesDao()
                .getAllExchangeRates(defaultFiatCurrencyTitle).orEmpty()
            tokens.forEach { token ->
                val exchangeRateIsExistInLocalDb =
                    exchangeRates.find { it.currencyCode == token.code } != null
                val exchangeRateIsExistInCache =
                    extraExchangeRatesCache.find { it.currencyCode == token.code } != null
                // A token is kept only when neither the database nor the cache holds a rate for
                // its code.
                if (!exchangeRateIsExistInLocalDb && !exchangeRateIsExistInCache) {
                    add(token)
                }
            }
        }
    }
}
