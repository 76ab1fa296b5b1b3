/*
 * Declares the contract for crypto exchange rates, price changes and market charts, with charts
 * read from a memory cache, a database or the network. Network methods answer through onResult
 * callbacks that wrap NetworkResult, while database access and single-rate lookup are suspend
 * functions. A fiat-primary flag is also read and set here.
 */
package com.dradavia.wallet.model.network.currency

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.CryptoChartData
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.web.currency.CurrencyMarketDto

interface ICurrencyManager {

    /**
     * Suspends and returns the rate directly instead of through a callback, and the result is
     * nullable.
     */
    suspend fun getExchangeRateEntityByCodeEntity(
        currencyCode: String,
        target: String
    ): ExchangeRateEntity?
    fun clearChartsCache()
    fun isFiatBalancePrimary(): Boolean
    fun setIsFiatBalancePrimary(fiatPrimary: Boolean)
    fun getCurrencyPricePercentage(
        currencyNames: List<String>, target: String, periods: List<Period>,
        onResult: (NetworkResult<List<CurrencyMarketDto>>) -> Unit)
    fun getExchangeRateFromNetwork(
        currencyNames: List<String>,
        targets: List<String>,
        onResult: (NetworkResult<List<ExchangeRateEntity>>) -> Unit
    )

    /**
     * Rates against the default fiat currency, which comes back with them.
     */
    suspend fun getExchangeRates(
        coingeckoIds: List<String>,
        onResult: (NetworkResult<Pair<List<ExchangeRateEntity>, FiatCurrency?>>) -> Unit
    )

    /**
     * The cache readers hand back a bare nullable chart, so no error reaches the caller; memory
     * lookup takes coingecko ids, the database one takes currency names.
     */
    fun getMemoryCachedCharts(coingeckoIds: List<String>, onResult: (CryptoChartData?) -> Unit)

    fun getDatabaseCachedCharts(currencyNameList: List<String>, onResult: (CryptoChartData?) -> Unit)

    fun getMarketChartFromNetwork(
        coingeckoId: String,
        target: String,
        period: Period,
        onResult: (NetworkResult<CryptoChartData?>) -> Unit
    )

    suspend fun saveMarketChartToDb(
        cryptoChartData: CryptoChartData
    )

    suspend fun getMarketChartFromDb(currencyName: String, period: Period): CryptoChartData?

}
