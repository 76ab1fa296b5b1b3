/*
 * Works out which currencies the user can swap and in which direction, for the exchange screens.
 * Coin and token lists come from WebInteractorHelper, coins first, and are turned into
 * CurrencyBundleObj entries. Wallet balances are fetched once per instance and kept in a map keyed
 * by code and platform, and the first method that needs them fills that map. Several methods then
 * keep only currencies the user holds a nonzero amount of. getPrice reads its exchange rates from
 * WebInteractorCache.
 */
package com.dradavia.wallet.model.network.payment.provider.exchange

import android.util.Log
import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.isToken
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.web.currency.CurrencyDetailsDto
import com.dradavia.wallet.model.util.web.currency.ExchangeCurrencyDto
import com.dradavia.wallet.model.util.web.tokens.ExchangeTokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.ClientInfoDto
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import com.dradavia.wallet.ui.dialog.exchange.send.ExchangeCurrencyBundle
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds state per instance: the wallet info once a fetch succeeds, and the balance map built from
 * it. Once filled, neither is refreshed.
 */
class WebExchangeInteractor: IWebExchangeInteractor {

    /**
     * Set only by a successful fetch in getWalletInfo. Once it is set, later calls return it
     * without going to the network.
     */
    private var walletInfo: ClientInfoDto? = null
    private val webInteractor: WebInteractorHelper = WebInteractorHelper()
    /**
     * Coin balances are stored with a null platform and token balances with their platform, so
     * coins and tokens that share a code stay separate.
     */
    private val currenciesBalances: ConcurrentHashMap<CurrencyBalanceKey, BigDecimal> = ConcurrentHashMap(7)

    /**
     * Coins get no icon and no platform. Their null platform is what lets them match the coin keys
     * in currenciesBalances. A missing code or id becomes an empty string.
     */
    private fun coinToCurrencyBundle(coins: List<CurrencyDetailsDto>): List<CurrencyBundleObj> {
        return coins.map {
            CurrencyBundleObj(title = it.code ?: "",
                coinGeckoId = it.coingeckoId ?: "",
                tokenIconUrl = null,
                tokenPlatform = null)
        }
    }

    private fun exchangeCoinToCurrencyBundle(coins: List<ExchangeCurrencyDto>): List<CurrencyBundleObj> {
        return coins.map {
            CurrencyBundleObj(title = it.code ?: "",
                coinGeckoId = it.coingeckoId ?: "",
                tokenIconUrl = null,
                tokenPlatform = null)
        }
    }

    /**
     * Unlike the coin mappers, this one carries the token's large image and its platform, which
     * the balance lookups use as part of the key.
     */
    private fun tokensToCurrencyBundle(tokens: List<TokenDetailsDto>): List<CurrencyBundleObj> {
        return tokens.map {
            CurrencyBundleObj(title = it.code ?: "",
                coinGeckoId = it.coingeckoId ?: "",
                tokenIconUrl = it.imageLarge,
                tokenPlatform = it.platformDto.toTokenPlatform())
        }
    }

    private fun exchangeTokensToCurrencyBundle(tokens: List<ExchangeTokenDetailsDto>): List<CurrencyBundleObj> {
        return tokens.map {
            CurrencyBundleObj(title = it.code ?: "",
                coinGeckoId = it.coingeckoId ?: "",
                tokenIconUrl = it.imageLarge,
                tokenPlatform = it.platformDto.toTokenPlatform())
        }
    }

    /**
     * Compares only coinGeckoId; title and platform are ignored.
     */
    private fun containsCurrency(currencyBundleList: List<CurrencyBundleObj>,
                                 currencyBundle: CurrencyBundleObj): Boolean {
        return currencyBundleList.map { currencyBundle -> currencyBundle.coinGeckoId }
            .contains(currencyBundle.coinGeckoId)
    }

    /**
     * Returns the coins offered for this currency followed by its tokens, with no de-duplication.
     */
    override suspend fun getCurrencyFor(currency: CurrencyBundleObj): List<CurrencyBundleObj> {
        val availableCurrencies: MutableList<CurrencyBundleObj> = mutableListOf()

        val coins = webInteractor.currenciesFor(currency.getProviderCoinGeckoId())
        availableCurrencies.addAll(exchangeCoinToCurrencyBundle(coins))

        val tokens = webInteractor.tokensFor(currency.getProviderCoinGeckoId())
        availableCurrencies.addAll(exchangeTokensToCurrencyBundle(tokens))

        return availableCurrencies
    }

