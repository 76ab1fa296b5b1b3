/*
 * Describes the CoinGecko market data calls: market summaries, simple exchange rates, price charts
 * by day count or by time range, and raw icon downloads. None of them send wallet headers, unlike
 * the wallet services. The callback-style methods return NetworkCall, while the suspend variants
 * return the parsed body directly.
 */
package com.dradavia.wallet.model.network.currency

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.util.web.currency.CurrencyMarketDto
import com.dradavia.wallet.model.util.web.currency.MarketChartDto
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiCurrencyCoinGecko {

    /**
     * periods is a comma-separated list such as "1h,7d", built by CurrencyCoinGeckoEntryPoint.
     */
    @GET("coins/markets")
    fun getCurrencyMarket(
        @Query("ids") currencyNames: String,
        @Query("vs_currency") target: String,
        @Query("price_change_percentage") periods: String,
    ): NetworkCall<List<CurrencyMarketDto>>

    @GET("coins/markets")
    suspend fun getCurrencyMarketSuspend(
        @Query("ids") currencyNames: String,
        @Query("vs_currency") target: String,
        @Query("price_change_percentage") periods: String,
    ): List<CurrencyMarketDto>

    /**
     * The result maps each coin id to a map from target currency to price.
     */
    @GET("simple/price")
    fun getExchangeRate(@Query("ids") currencyNames: String, @Query("vs_currencies") targets: String):
        NetworkCall<Map<String, Map<String, Double>>>

    @GET("coins/{id}/market_chart")
    fun getMarketChart(
        @Path("id") currencyName: String,
        @Query("vs_currency") target: String,
        @Query("days") days: String
    ): NetworkCall<MarketChartDto>

    @GET("coins/{id}/market_chart/range")
    fun getMarketChartRange(
        @Path("id") currencyName: String,
        @Query("vs_currency") target: String,
        @Query("from") from: String,
        @Query("to") to: String
    ): NetworkCall<MarketChartDto>

    @GET("coins/{id}/market_chart")
    suspend fun getMarketChartSuspend(
        @Path("id") currencyName: String,
        @Query("vs_currency") target: String,
        @Query("days") days: String
    ): MarketChartDto

    /**
     * The full URL is given on each call, so icons can come from any host, and the body is
     * returned unparsed.
     */
    @GET
    fun getTokenIcon(@Url url: String): NetworkCall<ResponseBody>
}
