/*
 * Supplies cryptocurrency exchange rates, weekly price-change percentages and market charts by
 * calling CurrencyCoinGeckoEntryPoint, and caches charts in an in-memory map or in the local
 * database. The two chart readers, getDatabaseCachedCharts and getMemoryCachedCharts, first hand
 * out whatever cached charts pass their checks, then pass the missing ids to loadChartFromRemote.
 * That method asks for weekly percentages for all ids in one request, then fetches one chart per
 * currency and copies the percentage into it. Results arrive through callbacks once per chart, not
 * once per call, and the singleton from newInstance shares the chart map and fiat flag between
 * callers.
 */
package com.dradavia.wallet.model.network.currency

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.dradavia.wallet.model.network.error.logNetworkResultIfError
import com.dradavia.wallet.model.network.error.transformOnSuccess
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.CryptoChartData
import com.dradavia.wallet.model.util.CurrencyChartDbEntity
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.web.currency.CurrencyMarketDto
import com.dradavia.wallet.model.util.web.currency.MarketChartDto
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import java.util.Locale

class CurrencyManager : ICurrencyManager {

    /**
     * Held only in memory on this instance, so it starts as false until setIsFiatBalancePrimary is
     * called.
     */
    private var isFiatBalancePrimary: Boolean = false
    /**
     * Keyed by coingeckoId and filled only by getMemoryCachedCharts; entries never expire and go
     * away only through clearChartsCache.
     */
    private val memoryCachedCharts: MutableMap<String, CryptoChartData> = mutableMapOf()

    override fun isFiatBalancePrimary(): Boolean = isFiatBalancePrimary

    override fun setIsFiatBalancePrimary(fiatPrimary: Boolean) {
        isFiatBalancePrimary = fiatPrimary
    }

    override fun clearChartsCache() {
        memoryCachedCharts.clear()
    }

    override fun getCurrencyPricePercentage(
        currencyNames: List<String>,
        target: String,
        periods: List<Period>,
        onResult: (NetworkResult<List<CurrencyMarketDto>>) -> Unit
    ) {
        // All names go out in one request as a comma-joined string, e.g. ["bitcoin", "ethereum"]
        // becomes "bitcoin,ethereum".
        CurrencyCoinGeckoEntryPoint.newInstance()
            .getCurrencyMarket(currencyNames.joinToString(","), target, periods, onResult)
    }

    override fun getExchangeRateFromNetwork(
        currencyNames: List<String>,
        targets: List<String>,
        onResult: (NetworkResult<List<ExchangeRateEntity>>) -> Unit
    ) {
        val fromString = currencyNames.joinToString(",")
        val targetsString = targets.joinToString(",")

        CurrencyCoinGeckoEntryPoint.newInstance()
            .getExchangeRate(fromString, targetsString) { networkResult ->
                onResult(networkResult.transformOnSuccess { currencyExchangeDto ->
                    val result = mutableListOf<ExchangeRateEntity>()
                    // Every from/target pair is looked up in the nested response map with both
                    // keys lowercased, e.g. "Bitcoin" to "USD" reads dto["bitcoin"]["usd"]; a
                    // missing pair is skipped by return@forEach, so the list can be shorter than
                    // names times targets.
                    currencyNames.forEach { from ->
                        targets.forEach { target ->
                            val millicent = BigDecimal(
                                currencyExchangeDto[from.lowercase(Locale.getDefault())]
                                    ?.get(target.lowercase(Locale.getDefault()))
                                    ?.toString() ?: return@forEach
                            )
                            // toPlainString keeps very small rates out of exponent notation, e.g.
                            // 1E-7 is stored as "0.0000001".
                            result.add(ExchangeRateEntity(
                                from, "", target,
                                millicent.toPlainString()
                            ))
                        }
                    }
                    result
                })
            }
    }

    override suspend fun getExchangeRates(
        coingeckoIds: List<String>,
        onResult: (NetworkResult<Pair<List<ExchangeRateEntity>, FiatCurrency?>>) -> Unit
    ) {
        val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
        // With no default fiat currency the target becomes an empty string; the fiat currency is
        // paired with the rates so the caller knows which currency they are in.
        getExchangeRateFromNetwork(coingeckoIds, listOf(fiatCurrency?.title ?: "")) { result ->
            onResult(result.transformOnSuccess { it to fiatCurrency })
        }
    }

    override suspend fun getExchangeRateEntityByCodeEntity(
        currencyCode: String,
        target: String
    ): ExchangeRateEntity? {
        return App.localDbInstance.currenciesDao().getExchangeRateForCode(currencyCode, target)
    }

