/*
 * Declares the Retrofit endpoints for balance and debit-category analytics. Every call sends the
 * wallet client headers by default and puts the period in the URL path. The balance endpoint has
 * two forms that build the same request: one returns a NetworkCall wrapper and one is a suspend
 * function that returns the DTO directly.
 */
package com.dradavia.wallet.model.network.analytic

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.getWalletClientHeaders
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.analytic.AnalyticsByCategoryTotalDto
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

interface IAnalyticApiService {

    @GET("client/{period}")
    fun getBalanceAnalytic(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path("period") period: String,
        @Query("platform") platform: TokenPlatform?,
        @Query("currency") currency: String?,
        @Query("fiat_currency") systemFiatCurrency: String,
        @Query("aggregate_platform") aggregatePlatform: TokenPlatform?,
    ): NetworkCall<AnalyticsBalanceDto>


    @GET("client/{period}")
    suspend fun getBalanceAnalyticSuspend(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path("period") period: String,
        @Query("platform") platform: TokenPlatform?,
        @Query("currency") currency: String?,
        @Query("fiat_currency") systemFiatCurrency: String,
        @Query("aggregate_platform") aggregatePlatform: TokenPlatform?,
    ): AnalyticsBalanceDto


    /**
     * Only the period and the fiat currency are sent here, with no platform or currency filters.
     */
    @GET("analytics/debit/{period}")
    fun getAnalyticByCategory(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path("period") period: String,
        @Query("fiat_currency") fiatCurrency: String?,
    ): NetworkCall<AnalyticsByCategoryTotalDto>

}
