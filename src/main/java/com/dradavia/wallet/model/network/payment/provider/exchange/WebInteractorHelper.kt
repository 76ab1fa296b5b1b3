/*
 * Loads exchange token and currency lists from the payment provider API, returning the copy held
 * in the shared WebInteractorCache when that list is non-empty. Each suspend method follows the
 * same path: check the cache, and on a miss wrap the callback-based enqueue call in
 * suspendCoroutine. A successful result is stored in the cache and returned. Any other result
 * returns an empty list and is not cached, so the next call goes to the network again.
 */
package com.dradavia.wallet.model.network.payment.provider.exchange

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.payment.provider.PaymentProviderApiService
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.currency.CurrencyDetailsDto
import com.dradavia.wallet.model.util.web.currency.ExchangeCurrencyDto
import com.dradavia.wallet.model.util.web.tokens.ExchangeTokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WebInteractorHelper {

    /**
     * WebInteractorCache is referenced as an object rather than constructed, so every
     * WebInteractorHelper instance reads and writes the same cached lists.
     */
    private val cache = WebInteractorCache

    suspend fun tokensFrom(): List<TokenDetailsDto> {
        // An empty cached list counts as a miss. If the server successfully returns an empty list,
        // that empty list is stored, but the next call still goes back to the network.
        if (cache.tokensFromCache().isNotEmpty()) {
            return cache.tokensFromCache()
        } else {
            // The coroutine stays suspended until the enqueue callback runs, and that callback
            // resumes it with either the fetched data or an empty list.
            return suspendCoroutine { continuation ->
                ClientInstance.paymentProviderRetrofitInstance.tokensFrom().enqueue {
                    val result = when (it) {
                        is NetworkResult.Success -> {
                            cache.putTokensFromCache(it.data)
                            it.data
                        }

                        else -> emptyList()
                    }
                    // Resume must happen exactly once per suspension, because suspendCoroutine
                    // throws IllegalStateException on a second resume. Every branch of the when
                    // above therefore flows to this single call.
                    continuation.resume(result)
                }
            }
        }
    }

    suspend fun tokensTo(): List<TokenDetailsDto> {
        if (cache.tokensToCache().isNotEmpty()) {
            return cache.tokensToCache()
        } else {
            return suspendCoroutine { continuation ->
                ClientInstance.paymentProviderRetrofitInstance.tokensTo().enqueue {
                    val result = when (it) {
                        is NetworkResult.Success -> {
                            cache.putTokensToCache(it.data)
                            it.data
                        }

                        else -> emptyList()
                    }
                    continuation.resume(result)
                }
            }
        }
    }

    /**
     * Results are cached per target id, so fetching for one id, for example "bitcoin", neither
     * fills nor reuses the entry for another, such as "ethereum".
     */
    suspend fun tokensFor(targetCoinGeckoId: String): List<ExchangeTokenDetailsDto> {
        if (cache.getTokenFor(targetCoinGeckoId).isNotEmpty()) {
            return cache.getTokenFor(targetCoinGeckoId)
        } else {
            return suspendCoroutine { continuation ->
                ClientInstance.paymentProviderRetrofitInstance.tokensFor(
                    currency = targetCoinGeckoId
                )
                    .enqueue {
                        val result = when (it) {
                            is NetworkResult.Success -> {
                                // The entry is stored under the requested id, not under any value
                                // taken from the response, so later lookups with the same argument
                                // hit it.
                                cache.putTokenFor(targetCoinGeckoId, it.data)
                                it.data
                            }

                            else -> emptyList()
                        }
                        continuation.resume(result)
                    }
            }
        }
    }

    suspend fun currenciesFrom(): List<CurrencyDetailsDto> {

        if (cache.currenciesFromCache().isNotEmpty()) {
            return cache.currenciesFromCache()
        } else {
            return suspendCoroutine { continuation ->
                ClientInstance.paymentProviderRetrofitInstance.currenciesFrom()
                    .enqueue {
                        val result = when (it) {
                            is NetworkResult.Success -> {
                                cache.putCurrenciesFromCache(it.data)
                                it.data
                            }

                            else -> emptyList()
                        }
                        continuation.resume(result)
                    }
            }
        }
    }

    /**
     * This is a plain cache lookup with no suspension and no network call, so what it can find
     * depends on what earlier fetches have put into the shared cache.
     */
    fun getTokenBy(coinGeckoId: String, platform: TokenPlatform?): TokenDetailsDto? {
        return cache.getTokenBy(coinGeckoId, platform)
    }

    suspend fun currenciesTo(): List<CurrencyDetailsDto> {
        if (cache.currenciesToCache().isNotEmpty()) {
            return cache.currenciesToCache()
        } else {
            return suspendCoroutine { continuation ->
                ClientInstance.paymentProviderRetrofitInstance.currenciesTo()
                    .enqueue {
                        val result = when (it) {
                            is NetworkResult.Success -> {
                                cache.putCurrenciesToCache(it.data)
                                it.data
                            }

                            else -> emptyList()
                        }
                        continuation.resume(result)
                    }
            }
        }
    }

    /**
     * This mirrors tokensFor: one cache entry per target id, and a failed call returns an empty
     * list without storing anything.
     */
    suspend fun currenciesFor(targetCoinGeckoId: String): List<ExchangeCurrencyDto> {

        if (cache.getCurrencyFor(targetCoinGeckoId).isNotEmpty()) {
            return cache.getCurrencyFor(targetCoinGeckoId)
        } else {
            return suspendCoroutine { continuation ->
                ClientInstance.paymentProviderRetrofitInstance.currenciesFor(
                    currency = targetCoinGeckoId
                )
                    .enqueue {
                        val result = when (it) {
                            is NetworkResult.Success -> {
                                // Only a successful response is written, so a failure for one id
                                // leaves that id uncached and lets the next call retry.
                                cache.putCurrencyFor(targetCoinGeckoId, it.data)
                                it.data
                            }

                            else -> emptyList()
                        }
                        continuation.resume(result)
                    }
            }
        }
    }
}
