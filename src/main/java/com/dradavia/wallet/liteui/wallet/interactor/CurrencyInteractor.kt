/*
 * Checks whether payment providers let a crypto currency be bought or sold with a given fiat, and
 * maps currencies to display titles and logo drawables. Each provider call is callback based, so
 * it is wrapped in suspendCancellableCoroutine and callers can await one result. Buy and sell fiat
 * codes live in two in-memory lists. The load methods refill these lists on every call, and the
 * lookups then search them. isBuySupported checks the crypto side first and queries fiat only when
 * that passes; isDefaultCurrencySupportedByProvider loads the matching list and tests membership,
 * returning a Result.
 */
package com.dradavia.wallet.liteui.wallet.interactor

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.wallet.interactor.buy.BuySupportResult
import com.dradavia.wallet.liteui.wallet.interactor.buy.CheckBuyResult
import com.dradavia.wallet.model.getCurrencyFullNameByShortTitle
import com.dradavia.wallet.model.helper.WalletHelper
import com.dradavia.wallet.model.network.payment.provider.OperationCryptoProviderType
import com.dradavia.wallet.model.network.payment.provider.crypto.CryptoPaymentProvider
import com.dradavia.wallet.model.network.payment.provider.crypto.ICryptoPaymentProvider
import com.dradavia.wallet.model.network.payment.provider.fiat.FiatPaymentProvider
import com.dradavia.wallet.model.network.payment.provider.fiat.IFiatPaymentProvider
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class CurrencyInteractor : ICurrencyInteractor {

    /**
     * Holds fiat codes from the last buy load. They are written and read under a lock on this
     * list, and the getter exposes this same mutable instance.
     */
    private val buyCache = arrayListOf<String>()
    /**
     * Holds fiat codes from the last sell load, refilled by loadSupportedCurrenciesForSell.
     */
    private val sellCache = arrayListOf<String>()

    /**
     * Built on first use and used only by isBuyFiatSupport; the load methods create their own
     * provider instances.
     */
    private val fiatInteractor: IFiatPaymentProvider by lazy { FiatPaymentProvider() }
    /**
     * Assigned CryptoPaymentProvider itself with no constructor call, so every instance of this
     * class shares that provider.
     */
    private val cryptoInteractor: ICryptoPaymentProvider = CryptoPaymentProvider

    override fun getProviderBuySupportedCurrenciesCache(): MutableList<String> = buyCache
    override fun getProviderSellSupportedCurrenciesCache(): MutableList<String> = sellCache

    internal suspend fun isCryptoCurrencySupported(crypto: CryptoCurrency, defaultFiatTitle: String, type: OperationCryptoProviderType): Boolean {
        return WalletHelper.isCryptoCurrencySupportedByProvider(crypto, defaultFiatTitle, type)
    }

    internal suspend fun loadSupportedCurrenciesForBuy(crypto: CryptoCurrency) {
       // Both the cache shortcut and the provider callback may resume this continuation. A resumed
       // continuation is no longer active, so the isActive checks let only the first resume take
       // effect.
       suspendCancellableCoroutine<Unit> { continuation ->
            // A filled cache resumes at once; the list is still reloaded from the provider
            if (buyCache.isNotEmpty()) {
                if (continuation.isActive) continuation.resume(Unit)
            }
            val fiatInteractor = FiatPaymentProvider()
            fiatInteractor.getDefaultFiatCurrencies(crypto.coingeckoId, crypto.platform, { result ->
                synchronized(buyCache) {
                    buyCache.clear()
                    // mapNotNull drops entries whose code is null, so the cache holds only codes.
                    buyCache.addAll(result.mapNotNull { it.code })
                }
                if (continuation.isActive) continuation.resume(Unit)
            }, { error ->
                if (continuation.isActive) continuation.resumeWithException(Exception(error))
            })
        }
    }

    internal suspend fun loadSupportedCurrenciesForSell() {
        // Works the same way as the buy load: a filled cache resumes at once, and the provider
        // reply later replaces the list.
        suspendCancellableCoroutine<Unit> { continuation ->
            if (sellCache.isNotEmpty()) {
                if (continuation.isActive) continuation.resume(Unit)
            }
            val fiatInteractor = FiatPaymentProvider()
            fiatInteractor.getSellDefaultFiatCurrencies({ result ->
                sellCache.clear()
                sellCache.addAll(result)
                if (continuation.isActive) continuation.resume(Unit)
            }, { error ->
                if (continuation.isActive) continuation.resumeWithException(Exception(error))
            })
        }
    }

    override suspend fun getCurrencyTitle(currency: CryptoCurrency?): String {
        // A null currency yields an empty title instead of throwing.
        if (currency == null) return ""
        // Tokens use their own name, while coins pass their short code through
        // getCurrencyFullNameByShortTitle.
        return if (currency.isToken)
            (currency as CryptoCurrency.Token).name
        else currency.code.getCurrencyFullNameByShortTitle()
    }

    override  fun getSubstrate(currency: CryptoCurrency): Int  {
        // Listed coin codes pick their own logo; any other code falls back on its platform. For
        // example, an unlisted code on BEP20 gets bnb_logo, and one on an unlisted platform gets
        // ethereum_logo.
        return when (currency.code) {
            "TRX" -> R.drawable.tron_logo
            "ETH" -> R.drawable.ethereum_logo
            "BTC" -> R.drawable.btc_logo
            "BCH" -> R.drawable.btc_cash_logo
            "LTC" -> R.drawable.ltc_logo
            "XRP" -> R.drawable.ripple_logo
            "BNB" -> R.drawable.bnb_logo
            "MATIC" -> R.drawable.matic_logo
            "ETC" -> R.drawable.ethereum_logo
            "DOGE" -> R.drawable.doge_logo
            "DASH" -> R.drawable.dash_logo
            else -> when (currency.platform) {
                TokenPlatform.ERC20-> R.drawable.ethereum_logo
                TokenPlatform.BEP20 -> R.drawable.bnb_logo
                TokenPlatform.ERC20_MATIC -> R.drawable.matic_logo
                else -> R.drawable.ethereum_logo
            }
        }
    }
    /**
     * Reduces the two checks to one result. Crypto NotSupport gives NotSupported, and crypto Error
     * gives Error with its message. Only after crypto Support is the fiat checked, where
     * NotSupport gives FiatNotSupported.
     */
    override suspend fun isBuySupported(crypto: CryptoCurrency, defaultFiatTitle: String): BuySupportResult {
        val supportCryptoResult = isBuyCryptoSupported(crypto)

        if (supportCryptoResult is CheckBuyResult.NotSupport)
            return BuySupportResult.NotSupported

        if (supportCryptoResult is CheckBuyResult.Error)
            return BuySupportResult.Error(supportCryptoResult.message)

        val supportFiatResult = isBuyFiatSupport(crypto, defaultFiatTitle)

        return when (supportFiatResult) {
            is CheckBuyResult.Error -> BuySupportResult.Error(supportFiatResult.message)
            is CheckBuyResult.NotSupport -> BuySupportResult.FiatNotSupported
            is CheckBuyResult.Support -> BuySupportResult.Support
        }
    }


    override suspend fun isDefaultCurrencySupportedByProvider(
        crypto: CryptoCurrency,
        defaultFiatTitle: String,
        type: OperationCryptoProviderType
    ) = withContext(Dispatchers.Default) {
        // Runs on Dispatchers.Default and returns a Result of Boolean. A failed load gives a
        // failure; otherwise the value is true when defaultFiatTitle is in the freshly loaded
        // list, so "USD" present in the buy cache gives success(true).
        when (type) {
            OperationCryptoProviderType.Buy -> {
                kotlin.runCatching {
                    loadSupportedCurrenciesForBuy(crypto)
                }.map {
                    // Reads under the same lock the buy load writes under.
                    synchronized(buyCache) { buyCache.contains(defaultFiatTitle) }
                }
            }
            OperationCryptoProviderType.Sell -> {
                kotlin.runCatching {
                    isCryptoCurrencySupported(crypto, defaultFiatTitle, type)
                    loadSupportedCurrenciesForSell()
                }.map {
                    sellCache.contains(defaultFiatTitle)
                }
            }
        }
    }

    private suspend fun isBuyCryptoSupported(crypto: CryptoCurrency): CheckBuyResult {
        // The isToken flag chooses the cast. A currency reporting isToken must be a Token, and any
        // other must be a Coin, or the cast throws.
        return if (crypto.isToken)
            isBuyTokenSupport(crypto as CryptoCurrency.Token)
        else isBuyCoinSupport(crypto as CryptoCurrency.Coin)
    }

    private suspend fun isBuyFiatSupport(crypto: CryptoCurrency, fiat: String): CheckBuyResult {
        // Unlike the buy load, this asks the provider afresh and resumes with an Error result
        // instead of throwing, so a provider failure comes back as a value.
        return suspendCancellableCoroutine { cont ->
            fiatInteractor.getDefaultFiatCurrencies(
                crypto.coingeckoId,
                crypto.platform,
                listFiatCurrencies = { result ->
                    val isSupport = result.find { it.code == fiat } != null
                    if (cont.isActive) {
                        val r = if (isSupport) CheckBuyResult.Support else CheckBuyResult.NotSupport
                        cont.resume(r)
                    }
                },
                onError = { err ->
                    if (cont.isActive) {
                        cont.resume(CheckBuyResult.Error(err))
                    }
                }
            )
        }
    }


    private suspend fun isBuyTokenSupport(crypto: CryptoCurrency.Token): CheckBuyResult {
        return suspendCancellableCoroutine { cont ->
            cryptoInteractor.getDefaultCryptoTokens(
                listCryptoCurrencies = { result ->
                    val isSupport = result.find {
                        // A token is supported only when both its coingecko id and its platform
                        // match a provider entry, so the same token on another platform gives
                        // NotSupport.
                        it.coingeckoId == crypto.tokenCoingeckoId && it.platformDto.toTokenPlatform() == crypto.tokenPlatform
                    } != null

                    if (cont.isActive) {
                        val r = if (isSupport) CheckBuyResult.Support else CheckBuyResult.NotSupport
                        cont.resume(r)
                    }
                },
                onError = { err ->
                    if (cont.isActive) {
                        cont.resume(CheckBuyResult.Error(err))
                    }
                }
            )
        }
    }

    private suspend fun isBuyCoinSupport(crypto: CryptoCurrency.Coin): CheckBuyResult {
        return suspendCancellableCoroutine { cont ->
            cryptoInteractor.getDefaultCryptoCoins(
                listCryptoCurrencies = { result ->
                    val isSupport = result.find { it.coingeckoId == crypto.coinCoingeckoId } != null
                    if (cont.isActive) {
                        val r = if (isSupport) CheckBuyResult.Support else CheckBuyResult.NotSupport
                        cont.resume(r)
                    }
                },
                onError = { err ->
                    if (cont.isActive) {
                        cont.resume(CheckBuyResult.Error(err))
                    }
                }
            )
        }
    }
}
