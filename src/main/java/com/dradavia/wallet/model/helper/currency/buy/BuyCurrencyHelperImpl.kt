/*
 * Keeps an in-memory list of buyable coin and token codes fetched from the payment provider and
 * answers lookups against it. updateCache fetches only while a user is logged in, and suspends on
 * each network callback through suspendCoroutine until it resumes. isBuySupported makes no network
 * call, so it returns false for every code until updateCache has loaded the matching list.
 */
package com.dradavia.wallet.model.helper.currency.buy

import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The cache holds bare coin codes plus "<platform>/<code>" token keys; each list is requested
 * again on later calls until it has loaded once.
 */
object BuyCurrencyHelperImpl : BuyCurrencyHelper {
    private
    /**
     * Both loaders append to this list and nothing removes entries, so it only grows for the life
     * of the process.
     */
    val cache: ArrayList<String> = arrayListOf()

    private
    var coinsLoaded = false

    private
    var tokensLoaded = false

    private
    fun isUserLogged() = SpModule.isCurrentUserLogged()

    private
    suspend fun loadCoins(): Boolean = suspendCoroutine { continuation ->
        ClientInstance.paymentProviderRetrofitInstance.getDefaultDigitalCoinsList().enqueue { result ->
            continuation.resume(
                when (result) {
                    is NetworkResult.Success -> {
                        val coinsCodes = result.data.map { it.code }
                        cache.addAll(coinsCodes)
                        true
                    }

                    else -> {
                        // Any non-success result resumes with false, which leaves the matching
                        // loaded flag unset.
                        false
                    }
                }
            )
        }
    }

    private
    suspend fun loadTokens(): Boolean = suspendCoroutine { continuation ->
        ClientInstance.paymentProviderRetrofitInstance.getDefaultDigitalTokensList().enqueue { result ->
            continuation.resume(
                when (result) {
                    is NetworkResult.Success -> {
                        // Tokens are cached as "<platform>/<code>"
                        val tokensCodes = result.data.map { "${it.platformDto.toTokenPlatform()}/${it.code ?: ""}" }
                        // A token with a null code still gets a key, which ends in the slash.
                        cache.addAll(tokensCodes)
                        true
                    }

                    else -> {
                        false
                    }
                }
            )
        }
    }

    override suspend fun isBuySupported(code: String, platform: TokenPlatform?): Boolean {
        // With platform P and code "USDT" the key is "P/USDT", which can only match a token entry;
        // a null platform gives the bare "USDT", which can only match a coin entry.
        val cacheKey = if (platform == null) {
            ""
        } else {
            "${platform.name}/"
        }.plus(code)
        return cache.contains(cacheKey)
    }

    override suspend fun updateCache() {
        // With no logged-in user nothing is fetched and both flags stay false.
        if (!isUserLogged()) {
            return
        }

        // Coins load before tokens, one after the other; a list that failed is loaded again by a
        // later call.
        if (!coinsLoaded) coinsLoaded = loadCoins()
        if (!tokensLoaded) tokensLoaded = loadTokens()
    }
}
