/*
 * Contract for the registration flow: start registration, confirm the phone code, resend the code
 * and complete registration. The first two are suspend calls that return sealed results. Resend
 * and complete instead report a NetworkResult through a callback.
 */
package com.dradavia.wallet.model.network.auth

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.auth.CompleteRegistrationRequestDto
import com.dradavia.wallet.model.util.web.auth.ConfirmPhoneResponseDto
import com.dradavia.wallet.model.util.web.auth.OAuth2AccessToken
import com.dradavia.wallet.model.util.web.auth.PhoneCodeConfirmationRequestDto
import com.dradavia.wallet.model.util.web.auth.ResendConfirmationCodeRequestDto
import com.dradavia.wallet.model.util.web.auth.StartRegistrationRequestDto

interface IAuthEntryPoint {

    suspend fun startRegistration(request: StartRegistrationRequestDto): StartRegistrationResult

    suspend fun confirmCodeSuspend(request: PhoneCodeConfirmationRequestDto): ConfirmPhoneResult

    fun resend(
        request: ResendConfirmationCodeRequestDto,
        onResult: (result: NetworkResult<ConfirmPhoneResponseDto>) -> Unit
    )

    /**
     * Completion yields an OAuth2AccessToken.
     */
    fun complete(
        request: CompleteRegistrationRequestDto,
        onResult: (result: NetworkResult<OAuth2AccessToken>) -> Unit
    )
}
