/*
 * Holds an outcome as either Ok with data or Err with an error; both payloads are nullable.
 */
package com.dradavia.wallet.model.util

sealed class Result<out R, out E> {
    data class Ok<out R>(val data: R?) : Result<R, Nothing>()
    data class Err<out E>(val err: E?) : Result<Nothing, E>()
}
