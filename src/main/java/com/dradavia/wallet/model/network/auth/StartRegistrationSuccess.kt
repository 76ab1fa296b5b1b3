/*
 * Start-registration outcome that carries a non-null confirmation response.
 */
package com.dradavia.wallet.model.network.auth

import com.dradavia.wallet.model.util.web.auth.ConfirmPhoneResponseDto

data class StartRegistrationSuccess(val response: ConfirmPhoneResponseDto) : StartRegistrationResult()
