/*
 * A result that is either Ok with a value or Err with an error.
 */
package com.dradavia.wallet.model

sealed class ModelResult<out T, out E> {
    data class Ok<out T>(val value: T) : ModelResult<T, Nothing>()
    data class Err<out E>(val value: E) : ModelResult<Nothing, E>()
}
