/*
 * Declares the Retrofit endpoints for the rewards service, each returning a NetworkCall that
 * RewardsApiInteractor enqueues.
 */
package com.dradavia.wallet.model.network.rewards

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.getWalletClientHeaders
import com.dradavia.wallet.model.network.rewards.responsedto.ClientPointsDto
import com.dradavia.wallet.model.network.rewards.responsedto.ReferralCodeDto
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface RewardsApiService {

    /**
     * The headers default is a Kotlin default argument, so getWalletClientHeaders() runs again on
     * every call unless the caller passes its own map.
     */
    @POST("generate")
    fun generateReferralCode(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders()
    ): NetworkCall<ReferralCodeDto>

    @GET("points")
    fun getClientPoints(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders()
    ): NetworkCall<ClientPointsDto>
}
