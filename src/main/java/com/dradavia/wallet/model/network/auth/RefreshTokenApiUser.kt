/*
 * Retrofit interface that exchanges a refresh token for a new OAuth2AccessToken with a
 * form-encoded POST to the "token" path.
 */
package com.dradavia.wallet.model.network.auth

import com.dradavia.wallet.model.network.getRegistrationClientHeaders
import com.dradavia.wallet.model.util.web.auth.OAuth2AccessToken
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface RefreshTokenApiUser {

    @FormUrlEncoded
    @POST("token")
    fun refreshToken(
        @HeaderMap headers: Map<String, String> = getRegistrationClientHeaders(),
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String
    ): Call<OAuth2AccessToken>
}
