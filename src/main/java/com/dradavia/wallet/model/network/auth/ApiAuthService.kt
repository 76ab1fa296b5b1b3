/*
 * Declares the Retrofit POST endpoints of phone registration: start, resend, confirm_phone and
 * complete, each sending a request body with headers built by getRegistrationClientHeaders. The
 * suspend calls return a Result that callers branch on. resend and complete return a NetworkCall,
 * which AuthEntryPoint runs with enqueue and a callback.
 */
package com.dradavia.wallet.model.network.auth

import com.dradavia.wallet.model.helper.network.auth.Result
import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.getRegistrationClientHeaders
import com.dradavia.wallet.model.util.web.auth.CompleteRegistrationRequestDto
import com.dradavia.wallet.model.util.web.auth.ConfirmPhoneResponseDto
import com.dradavia.wallet.model.util.web.auth.OAuth2AccessToken
import com.dradavia.wallet.model.util.web.auth.PhoneCodeConfirmationRequestDto
import com.dradavia.wallet.model.util.web.auth.ResendConfirmationCodeRequestDto
import com.dradavia.wallet.model.util.web.auth.StartRegistrationRequestDto
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ApiAuthService {

    /**
     * Only this endpoint puts the phone into the default headers, using an empty string when it is
     * null; because request comes before headers, the default value can read it.
     */
    @POST("start")
    suspend fun startRegistrationSuspend(
        @Body request: StartRegistrationRequestDto,
        @HeaderMap headers: @JvmSuppressWildcards Map<String, String> = getRegistrationClientHeaders(
            request.phone ?: ""
        ),
    ): Result<ConfirmPhoneResponseDto>

    @POST("resend")
    fun resend(
        @HeaderMap headers: @JvmSuppressWildcards Map<String, String> = getRegistrationClientHeaders(),
        @Body request: ResendConfirmationCodeRequestDto
    ): NetworkCall<ConfirmPhoneResponseDto>

    @POST("confirm_phone")
    suspend fun confirmPhoneSuspend(
        @HeaderMap headers: @JvmSuppressWildcards Map<String, String> = getRegistrationClientHeaders(),
        @Body request: PhoneCodeConfirmationRequestDto
    ): Result<ConfirmPhoneResponseDto>


    @POST("complete")
    fun complete(
        @HeaderMap headers: @JvmSuppressWildcards Map<String, String> = getRegistrationClientHeaders(),
        @Body request: CompleteRegistrationRequestDto
    ): NetworkCall<OAuth2AccessToken>
}