    /**
     * Needs both the code and the platform to match. Coins have a null platform, so a
     * CryptoCurrency with a platform can only match a token entry.
     */
    override suspend fun getCurrencyObjByCurrencyTitle(currency: CryptoCurrency): CurrencyBundleObj? {
        val allCurrencies: MutableList<CurrencyBundleObj> = mutableListOf()

        val coins = webInteractor.currenciesFrom()
        allCurrencies.addAll(coinToCurrencyBundle(coins))

        val tokens = webInteractor.tokensFrom()
        allCurrencies.addAll(tokensToCurrencyBundle(tokens))

        return allCurrencies.firstOrNull { it.title == currency.code && it.tokenPlatform == currency.platform }
    }

    /**
     * Picks the default send currency from the currencies the user holds. The locally selected
     * currency, or the fallback in the comment below, is preferred when it is among them.
     * Otherwise the first held entry is used, and coins come before tokens.
     */
    override suspend fun getFirstSendExchangeCurrency(): CurrencyBundleObj? {
        val allCurrencies: MutableList<CurrencyBundleObj> = mutableListOf()

        val coins = webInteractor.currenciesFrom()
        allCurrencies.addAll(coinToCurrencyBundle(coins))

        val tokens = webInteractor.tokensFrom()
        allCurrencies.addAll(tokensToCurrencyBundle(tokens))

        val currenciesWithBalances = filterByNonEmptyBalance(allCurrencies)

        // Falls back to the gas tank currency of the selected token's platform (ERC20 when none is selected)
        val preferredCurrency = App.getLocalDbInstance().currenciesDao().getSelectedCurrency()
            ?: (App.getLocalDbInstance().tokensDao().getSelectedToken()?.platform ?: TokenPlatform.ERC20)
                .toGasTankCurrencyString().let {
                    App.getLocalDbInstance().currenciesDao().getCurrencyByTitle(it)
                }

        // The stored currency's fullName is compared with coinGeckoId, so it must hold that id for
        // the preference to apply.
        val preferredCurrencyId = preferredCurrency?.fullName ?: ""
        val preferredCurrencyTitle = preferredCurrency?.title ?: ""
        val preferredCurrencyIcon = currenciesWithBalances.firstOrNull { it.coinGeckoId == preferredCurrencyId }?.tokenIconUrl

        if (currenciesWithBalances.isEmpty()) {
            Log.d("LOG_TAG", "Error of receive first sent currency.")
            return null
        } else {
            // The returned bundle takes its title and id from the local record, and its platform
            // and icon from the matching held entry.
            return currenciesWithBalances.firstOrNull { it.coinGeckoId == preferredCurrencyId }?.let {
                CurrencyBundleObj(title = preferredCurrencyTitle,
                    coinGeckoId = preferredCurrencyId,
                    tokenIconUrl = preferredCurrencyIcon,
                    tokenPlatform = it.tokenPlatform)
            } ?: currenciesWithBalances.first()
        }
    }

    /**
     * Keeps the receive currency as the send side when the user holds a nonzero amount of it.
     * Otherwise it returns the first currency offered for it. If balances cannot be loaded, it
     * returns receiveCurrency unchanged.
     */
    override suspend fun getSendCurrencyByFlip(receiveCurrency: CurrencyBundleObj): CurrencyBundleObj {
        if (currenciesBalances.isEmpty()) {
            val isDataSuccessful = fillAccessingCurrenciesAndTokens(FiatCurrencyManager
                .getDefaultFiatCurrency()?.title.orEmpty())
            if (!isDataSuccessful) {
                return receiveCurrency
            }
        }

        val target = CurrencyBalanceKey(code = receiveCurrency.title, platform = receiveCurrency.tokenPlatform)
        // Zero balances are dropped before the lookup, so a stored zero counts as not held. For
        // example, (BTC, null) → 0 gives null here.
        val targetBalance = currenciesBalances.filter { it.value.signum() != 0 }[target]

        if (targetBalance != null) {
            return receiveCurrency
        }

        val availableCurrencies = mutableListOf<CurrencyBundleObj>()

        val coins = webInteractor.currenciesFor(receiveCurrency.getProviderCoinGeckoId())
        availableCurrencies.addAll(exchangeCoinToCurrencyBundle(coins))

        val tokens = webInteractor.tokensFor(receiveCurrency.getProviderCoinGeckoId())
        availableCurrencies.addAll(exchangeTokensToCurrencyBundle(tokens))

        // Falls back to the receive currency when the provider offers nothing for this currency.
        val newSendCurrency = availableCurrencies.firstOrNull() ?: receiveCurrency

        return newSendCurrency
    }

