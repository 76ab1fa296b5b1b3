/*
 * Supplies the lists of crypto coins and tokens offered for purchase, fetched through the
 * payment-provider Retrofit client. The callback methods use the default list when no provider
 * code is given, and a provider-specific list otherwise. The default coin and token lists are held
 * in two mutable caches until dropCaches clears them. getBuyDefaultCurrencies is a separate
 * suspend path: it merges default coins and tokens into one stored BuyCurrency list, which
 * getCurrencyByCode searches.
 */
package com.dradavia.wallet.model.network.payment.provider.crypto

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.dradavia.wallet.model.util.web.currency.buy.BuyCurrency
import com.dradavia.wallet.model.util.web.currency.buy.BuyCurrencyType
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto

object CryptoPaymentProvider : ICryptoPaymentProvider {

    /**
     * Filled only by getDefaultCryptoCoins on success. Once it is non-empty, its contents are
     * served without a network call.
     */
    internal val cachedDefaultCurrencies: MutableList<CurrencyDto> = mutableListOf()
    internal val cachedDefaultTokens: MutableList<TokenDetailsDto> = mutableListOf()
    /**
     * dropCaches does not reset this, so once it is non-empty it is kept for the object's
     * lifetime.
     */
    private var defaultCurrencies: List<BuyCurrency> = emptyList()

    /**
     * Keeps a currency when its code equals any stored title. For example, source codes BTC and
     * ETH with the single stored title BTC give [BTC]. An empty table gives an empty list.
     */
    private suspend fun filterByTitlesSupportedCryptoWallets(source: List<CurrencyDto>): MutableList<CurrencyDto> {
        val enabledTitles = App.localDbInstance.currenciesDao().getAllCurrencies()
        return source.filter { currencyDto ->
            enabledTitles.any { titleDto -> currencyDto.code == titleDto.title }
        }.toMutableList()
    }

    private fun getCryptoTokensListForProvider(
        providerCode: String,
        list: (List<TokenDetailsDto>) -> Unit,
        onError: (String) -> Unit
    ) {
        val service = ClientInstance.paymentProviderRetrofitInstance

        // The provider code is uppercased before the request, so "abc" and "ABC" ask for the same
        // list.
        service.getDigitalTokensListForProvider(providerCode = providerCode.uppercase())
            .enqueue { res ->
                inMainThread {
                    when (res) {
                        is NetworkResult.Success -> {
                            list(res.data)
                        }

                        is NetworkResult.Failure -> {
                            onError(res.data.message)
                        }
                    }
                }
            }
    }

    override fun dropCaches() {
        cachedDefaultCurrencies.clear()
        cachedDefaultTokens.clear()
    }

    override suspend fun getBuyDefaultCurrencies(): List<BuyCurrency> {
        if (defaultCurrencies.isNotEmpty()) {
            return defaultCurrencies
        }

        // A failing request yields an empty list instead of throwing, so if one request fails, the
        // other request's entries are still kept.
        val coins = try {
            ClientInstance.paymentProviderRetrofitInstance
                .getDefaultDigitalCoinsListSuspend()
        } catch (e: Exception) {
            listOf()
        }

        val tokens = try {
            ClientInstance.paymentProviderRetrofitInstance
                .getDefaultDigitalTokensListSuspend()
        } catch (e: Exception) {
            listOf()
        }

        // Coin entries carry the DTO in the second argument and null in the third; token entries
        // below do the reverse.
        val mappedCoins = coins.map { dto -> BuyCurrency(BuyCurrencyType.Coin, dto, null) }

        // Coins are appended before tokens, so in the result every coin precedes every token.
        defaultCurrencies = defaultCurrencies + mappedCoins

        val mappedTokens = tokens.map { dto -> BuyCurrency(BuyCurrencyType.Token, null, dto) }

        defaultCurrencies = defaultCurrencies + mappedTokens

        // A filled list is handed out by the cache check on the repeated call
        return if (defaultCurrencies.isEmpty()) {
            // When both requests failed or returned nothing, the empty list is returned and
            // nothing is stored, so the next call tries the network again.
            defaultCurrencies
        } else getBuyDefaultCurrencies()
    }

