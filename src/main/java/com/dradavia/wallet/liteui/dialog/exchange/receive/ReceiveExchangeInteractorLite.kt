/*
 * Supplies the data behind a receive-side exchange dialog for a given send currency. It lists the
 * coins and tokens the exchange offers, split into those with a visible wallet and those without,
 * and gives each one's price direction and conversion price; it also creates a wallet for a chosen
 * item. The lists come from crossing exchange offers from WebInteractorHelper with the currencies,
 * bound tokens and wallets stored in App.localDbInstance. Callback-based network and wallet APIs
 * are turned into suspend calls with suspendCancellableCoroutine. Token rates missing from the
 * database are fetched into an in-memory cache owned by the instance, and
 * getExtraExchangeRatesCache returns that same list.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive

import android.graphics.Bitmap
import android.util.Log
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.BalanceChangeDirectionExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange
import com.dradavia.wallet.model.getCoinTypeByCurrencyTitle
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.helper.getTokenIcon
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.helper.numbers.NumberFormatter
import com.dradavia.wallet.model.network.currency.CurrencyCoinGeckoEntryPoint
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.currency.ICurrencyManager
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.payment.provider.exchange.WebInteractorHelper
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.HdWalletManager
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.sp.isHide
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.CurrencyChartDbEntity
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.Result
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.TokenWithIcon
import com.dradavia.wallet.model.util.token.toCryptoCurrency
import com.dradavia.wallet.model.util.web.currency.CurrencyMarketDto
import com.dradavia.wallet.model.util.web.currency.toCryptoCurrency
import com.dradavia.wallet.model.util.web.tokens.ExchangeTokenDetailsDto
import com.dradavia.wallet.ui.operations.payment.enter.exchange.amount.IWalletController
import com.dradavia.wallet.ui.operations.payment.enter.exchange.amount.WalletController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import wallet.core.jni.CoinType

class ReceiveExchangeInteractorLite : IReceiveExchangeInteractorLite {
    /**
     * Written only by loadMissingExchangeRatesForTokens, which clears and refills it in place, so
     * a list returned earlier by getExtraExchangeRatesCache sees the new contents. Once it is
     * non-empty this class never refreshes it.
     */
    private val extraExchangeRatesCache = mutableListOf<ExchangeRateEntity>()
    private val webInteractor: WebInteractorHelper = WebInteractorHelper()
    private val walletController: IWalletController by lazy {
        WalletController()
    }

    /**
     * Maps the item's lowercased code to a CoinType and creates an HD wallet for it. A code with
     * no CoinType resumes at once with Err(null), without calling the wallet manager.
     */
    private suspend fun createWalletForCoin(currencyUi: SCurrencyItemExchange.CurrencyItem): Result<CoinType?, NetworkError?> {
        return suspendCancellableCoroutine { coroutine ->
            val coinType = getCoinTypeByCurrencyTitle(currencyUi.code.orEmpty().lowercase())
            if (coinType != null)
                // The callback's own coinType parameter shadows the outer one, so Ok carries the
                // value the wallet manager reports back.
                HdWalletManager.newInstance().createWallet(coinType){ success, networkError, title, coinType, address ->
                    if (success)
                        coroutine.resume(Result.Ok(coinType))
                    else
                        coroutine.resume(Result.Err(networkError))
                }
            else
                coroutine.resume(Result.Err(null))
        }
    }

    private suspend fun createWalletForToken(
        tokenItem: SCurrencyItemExchange.TokenItem,
        function: (Result<Unit, NetworkError>) -> Unit
    ) {
        // A token without a contract returns here without ever invoking function, so the caller
        // gets no result.
        val tokenContract = tokenItem.tokenContract ?: return
        TokenManager.bindToken(
            platform = tokenItem.tokenPlatform,
            contract = tokenContract
        ) {
            // Only a Failure counts as an error, and its data becomes the Err value; any other
            // result is reported as Ok.
            if (it is NetworkResult.Failure) {
                function.invoke(Result.Err(it.data))
                Log.e(this::class.java.simpleName, "Error binding tokens")
            } else {
                function.invoke(Result.Ok(Unit))
            }

        }
    }

    /**
     * Builds the CoinGecko ids known locally (every stored currency plus every bound token) and
     * resolves the send currency's id. It asks the exchange what that currency can be swapped for
     * and keeps only offers with a known id. Each kept offer is then mapped back to its currencies
     * row, and one offer with no row throws and fails the whole list.
     */
    private suspend fun getCurrenciesFor(sendCurrency: CryptoCurrency): List<Currency> {
        val tokens: List<Token> = App.localDbInstance.tokensDao().getAllBoundTokensList()
        val tokenIDs: List<String> = tokens
            .map { it.toCryptoCurrency().providerCoinGeckoId }
        val currencies: List<String> = App.localDbInstance.currenciesDao().getAllCurrencies()
            .map { getCurrencyCoinGeckoID(it.title) }
        val ids = currencies + tokenIDs
        val coinGeckoID = sendCurrency.let { cryptoCurrency ->
            if (cryptoCurrency.isToken) {
                // A token send currency must match a bound token on both platform and title equal
                // to its code; otherwise NullPointerException is thrown.
                val token = tokens.firstOrNull {
                    it.platform == cryptoCurrency.platform && it.title == cryptoCurrency.code
                } ?: throw NullPointerException("Not found coinGeckoId for token: ${cryptoCurrency.code}")

                return@let token.toCryptoCurrency().providerCoinGeckoId
            }

            return@let getCurrencyCoinGeckoID(cryptoCurrency.code)
        }

        val items = webInteractor.currenciesFor(coinGeckoID).filter {
            it.toCryptoCurrency().providerCoinGeckoId in ids
        }

        return items.map {
            App.localDbInstance.currenciesDao().getCurrencyByTitle(it.code ?: "")
                ?: throw Exception("Error of find currency, ${it.code}")
        }
    }

    private suspend fun getCurrencyObjByCode(code: String): Currency? {
        return App.localDbInstance.currenciesDao().getCurrencyByTitle(code)
    }

    private suspend fun getTokenObjByTitle(title: String, platform: TokenPlatform): Token? {
        return App.localDbInstance.tokensDao().getBoundTokenByTitle(title, platform)
    }

    private suspend fun getTokensFor(sendCurrency: CryptoCurrency): List<ExchangeTokenDetailsDto> {
        return webInteractor.tokensFor(sendCurrency.providerCoinGeckoId)
    }

    /**
     * A token counts as missing only when its code appears neither in the stored rates for the
     * default fiat nor in extraExchangeRatesCache.
     */
    private suspend fun getTokensWithMissingExchangeRates(tokens: List<ExchangeTokenDetailsDto>): List<ExchangeTokenDetailsDto> {
        val missingKeys = mutableListOf<ExchangeTokenDetailsDto>()
        val defaultFiatCurrencyTitle = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""
        val exchangeRates =
            App.localDbInstance.currenciesDao().getAllExchangeRates(defaultFiatCurrencyTitle).orEmpty()
        for (token in tokens) {
            val isRateMissing =
                exchangeRates.none { it.currencyCode == token.code } && extraExchangeRatesCache.none { it.currencyCode == token.code }
            if (isRateMissing) {
                missingKeys.add(token)
            }
        }
        return missingKeys
    }

    /**
     * Tokens whose coingeckoId is null are left out of the request, so they get no rate. A Failure
     * resumes with an exception carrying its message, which the caller's runCatching turns into an
     * empty list.
     */
    private suspend fun loadTokensExchangeRates(
        tokensWithMissingExchangeRates: List<ExchangeTokenDetailsDto>,
        defaultFiatCurrencyTitle: String
    ): List<ExchangeRateEntity> = suspendCancellableCoroutine { coroutine ->
        val manager: ICurrencyManager = CurrencyManager.newInstance()
        manager.getExchangeRateFromNetwork(
            currencyNames = tokensWithMissingExchangeRates.mapNotNull {
                it.coingeckoId
            },
            listOf(defaultFiatCurrencyTitle)
        ) {
            if (it is NetworkResult.Success)
                coroutine.resume(it.data)

            if (it is NetworkResult.Failure) {
                coroutine.resumeWithException(Exception(it.data.message))
            }

        }

    }


    /**
     * The stored currency whose title equals the uppercased title of coinType has its numWallet
     * counter raised by one; a null coinType changes no row. Afterwards the wallets for
     * currencyTitle are refreshed through LocalWalletManager, and the outcome goes to
     * onWalletUpdated.
     */
    private suspend fun updateWallets(
        currencyTitle: String,
        coinType: CoinType?,
        onWalletUpdated: (Result<Unit, NetworkError>) -> Unit
    ) {
        val receivedCurrency: String? = coinType?.let {
            val receivedCurrency = getTitleCurrency(coinType)
            receivedCurrency?.uppercase()
        }
        val currencies = App.localDbInstance.currenciesDao().getAllCurrencies()
        for (currency in currencies) {
            if (receivedCurrency == currency.title) {
                currency.numWallet++
                App.localDbInstance.currenciesDao().updateCurrency(currency)
            }
        }
        LocalWalletManager.updateCoinWalletsInDatabase(currencyTitle) {
            if (it is NetworkResult.Failure) {
                onWalletUpdated.invoke(Result.Err(it.data))
                Log.e(this::class.java.simpleName, "Error updating wallets in database")
            } else {
                onWalletUpdated.invoke(Result.Ok(Unit))
            }
        }
    }



    /**
     * The coin path needs a non-null code and a stored currency with that title; if either is
     * absent it returns without calling function. The token path creates a wallet only when no
     * bound token has this title on this platform, so for a token that is already bound, function
     * is not called.
     */
    override suspend fun createWallet(currency: SCurrencyItemExchange, function: (Result<Unit, NetworkError>) -> Unit) {
        when(currency) {
            is SCurrencyItemExchange.CurrencyItem -> {
                val code = currency.code ?: return
                getCurrencyObjByCode(code)
                    ?: return

                when(val result = createWalletForCoin(currency)) {
                    is Result.Ok -> {
                        updateWallets(code, result.data, function)
                    }
                    is Result.Err -> {
                        // The Err from createWalletForCoin is passed on unchanged. Its error is
                        // null when the code mapped to no CoinType.
                        @Suppress("UNCHECKED_CAST")
                        function.invoke(result as Result<Unit, NetworkError>)
                    }
                }
            }
            is SCurrencyItemExchange.TokenItem -> {
                getTokenObjByTitle(currency.title, currency.tokenPlatform)
                    ?: createWalletForToken(currency, function)
            }
            else -> {}
        }
    }

    /**
     * All names go in one comma-joined request for a single period. Any non-Success result resumes
     * with a bare Exception, which the caller must catch.
     */
    override suspend fun getBalancePercentage(
        currenciesNames: List<String>,
        fiatCurrencyCode: String,
        period: Period
    ): List<CurrencyMarketDto> {
        return suspendCancellableCoroutine { coroutine ->
            CurrencyCoinGeckoEntryPoint.newInstance().getCurrencyMarket(
                currencyNames = currenciesNames.joinToString(","),
                target = fiatCurrencyCode,
                periods = listOf(period)
            ) {
                if (it is NetworkResult.Success)
                    coroutine.resume(it.data)
                else
                    coroutine.resumeWithException(Exception())
            }

        }
    }

    /**
     * Looks up the currency's CoinGecko id from its title and delegates to the String overload.
     */
    override suspend fun getChangePriceDirectionLabel(currency: Currency): BalanceChangeDirectionExchange {
        return getChangePriceDirectionLabel(getCurrencyCoinGeckoID(currency.title))
    }

    override fun getCryptoTokenIcon(tokenDetailsDto: ExchangeTokenDetailsDto): Bitmap? {
        return getTokenIcon(tokenDetailsDto.contract ?: "")
    }

    /**
     * Returns the live cache list itself, which a later loadMissingExchangeRatesForTokens may
     * clear and refill.
     */
    override fun getExtraExchangeRatesCache(): List<ExchangeRateEntity> {
        return extraExchangeRatesCache
    }

    override suspend fun getPrice(currency: Currency, sendCurrencyTitle: String): FormattedResult {
        return getPrice(currency.title.uppercase(Locale.getDefault()), sendCurrencyTitle)
    }

    override suspend fun loadActiveCoins(sendCurrency: CryptoCurrency): List<Currency> {
        val exchangeCoins: List<Currency> = getCurrenciesFor(sendCurrency)
        // Hidden currencies are dropped, so a coin with a wallet that the user has hidden is not
        // treated as active here.
        val visibleCoinsWithWallets: List<Currency> = App.localDbInstance.currenciesDao().getCurrenciesWithWallets().orEmpty().filter { !it.isHide() }
        // Coins the exchange offers that also have a visible wallet; the result takes its order
        // from exchangeCoins and has duplicates removed.
        return exchangeCoins.intersect(visibleCoinsWithWallets).toMutableList()
    }

    /**
     * Only visible bound tokens are returned, each paired with the icon looked up by its contract.
     */
    override suspend fun loadActiveTokens(): List<TokenWithIcon> {
        return App.localDbInstance.tokensDao().getAllBoundTokensList().filter { !it.isHide() }
            .map { TokenWithIcon(it, getTokenIcon(it.contract)) }
    }

    /**
     * Works on Dispatchers.IO, and a non-empty cache is returned without looking at tokens.
     * Example: the first call gets tokens A and B while the database holds a rate for A, so only B
     * is fetched and the cache becomes [rate of B]. A later call with token C still returns [rate
     * of B]. An empty fetch leaves the cache empty, so the next call tries again.
     */
    override suspend fun loadMissingExchangeRatesForTokens(tokens: List<ExchangeTokenDetailsDto>): List<ExchangeRateEntity> {
        return withContext(Dispatchers.IO) {
            if (extraExchangeRatesCache.isNotEmpty()) {
                return@withContext extraExchangeRatesCache
            }
            val tokensWithMissingExchangeRates = getTokensWithMissingExchangeRates(tokens)
            val defaultFiatCurrencyTitle = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""
            // Any exception from the fetch, including a converted network Failure, gives an empty
            // list instead of propagating.
            val tokensExchangeRates = runCatching {
                loadTokensExchangeRates(
                    tokensWithMissingExchangeRates = tokensWithMissingExchangeRates,
                    defaultFiatCurrencyTitle = defaultFiatCurrencyTitle
                )
            }.getOrElse {
                emptyList()
            }
            extraExchangeRatesCache.clear()
            extraExchangeRatesCache.addAll(tokensExchangeRates)
            extraExchangeRatesCache
        }
    }

    override suspend fun loadOtherCryptoCoins(sendCurrency: CryptoCurrency): List<String> {
        val exchangeCoins: List<Currency> = getCurrenciesFor(sendCurrency)
        val visibleCoinsWithWallets: List<Currency> = (App.localDbInstance.currenciesDao()
            .getCurrenciesWithWallets()).orEmpty()
            .filter { !it.isHide() }
        // List subtraction removes each exchange coin equal to any visible wallet currency, so
        // what is left are offered coins with no visible wallet, returned by title.
        return (exchangeCoins - visibleCoinsWithWallets).map { it.title }
            .toMutableList()
    }

    override suspend fun loadOtherCryptoTokens(sendCurrency: CryptoCurrency): List<ExchangeTokenDetailsDto> {
        return getTokensFor(sendCurrency).toMutableList()
    }


    /**
     * Reads the stored one-week chart row. A missing row gives UP, and a null or unparseable
     * percentage counts as zero, so also UP. Only a negative value gives DOWN: "-0.5" gives DOWN
     * and "0" gives UP.
     */
    override suspend fun getChangePriceDirectionLabel(currency: String): BalanceChangeDirectionExchange {
        val currencyDb: CurrencyChartDbEntity =
            App.localDbInstance.currenciesDao().getCurrencyChartDbEntity(currency = currency, Period.WEEK.hours) ?: return BalanceChangeDirectionExchange.UP
        val priceChange = (currencyDb.priceChangePercentage?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
        return if (priceChange >= BigDecimal.ZERO) {
            BalanceChangeDirectionExchange.UP
        } else {
            BalanceChangeDirectionExchange.DOWN
        }
    }

    /**
     * Both rates are read against the default fiat. The send coin's rate divided by the receive
     * coin's rate, to 18 places with HALF_EVEN rounding, gives how many receive coins one send
     * coin buys. A missing send rate becomes zero, so the price is zero. A missing receive rate
     * becomes one, so the send rate is used as is.
     */
    override suspend fun getPrice(currency: String, sendCurrencyTitle: String): FormattedResult {
        val defaultFiatCurrencyTitle = FiatCurrencyManager.getDefaultFiatCurrency()?.title?.uppercase(
            Locale.getDefault()
        ) ?: ""
        val selectedCoinRate: BigDecimal = App.localDbInstance.currenciesDao()
            .getExchangeRateForCode(sendCurrencyTitle, defaultFiatCurrencyTitle)?.rate?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val receiveCoinRate: BigDecimal = App.localDbInstance.currenciesDao()
            .getExchangeRateForCode(currency, defaultFiatCurrencyTitle)?.rate?.toBigDecimalOrNull() ?: BigDecimal.ONE
        val coins: BigDecimal = selectedCoinRate.divide(receiveCoinRate, 18, RoundingMode.HALF_EVEN)
        return NumberFormatter.format(coins.toCryptoAmountString())
            .apply {
                val value = this.formattedBase.value
                // When formattedLabel is empty, the text reads like "1 ETH ≈ 0.05 BTC": an ETH
                // rate of 3000 and a BTC rate of 60000 give 0.05. When formattedLabel is not
                // empty, the leading "1" is left out and the text starts with a space.
                this.formattedBase.value = (if (this.formattedLabel.value.isEmpty()) "1" else "") + " " + sendCurrencyTitle + " ≈ " + value + " " + currency
            }
    }
}
