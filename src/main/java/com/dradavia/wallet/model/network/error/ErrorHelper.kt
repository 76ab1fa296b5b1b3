/*
 * Helpers for NetworkResult that log failures, map a success value while passing failures through,
 * and classify error codes.
 */
package com.dradavia.wallet.model.network.error

import android.util.Log

fun <T> logNetworkResultIfError(networkResult: NetworkResult<T>) {
    if (networkResult is NetworkResult.Failure) {
        Log.e("LOG_TAG", "Error occurred: ${networkResult.data.message}")
    }
}

/**
 * JvmName keeps this extension apart on the JVM from the top-level function with the same
 * parameter list.
 */
@JvmName("logNetworkResultIfErrorOf")
fun <T> NetworkResult<T>.logNetworkResultIfError() = logNetworkResultIfError(this)

/**
 * Success runs transformation on its data and Failure keeps its error. Any other subtype becomes a
 * Failure holding UnknownError, so callers only get Success or Failure back.
 */
infix fun <T, R> NetworkResult<out T>.transformOnSuccess(transformation: (T) -> R): NetworkResult<R> {
    return when (this) {
        is NetworkResult.Success -> NetworkResult.Success(transformation(this.data))
        is NetworkResult.Failure -> NetworkResult.Failure(this.data)
        else -> NetworkResult.Failure(UnknownError())
    }
}

/**
 * Only an error code equal to CurrencyBlocked's code maps to CurrencyBlocked; any other value
 * falls to Default.
 */
fun NetworkError.typeError(): ErrorType {
    return (this.error).let {
        when (it) {
            ErrorType.CurrencyBlocked.error -> ErrorType.CurrencyBlocked
            else -> ErrorType.Default
        }
    }
}

@JvmName("transformOnSuccessOf")
fun <T, R> transformOnSuccess(result: NetworkResult<T>, transformation: (T) -> R) = result.transformOnSuccess(transformation)
