/*
 * Defines the callback-based CoinGecko operations the app calls.
 * CurrencyCoinGeckoEntryPoint.newInstance returns this type, so callers do not depend on the
 * implementation.
 */
package com.dradavia.wallet.model.network.currency

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.web.currency.CurrencyMarketDto
import com.dradavia.wallet.model.util.web.currency.MarketChartDto

interface ICurrencyCoinGeckoEntryPoint {

    /**
     * periods is a typed list, and implementations turn it into the comma-separated labels that
     * CoinGecko takes.
     */
    fun getCurrencyMarket(currencyNames: String, target: String, periods: List<Period>, onResult: (NetworkResult<List<CurrencyMarketDto>>) -> Unit)
    fun getExchangeRate(currencyNames: String, targets: String, onResult: (NetworkResult<Map<String, Map<String, Double>>>) -> Unit)
    fun getMarketChart(currencyName: String, target: String, days: String, onResult: (NetworkResult<MarketChartDto>) -> Unit)
    fun getMarketChartForRange(currencyName: String, target: String, from: Long, to: Long, onResult: (NetworkResult<MarketChartDto>) -> Unit)

}
