/*
 * Retrofit declaration of the two news endpoints, each returning a NetworkCall that
 * NewsApiInteractor enqueues. Headers default to getWalletClientHeaders(), so callers pass only
 * paging values or a reference.
 */
package com.dradavia.wallet.model.network.news

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.news.dto.NewsDto
import com.dradavia.wallet.model.network.news.dto.PageDtoNewsDto
import com.dradavia.wallet.model.network.getWalletClientHeaders
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

interface NewsApiService {

    @GET("v1")
    fun getLatestNews(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Query("page") page:Int,
        @Query("size") size:Int
    ): NetworkCall<PageDtoNewsDto>

    /**
     * The reference fills the {reference} path segment, which Retrofit URL-encodes by default.
     */
    @GET("v1/{reference}")
    fun getNewByReference(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path("reference") reference:String
    ): NetworkCall<NewsDto>

}
