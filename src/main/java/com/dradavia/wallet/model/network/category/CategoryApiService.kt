/*
 * Declares category endpoints relative to the Retrofit base URL: the root returns a callback-style
 * NetworkCall and "info" returns a raw suspend Response. Both send walletClientHeaders by default.
 */
package com.dradavia.wallet.model.network.category

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.walletClientHeaders
import com.dradavia.wallet.model.util.web.category.GlobalCategoryDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap

interface CategoryApiService {

    @GET(".")
    fun listGlobalCategory(@HeaderMap headers: Map<String, String> = walletClientHeaders): NetworkCall<List<GlobalCategoryDto>>

    @GET("info")
    suspend fun globalCategoryInfo(@HeaderMap headers: Map<String, String> = walletClientHeaders): Response<List<GlobalCategoryInfoDto>>

}
