/*
 * Declares the Retrofit endpoints for tokens: fetching token details by platform and contract,
 * binding and unbinding a token, listing bound tokens (all of them or filtered by platform), and
 * paging through every token with an optional search term. Each method's headers default to
 * getWalletClientHeaders(), so callers usually pass only path and query values. Each call returns
 * a NetworkCall typed with the decoded response body.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.getWalletClientHeaders
import com.dradavia.wallet.model.util.web.tokens.BoundTokenDto
import com.dradavia.wallet.model.util.web.tokens.ExchangeTokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.TokenPageDto
import com.dradavia.wallet.model.util.web.tokens.TokenPlatformDto
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ITokenApiService {

    /**
     * Retrofit turns the TokenPlatformDto path value into a URL segment with its string converter
     * (toString by default), so that string form decides the URL used here and in the other
     * platform paths.
     */
    @GET("{platform}/{contract}")
    fun getToken(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path("platform") platformDto: TokenPlatformDto,
        @Path("contract") contract: String,
    ): NetworkCall<ExchangeTokenDetailsDto>

    @POST("{platform}/{contract}/bind")
    fun bindToken(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path("platform") platformDto: TokenPlatformDto,
        @Path("contract") contract: String,
    ): NetworkCall<BoundTokenDto>

    /**
     * Unbinding sends DELETE to the "bound/" path, while binding posts to ".../bind" under the
     * plain platform path. The response body is ignored, which is why the type is Unit.
     */
    @DELETE("bound/{platform}/{contract}")
    fun unbindToken(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path("platform") platformDto: TokenPlatformDto,
        @Path("contract") contract: String,
    ): NetworkCall<Unit>

    /**
     * Here the platform is a plain String sent as a query parameter rather than a TokenPlatformDto
     * path segment, so the request has the form GET bound?platform=value.
     */
    @GET("bound")
    fun getBoundTokensByPlatform(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Query("platform") platform: String,
    ): NetworkCall<List<BoundTokenDto>>

    @GET("bound/{platform}/{contract}")
    fun getBoundToken(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path("platform") platformDto: TokenPlatformDto,
        @Path("contract") contract: String,
    ): NetworkCall<BoundTokenDto>

    /**
     * This is the same "bound" path as getBoundTokensByPlatform, but it sends no platform query.
     */
    @GET("bound")
    fun getBoundTokensList(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
    ): NetworkCall<List<BoundTokenDto>>

    @GET("all")
    fun getTokensPagedList(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("search_term") search: String?,
    ): NetworkCall<TokenPageDto>
}
