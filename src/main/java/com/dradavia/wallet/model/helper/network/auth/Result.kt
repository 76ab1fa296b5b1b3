/*
 * Outcome of a network call: a success whose payload may be null, or one of three failure kinds
 * carrying a parsed DTO or a message.
 */
package com.dradavia.wallet.model.helper.network.auth

import com.dradavia.wallet.model.network.error.ErrorDto
import com.dradavia.wallet.model.network.error.FieldsErrorDto

sealed class Result<out T> {
    data class Success<out T>(val data: T?) : Result<T>()
    data class FieldsError(val value: FieldsErrorDto?) : Result<Nothing>()
    data class Error(val value: ErrorDto?) : Result<Nothing>()
    data class NetworkError(val message: String?) : Result<Nothing>()
}