    /**
     * Collects coinGeckoIds of every receivable coin and then every token. A missing id appears as
     * an empty string rather than being skipped.
     */
    override suspend fun getListSupportedReceive(): List<String> {
        val result = mutableListOf<String>()

        val coins = webInteractor.currenciesTo()
        result.addAll(coins.map { it.coingeckoId ?: "" })

        val tokens = webInteractor.tokensTo()
        result.addAll(tokens.map { it.coingeckoId ?: "" })

        return result
    }

    override suspend fun getListSupportedSend(): List<String> {
        val result = mutableListOf<String>()

        val coins = webInteractor.currenciesFrom()
        result.addAll(coins.map { it.coingeckoId ?: "" })

        val tokens = webInteractor.tokensFrom()
        result.addAll(tokens.map { it.coingeckoId ?: "" })

        return result
    }

    /**
     * Wraps the raw DTOs rather than mapping them to CurrencyBundleObj. Exactly one of coin or
     * token is set, and type says which.
     */
    override suspend fun getListSupportedSendObj(): List<ExchangeCurrencyBundle> {
        val result = mutableListOf<ExchangeCurrencyBundle>()

        val coins = webInteractor.currenciesFrom()
        val coinsConverted = coins.map { coin ->
            ExchangeCurrencyBundle(coin = coin,
                token = null,
                type = ExchangeCurrencyBundle.Type.Coin)
        }
        result.addAll(coinsConverted)

        val tokens = webInteractor.tokensFrom()
        val tokensConverted = tokens.map { token -> ExchangeCurrencyBundle(coin = null,
            token = token,
            type = ExchangeCurrencyBundle.Type.Token) }
        result.addAll(tokensConverted)

        return result
    }

    /**
     * Returns true only when send appears, by coinGeckoId, among the currencies offered for
     * receive, and the user holds a nonzero balance of receive. Returns false when balances cannot
     * be loaded.
     */
    override suspend fun isPairCurrencyIsSupported(send: CurrencyBundleObj, receive: CurrencyBundleObj): Boolean {
        if (currenciesBalances.isEmpty()) {
            val isDataSuccessful = fillAccessingCurrenciesAndTokens(FiatCurrencyManager
                .getDefaultFiatCurrency()?.title.orEmpty())
            if (!isDataSuccessful) {
                return false
            }
        }

        val availableCurrencies = mutableListOf<CurrencyBundleObj>()

        val coins = webInteractor.currenciesFor(receive.getProviderCoinGeckoId())
        availableCurrencies.addAll(exchangeCoinToCurrencyBundle(coins))

        val tokens = webInteractor.tokensFor(receive.getProviderCoinGeckoId())
        availableCurrencies.addAll(exchangeTokensToCurrencyBundle(tokens))

        val target = CurrencyBalanceKey(code = receive.title, platform = receive.tokenPlatform)
        val targetBalance = currenciesBalances.filter { it.value.signum() != 0 }[target]

        return containsCurrency(
            availableCurrencies,
            send
        ) && targetBalance != null
    }

    /**
     * The receive title decides the source: token titles read the token cache and all others the
     * coin cache, both keyed by the send coinGeckoId. rateObjType then picks the fixed or the
     * floating rate.
     */
    override suspend fun getPrice(sendCurrency: CurrencyBundleObj, receiveCurrency: CurrencyBundleObj, rateObjType: ExchangeRateObjType): String {
        val sendCurrencyCoinGeckoId = sendCurrency.coinGeckoId
        val receiveCurrencyTitle = receiveCurrency.title

        val rate = if (!receiveCurrency.title.isToken()) {
            WebInteractorCache.getCurrencyFor(sendCurrencyCoinGeckoId)
                .firstOrNull { it.code == receiveCurrencyTitle }?.let {
                    when (rateObjType) {
                        ExchangeRateObjType.Fixed -> it.fixed?.rate
                        ExchangeRateObjType.Floating -> it.floating?.rate
                    }
            }
        } else {
            WebInteractorCache.getTokenFor(sendCurrencyCoinGeckoId)
                .firstOrNull { it.code == receiveCurrencyTitle }?.let {
                    when (rateObjType) {
                        ExchangeRateObjType.Fixed -> it.fixed?.rate
                        ExchangeRateObjType.Floating -> it.floating?.rate
                    }
            }
        }
        // A missing pair or missing rate is formatted as 0. The result reads "1 <send title> ≈
        // <price> <receive title>".
        val price = (rate ?: "0").toBigDecimalOrNull()?.toCryptoAmountString()

        return "1 ${sendCurrency.title} ≈ $price ${receiveCurrency.title}"
    }

