package com.dradavia.wallet.model.network.error

sealed class NetworkResult<out T> {

    data class Success<T>(val data: T) : NetworkResult<T>()
    /**
     * Failure carries only the error. T is kept so it fits any NetworkResult<T>.
     */
    data class Failure<T>(val data: NetworkError) : NetworkResult<T>()
}