    override fun getMarketChartFromNetwork(
        coingeckoId: String,
        target: String,
        period: Period,
        onResult: (NetworkResult<CryptoChartData?>) -> Unit
    ) {
        // The hour period asks for an explicit millisecond range from one hour ago to now; every
        // other period asks by its day count.
        if (period == Period.HOUR) {
            val currentTimeStamp = System.currentTimeMillis()
            val from = currentTimeStamp - HOUR_IN_MILLIS
            val to = currentTimeStamp

            CurrencyCoinGeckoEntryPoint.newInstance()
                .getMarketChartForRange(coingeckoId, target, from, to) { result ->
                    onResult(convertMarketChartDtoToCurrencyChartData(
                        coingeckoId, target, period, result
                    ))
                }
        } else {
            // Here the target is lowercased before the request. Both branches convert through
            // convertMarketChartDtoToCurrencyChartData, which leaves the percentage null and the
            // update time 0.
            CurrencyCoinGeckoEntryPoint.newInstance().getMarketChart(
                coingeckoId, target.lowercase(Locale.getDefault()), period.days
            ) { result ->
                onResult(convertMarketChartDtoToCurrencyChartData(
                    coingeckoId, target, period, result
                ))
            }
        }
    }

    override suspend fun getMarketChartFromDb(
        currencyName: String,
        period: Period
    ): CryptoChartData? {
        // Rows are looked up by currency name and the period's hour count, matching the key
        // written by saveMarketChartToDb.
        val dbResult = App.localDbInstance.currenciesDao().getCurrencyChartDbEntity(
            currencyName, period.hours
        )

        // A row with blank chart values counts as no cache, so the caller reloads it.
        if (dbResult == null || dbResult.values.isBlank())
            return null

        return convertCurrencyChartDbEntityToCryptoChartData(dbResult, period)
    }

    override suspend fun saveMarketChartToDb(cryptoChartData: CryptoChartData) {
        // Coordinates are stored as JSON and the current time is recorded; getDatabaseCachedCharts
        // compares that time with CURRENCY_CHART_UPDATE_THRESHOLD.
        App.localDbInstance.currenciesDao().addCurrencyChartDbEntity(
            CurrencyChartDbEntity(
                cryptoChartData.coingeckoId,
                cryptoChartData.fiatCurrency,
                cryptoChartData.period.hours,
                cryptoChartData.priceChangePercentage?.toPlainString(),
                jsonConverter().toJson(cryptoChartData.coordinates),
                System.currentTimeMillis()
            )
        )
    }

    override fun getDatabaseCachedCharts(
        currencyNameList: List<String>,
        onResult: (CryptoChartData?) -> Unit
    ) {
        // The database reads run on a worker thread, and each usable cached chart is posted to the
        // main thread on its own.
        inWorkerThread {
            val currentFiatName = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""
            val loadFromRemote = mutableListOf<String>()

            // A time of 0 means never stamped, and a future time is rejected outright. The age
            // check compares against 86,400,000 ms: a chart saved at T and checked at T +
            // 90,000,000 is reloaded.
            currencyNameList
                .forEach { currencyName ->
                    val charts = getMarketChartFromDb(currencyName, Period.WEEK)

                    // Reload when the cached chart is missing, stale or in another fiat currency
                    if (charts == null ||
                        charts.lastUpdatingTime == 0L ||
                        charts.lastUpdatingTime > System.currentTimeMillis() ||
                        System.currentTimeMillis() - charts.lastUpdatingTime > CURRENCY_CHART_UPDATE_THRESHOLD ||
                        charts.fiatCurrency != currentFiatName
                    ) {
                        loadFromRemote.add(currencyName)

                        return@forEach
                    }

                    inMainThread { onResult(charts) }
                }

            if (loadFromRemote.isNotEmpty()) {
                // Only the first missing name is checked. If it is empty, a single null is sent
                // straight from the worker thread and nothing is fetched.
                if (loadFromRemote.first() == "") {
                    onResult(null)
                } else {
                    // Each successful chart is saved before it is delivered on the main thread.
                    // Failures are only logged, so the callback is not called for them.
                    loadChartFromRemote(loadFromRemote) { result ->
                        if (result is NetworkResult.Success) {
                            inWorkerThread {
                                result.data?.let { saveMarketChartToDb(it) }
                                inMainThread { onResult(result.data) }
                            }
                        }

                        result.logNetworkResultIfError()
                    }
                }
            }
        }
    }

