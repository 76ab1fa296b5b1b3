/*
 * Keeps exchange token and currency data in one process-wide object: four from/to lists that
 * callers replace wholesale through the put methods, and two LRU caches of per-asset exchange
 * lists keyed by the given id string. The list getters hand out the live list instance, so a later
 * put clears and refills a list a caller already holds.
 */
package com.dradavia.wallet.model.network.payment.provider.exchange

import android.util.LruCache
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toTokenPlatformDto
import com.dradavia.wallet.model.util.web.currency.CurrencyDetailsDto
import com.dradavia.wallet.model.util.web.currency.ExchangeCurrencyDto
import com.dradavia.wallet.model.util.web.tokens.ExchangeTokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto

object WebInteractorCache {

    private val tokensTo = mutableListOf<TokenDetailsDto>()
    private val tokensFrom = mutableListOf<TokenDetailsDto>()
    private val currenciesTo = mutableListOf<CurrencyDetailsDto>()
    private val currenciesFrom = mutableListOf<CurrencyDetailsDto>()
    /**
     * With the default sizeOf every entry counts as 1, so this limit is an entry count rather than
     * kilobytes; a 256 MiB heap gives 268435456 / 1024 / 2 = 131072 entries.
     */
    private val tokensFor = LruCache<String, List<ExchangeTokenDetailsDto>>((Runtime.getRuntime().maxMemory() / 1024 / 2).toInt())
    private val currenciesFor = LruCache<String, List<ExchangeCurrencyDto>>((Runtime.getRuntime().maxMemory() / 1024 / 2).toInt())

    fun currenciesFromCache() = currenciesFrom

    fun currenciesToCache() = currenciesTo

    /**
     * A key that was never stored or has been evicted yields an empty list instead of null.
     */
    fun getCurrencyFor(currencyCoinGeckoId: String) = currenciesFor[currencyCoinGeckoId].orEmpty()

    /**
     * Searches only the from list; a null platform matches only tokens whose platformDto is null,
     * and the first match wins among duplicates.
     */
    fun getTokenBy(coinGeckoId: String, platform: TokenPlatform?): TokenDetailsDto? {
        return tokensFromCache().firstOrNull {
            it.coingeckoId == coinGeckoId && it.platformDto == platform?.toTokenPlatformDto()
        }
    }

    fun getTokenFor(tokenCoinGeckoId: String) = tokensFor[tokenCoinGeckoId].orEmpty()

    /**
     * Clearing first makes the list mirror source exactly instead of accumulating entries across
     * calls.
     */
    fun putCurrenciesFromCache(source: List<CurrencyDetailsDto>) {
        currenciesFrom.apply {
            clear()
            addAll(source)
        }
    }

    fun putCurrenciesToCache(source: List<CurrencyDetailsDto>) {
        currenciesTo.apply {
            clear()
            addAll(source)
        }
    }

    fun putCurrencyFor(currencyCoinGeckoId: String, source: List<ExchangeCurrencyDto>) {
        currenciesFor.put(currencyCoinGeckoId, source)
    }

    fun putTokenFor(tokenCoinGeckoId: String, source: List<ExchangeTokenDetailsDto>) {
        tokensFor.put(tokenCoinGeckoId, source)
    }

    fun putTokensFromCache(source: List<TokenDetailsDto>) {
        tokensFrom.apply {
            clear()
            addAll(source)
        }
    }

    fun putTokensToCache(source: List<TokenDetailsDto>) {
        tokensTo.apply {
            clear()
            addAll(source)
        }
    }

    fun tokensFromCache() = tokensFrom

    fun tokensToCache() = tokensTo
}
