/*
 * Returns price-chart points for a crypto token, keyed and valued as doubles, reading a cached
 * copy first and falling back to the network. A cached chart is read from the local database as
 * JSON and parsed with Gson. The network request is callback-based and is wrapped into a suspend
 * call. A successful response is saved to the database in the shared scope, so later reads can be
 * served from the cache.
 */
package com.dradavia.wallet.liteui.dialog.analytic.wallet.interactor

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.currency.ICurrencyManager
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.CryptoChartData
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TokenMarketInteractor(
    private val scope: CoroutineScope
): ITokenMarketInteractor {
    /**
     * Created on first use, so building the interactor does not construct the manager.
     */
    private val currencyManager: ICurrencyManager by lazy { CurrencyManager() }

    private suspend fun getChartFromWeb(period: Period, target: String, coinGeckoId: String): Map<Double, Double> {
        // Every shown branch resumes the continuation, using an empty map when the result is not
        // Success or carries no data.
        return suspendCoroutine { continuation ->
            currencyManager.getMarketChartFromNetwork(
                coingeckoId = coinGeckoId,
                target = target,
                period = period
            ) { response ->
                when (response) {
                    is NetworkResult.Success -> {
                        val data = response.data ?: return@getMarketChartFromNetwork continuation.resume(emptyMap())
                        // Launched separately so the caller gets the coordinates without waiting
                        // for the database write.
                        scope.launch { saveChartDataToLocalDb(data) }
                        continuation.resume(data.coordinates)
                    }
                    else -> continuation.resume(emptyMap())
                }
            }
        }
    }

    /**
     * Looks up by coingeckoId and period.hours; a missing row or null values yields an empty map,
     * which getChartForToken treats as a cache miss.
     */
    private suspend fun getTokenChartFromLocalDb(currency: CryptoCurrency, period: Period): Map<Double, Double> {
        val jsonValue = App.localDbInstance.currenciesDao().getCurrencyChartDbEntity(
            currency = currency.coingeckoId,
            period = period.hours
        )?.values ?: return emptyMap()
        val analyticJson = object : TypeToken<Map<Double, Double>>() {}.type
        return jsonConverter().fromJson(jsonValue, analyticJson)
    }
    private suspend fun getTokenChartFromRemote(currency: CryptoCurrency, period: Period): Map<Double, Double> {
        // The default fiat currency title, lowercased, is sent as the target.
        val fiatCurrency = (FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: "").lowercase(Locale.getDefault())
        return getChartFromWeb(
            period = period,
            target = fiatCurrency,
            coinGeckoId = currency.coingeckoId
        )
    }

    suspend fun saveChartDataToLocalDb(cryptoChartData: CryptoChartData) {
        currencyManager.saveMarketChartToDb(cryptoChartData)
    }
    /**
     * The returned map is discarded; the call matters only because a successful fetch saves the
     * chart to the database.
     */
    suspend fun updateFromRemote(currency: CryptoCurrency, period: Period) {
        getTokenChartFromRemote(currency, period)
    }
    /**
     * Cache-first: non-empty local data is returned at once while a refresh runs in the
     * background. Otherwise the caller waits for the network, which returns an empty map rather
     * than null on failure.
     */
    override suspend fun getChartForToken(currency: CryptoCurrency, period: Period): Map<Double, Double>? {
        val localData = getTokenChartFromLocalDb(currency, period)
        return if(localData.isNotEmpty()) {
            /** Update in background */
            scope.launch { updateFromRemote(currency, period) }
            localData
        } else { /** wait Data */
            getTokenChartFromRemote(currency, period)
        }

    }
}