    override fun getMemoryCachedCharts(
        coingeckoIds: List<String>,
        onResult: (CryptoChartData?) -> Unit
    ) {
        // Cached charts are delivered at once on the caller's thread, and only the missing ids go
        // to the network.
        val loadFromRemote = mutableListOf<String>()

        coingeckoIds
            .forEach { coingeckoId ->
                val charts = memoryCachedCharts[coingeckoId]
                if (charts != null)
                    onResult(charts)
                else
                    loadFromRemote.add(coingeckoId)
            }

        if (loadFromRemote.isEmpty())
            return

        loadChartFromRemote(loadFromRemote) { result ->
            if (result is NetworkResult.Success) {
                // Charts from the network are stored under their own coingeckoId, so later calls
                // for that id skip the network.
                result.data?.let { memoryCachedCharts[it.coingeckoId] = it }
                inMainThread { onResult(result.data) }
            }

            result.logNetworkResultIfError()
        }
    }


    /**
     * The stored JSON object is parsed as a map from timestamp to price; a NullPointerException
     * during parsing yields an empty chart instead of failing.
     */
    @Suppress("UNCHECKED_CAST")
    private fun convertCurrencyChartDbEntityToCryptoChartData(
        result: CurrencyChartDbEntity?,
        period: Period
    ): CryptoChartData? {
        return result?.let { dto ->
            CryptoChartData(
                dto.currency,
                dto.fiatCurrency,
                period,
                dto.priceChangePercentage?.toBigDecimalOrNull(),
                try {
                    jsonConverter().fromJson(
                        dto.values,
                        (object : TypeToken<Map<Double, Double>>() {}).type
                    ) as Map<Double, Double>
                } catch (e: NullPointerException) {
                    mapOf<Double, Double>()
                },
                dto.lastUpdatingTime
            )
        }
    }

    /**
     * Each prices entry is a [timestamp, price] pair turned into a map entry, e.g. [[1.0E12,
     * 42000.5]] gives {1.0E12: 42000.5}; a repeated timestamp keeps its last price.
     */
    private fun convertMarketChartDtoToCurrencyChartData(
        coingeckoId: String,
        fiatCurrency: String,
        period: Period,
        result: NetworkResult<MarketChartDto>
    ): NetworkResult<CryptoChartData?> {
        return result.transformOnSuccess { dto ->
            val convertedDto = mutableMapOf<Double, Double>()

            dto.prices?.forEach { data ->
                convertedDto[data[0]] = data[1]
            }

            CryptoChartData(coingeckoId, fiatCurrency, period, null, convertedDto, 0)
        }
    }

    /**
     * The weekly-percentage request covers all ids at once. Currencies without a weekly percentage
     * are dropped, and the rest each start their own chart request, so onResult may fire many
     * times.
     */
    private fun loadChartFromRemote(
        coingeckoIds: List<String>,
        onResult: (NetworkResult<CryptoChartData?>) -> Unit
    ) {
        inWorkerThread {
            val defaultFiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""

            getCurrencyPricePercentage(
                coingeckoIds, defaultFiatCurrency, listOf(Period.WEEK)
            ) { result ->
                if (result is NetworkResult.Success) {
                    val list = result.data.filter { it.percentageWeek != null }

                    list.forEach {
                        val id = it.currency ?: return@forEach

                        getMarketChartFromNetwork(id, defaultFiatCurrency, Period.WEEK) { result ->
                            if (result is NetworkResult.Success) {
                                // A chart with zero or one point cannot be drawn as a line, so it
                                // is reported as a success with null data.
                                if (result.data!!.coordinates.size <= 1) {
                                    onResult(NetworkResult.Success(null))

                                    return@getMarketChartFromNetwork
                                }

                                // An unparsable percentage string becomes zero instead of staying
                                // null.
                                result.data.priceChangePercentage = it.percentageWeek
                                    ?.toBigDecimalOrNull() ?: BigDecimal.ZERO

                                onResult(NetworkResult.Success(result.data))
                            }

                            result.logNetworkResultIfError()
                        }
                    }
                }

                // A failed percentage request is forwarded once with its error data, and no chart
                // requests are made.
                if (result is NetworkResult.Failure)
                    onResult(NetworkResult.Failure(result.data))
            }
        }
    }

    companion object {
        /**
         * 60 * 60 * 1000 ms, the span of the hour chart range.
         */
        private const val HOUR_IN_MILLIS: Int = 3600000
        /**
         * 24 * 60 * 60 * 1000 ms; database charts older than this are reloaded.
         */
        private const val CURRENCY_CHART_UPDATE_THRESHOLD: Int = 86400000
        private var instance: ICurrencyManager? = null

        /**
         * Creates the instance lazily on first call and returns the same one afterwards, so the
         * chart map and fiat flag are shared.
         */
        fun newInstance(): ICurrencyManager {
            if (instance == null)
                instance = CurrencyManager()
            return instance!!
        }
    }

}
