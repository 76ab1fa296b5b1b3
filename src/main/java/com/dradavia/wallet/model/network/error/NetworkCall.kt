/*
 * A request that delivers its NetworkResult through callbacks, with variants that skip token
 * refresh or also pass the response headers.
 */
package com.dradavia.wallet.model.network.error

import okhttp3.Headers

interface NetworkCall<T> {

    fun enqueue(onResult: (NetworkResult<T>) -> Unit)

    fun enqueueWithoutTokensAutoRefresh(onResult: (NetworkResult<T>) -> Unit)

    fun enqueueWithHeaders(onResult: (NetworkResult<T>, Headers?) -> Unit)

    fun cancel()
}