    override suspend fun getTokenFromCache(coinGeckoId: String, platform: TokenPlatform?): TokenDetailsDto? {
        return webInteractor.getTokenBy(coinGeckoId, platform)
    }

    /**
     * Fills the balance map before checking the total. So when the total fiat balance is zero this
     * returns false, but the map still holds entries whenever the wallet lists currencies, and
     * later callers will skip the refill.
     */
    private suspend fun fillAccessingCurrenciesAndTokens(currency: String): Boolean {
        val clientInfoDto: ClientInfoDto = getWalletInfo(currency) ?: return false
        fillPriceCache(clientInfoDto)

        return !isUserHaveEmptyBalance(clientInfoDto)
    }

    /**
     * Wraps the callback-based Retrofit enqueue in a suspend call. A failed result resumes with
     * walletInfo, which is still null at that point, so callers get null.
     */
    private suspend fun getWalletInfo(currencyTitle: String): ClientInfoDto? {
        if (walletInfo != null) return walletInfo

        return suspendCoroutine { continuation ->
            ClientInstance.walletRetrofitInstance
                .getWalletsInfo(systemFiatCurrency = currencyTitle).enqueue {
                    if (it is NetworkResult.Success)
                        walletInfo = it.data
                    continuation.resume(walletInfo)
                }
        }
    }

    /**
     * True only when totalFiatBalance parses and equals zero. compareTo ignores scale, so "0.00"
     * counts as empty, while a null or unparsable total counts as not empty.
     */
    private fun isUserHaveEmptyBalance(clientInfoDto: ClientInfoDto): Boolean {
        return clientInfoDto.totalFiatBalance?.toBigDecimalOrNull()?.compareTo(BigDecimal.ZERO) == 0
    }

    /**
     * Balances that do not parse are stored as zero, so they later count as not held. A later
     * entry with the same code and platform overwrites an earlier one.
     */
    private fun fillPriceCache(clientInfoDto: ClientInfoDto) {
        clientInfoDto.currencies.forEach {
            val key = CurrencyBalanceKey(code = it.code,
                platform = null)
            val value = it.balance.toBigDecimalOrNull() ?: BigDecimal.ZERO

            currenciesBalances[key] = value
        }

        // Token balances from every tokenInfo entry share the one map, keyed by code and platform.
        clientInfoDto.tokenInfo.forEach { map ->
            map.value.tokens.forEach {
                val key = CurrencyBalanceKey(code = it.code,
                    platform = it.platform.toTokenPlatform())
                val value = it.balance.toBigDecimalOrNull() ?: BigDecimal.ZERO

                currenciesBalances[key] = value
            }
        }
    }

    /**
     * Needs the map filled first. If loading fails, the list is returned unfiltered rather than
     * emptied.
     */
    private suspend fun filterByNonEmptyBalance(currencies: List<CurrencyBundleObj>): List<CurrencyBundleObj> {
        if (currenciesBalances.isEmpty()) {
            val isDataSuccessful = fillAccessingCurrenciesAndTokens(FiatCurrencyManager
                .getDefaultFiatCurrency()?.title.orEmpty())
            if (!isDataSuccessful) {
                return currencies
            }
        }

        return currencies.filter {
            val currencyBalanceKey = CurrencyBalanceKey(code = it.title, platform = it.tokenPlatform)
            val balance = currenciesBalances[currencyBalanceKey]
            // Anything with a nonzero sign is kept, so negative balances pass, while a missing key
            // or zero drops the entry.
            balance != null && balance.signum() != 0
        }
    }
}
