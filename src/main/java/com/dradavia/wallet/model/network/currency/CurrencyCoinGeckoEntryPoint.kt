/*
 * Implements ICurrencyCoinGeckoEntryPoint over the CoinGecko client. Each method turns typed
 * arguments into the query strings the Retrofit interface expects and enqueues the call with
 * enqueueWithoutTokensAutoRefresh, where the wallet entry points use enqueue. The private
 * constructor leaves newInstance as the way for callers to get one, and it hands out a single
 * cached object.
 */
package com.dradavia.wallet.model.network.currency

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.web.currency.CurrencyMarketDto
import com.dradavia.wallet.model.util.web.currency.MarketChartDto

class CurrencyCoinGeckoEntryPoint private constructor(): ICurrencyCoinGeckoEntryPoint {

    companion object {
        private var instance: ICurrencyCoinGeckoEntryPoint?= null

        fun newInstance(): ICurrencyCoinGeckoEntryPoint {
            return instance ?: CurrencyCoinGeckoEntryPoint().apply { instance = this }
        }
    }

    override fun getCurrencyMarket(currencyNames: String, target: String, periods: List<Period>, onResult: (NetworkResult<List<CurrencyMarketDto>>) -> Unit) {
        // Maps each Period to its CoinGecko label and joins the labels with commas, so [HOUR,
        // WEEK] becomes "1h,7d", and an empty list sends an empty string. The when has no else
        // branch, so a new Period value needs a label here.
        val periodsString = periods.joinToString(",") { period ->
            when (period) {
                Period.HOUR -> "1h"
                Period.DAY -> "24h"
                Period.WEEK -> "7d"
                Period.MONTH -> "30d"
                Period.YEAR -> "1y"
            }
        }
        ClientInstance.coinGeckoRetrofitInstance.getCurrencyMarket(currencyNames, target, periodsString).enqueueWithoutTokensAutoRefresh(onResult)
    }

    override fun getExchangeRate(currencyNames: String, targets: String, onResult: (NetworkResult<Map<String, Map<String, Double>>>) -> Unit) {
        ClientInstance.coinGeckoRetrofitInstance.getExchangeRate(currencyNames, targets).enqueueWithoutTokensAutoRefresh(onResult)
    }

    override fun getMarketChart(currencyName: String, target: String, days: String, onResult: (NetworkResult<MarketChartDto>) -> Unit) {
        ClientInstance.coinGeckoRetrofitInstance.getMarketChart(currencyName, target, days).enqueueWithoutTokensAutoRefresh(onResult)
    }

    override fun getMarketChartForRange(currencyName: String, target: String, from: Long, to: Long, onResult: (NetworkResult<MarketChartDto>) -> Unit) {
        // from and to are sent as the decimal strings of the given Longs.
        ClientInstance.coinGeckoRetrofitInstance.getMarketChartRange(currencyName, target, from.toString(), to.toString()).enqueueWithoutTokensAutoRefresh(onResult)
    }

}
