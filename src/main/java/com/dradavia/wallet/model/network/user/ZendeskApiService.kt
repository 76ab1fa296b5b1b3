/*
 * Declares a Retrofit call that fetches a chat JWT as a nullable string, using the wallet client
 * headers.
 */
package com.dradavia.wallet.model.network.user

import com.dradavia.wallet.model.network.getWalletClientHeaders
import retrofit2.http.GET
import retrofit2.http.HeaderMap

interface ZendeskApiService {

    @GET("zendesk/chat-jwt")
    suspend fun getChatJwtToken(@HeaderMap headers: Map<String, String> = getWalletClientHeaders()): String?

}