    override fun getCryptoCoins(
        providerCode: String?,
        list: (List<CurrencyDto>) -> Unit,
        onError: (String) -> Unit
    ) {
        // A null, empty or whitespace-only code falls back to the default coin list.
        if (providerCode.isNullOrBlank()) {
            getDefaultCryptoCoins(list, onError)
        } else {
            getCryptoCoinsListForProvider(providerCode, list, onError)
        }
    }

    override fun getCryptoCoinsListForProvider(
        providerCode: String,
        list: (List<CurrencyDto>) -> Unit,
        onError: (String) -> Unit
    ) {
        val service = ClientInstance.paymentProviderRetrofitInstance

        service.getDigitalCoinsListForProvider(providerCode = providerCode.uppercase())
            .enqueue { res ->
                when (res) {
                    is NetworkResult.Success -> {
                        // Filtering reads the local database inside inWorkerThread, so list is
                        // invoked from that block. onError, by contrast, is called directly from
                        // the enqueue callback.
                        inWorkerThread {
                            list(filterByTitlesSupportedCryptoWallets(res.data))
                        }
                    }

                    is NetworkResult.Failure -> {
                        onError(res.data.message)
                    }
                }
            }
    }

    override fun getCryptoTokens(
        providerCode: String?,
        list: (List<TokenDetailsDto>) -> Unit,
        onError: (String) -> Unit
    ) {
        if (providerCode.isNullOrBlank()) {
            getDefaultCryptoTokens(list, onError)
        } else {
            getCryptoTokensListForProvider(providerCode, list, onError)
        }
    }

    override suspend fun getCurrencyByCode(selectedTitle: String): BuyCurrency? {
        // The first call fetches and stores the default list if nothing is stored yet. Returns the
        // first entry whose code matches, or null.
        return getBuyDefaultCurrencies().find { buyCurrency -> buyCurrency.code == selectedTitle }
    }

    override fun getDefaultCryptoCoins(
        listCryptoCurrencies: (List<CurrencyDto>) -> Unit,
        onError: (String) -> Unit
    ) {
        // Hands out the cached mutable list itself, not a copy.
        if (cachedDefaultCurrencies.isNotEmpty()) {
            listCryptoCurrencies(cachedDefaultCurrencies)
        } else {
            ClientInstance.paymentProviderRetrofitInstance
                .getDefaultDigitalCoinsList()
                .enqueue { res ->
                    inMainThread {
                        when (res) {
                            is NetworkResult.Success -> {
                                // Clearing before addAll makes a repeated success replace the
                                // entries instead of duplicating them.
                                cachedDefaultCurrencies.clear()
                                cachedDefaultCurrencies.addAll(res.data)
                                listCryptoCurrencies(res.data)
                            }

                            is NetworkResult.Failure -> {
                                onError(res.data.message)
                            }
                        }
                    }
                }
        }
    }

    override fun getDefaultCryptoTokens(
        listCryptoCurrencies: (List<TokenDetailsDto>) -> Unit,
        onError: (String) -> Unit
    ) {
        // Mirrors the coin path, but reads and fills cachedDefaultTokens.
        if (cachedDefaultTokens.isNotEmpty()) {
            listCryptoCurrencies(cachedDefaultTokens)
        } else {
            ClientInstance.paymentProviderRetrofitInstance
                .getDefaultDigitalTokensList()
                .enqueue { res ->
                    inMainThread {
                        when (res) {
                            is NetworkResult.Success -> {
                                cachedDefaultTokens.clear()
                                cachedDefaultTokens.addAll(res.data)
                                listCryptoCurrencies(res.data)
                            }

                            is NetworkResult.Failure -> {
                                onError(res.data.message)
                            }
                        }
                    }
                }
        }
    }
}
