package com.dradavia.wallet.model.network.error

sealed class NetworkResult<out T> {

    data class Success<T>(val data: T) : NetworkResult<T>()
    /**
     * Failure carries only the error; as a NetworkResult<Nothing> it fits any NetworkResult<T>.
     */
    data class Failure(val data: NetworkError) : NetworkResult<Nothing>() {
        val error get() = data
    }
}
