/*
 * Sealed outcome of a phone-code confirmation, so callers branch on success, field errors, an
 * authorization error or a plain message.
 */
package com.dradavia.wallet.model.network.auth

import com.dradavia.wallet.model.network.error.ErrorDto
import com.dradavia.wallet.model.network.error.FieldsErrorDto
import com.dradavia.wallet.model.util.web.auth.ConfirmPhoneResponseDto

sealed class ConfirmPhoneResult {
	/**
	 * The response is nullable, so a success may carry no body.
	 */
	data class Success(val response: ConfirmPhoneResponseDto?): ConfirmPhoneResult()
	data class BadRequest(val fieldsErrorDto: FieldsErrorDto?) : ConfirmPhoneResult()
	data class UnauthorizedError(val errorDto: ErrorDto?) : ConfirmPhoneResult()
	data class Error(val errorMessage: String?): ConfirmPhoneResult()
}
