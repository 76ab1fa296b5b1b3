/*
 * The callback type that receives the NetworkResult of a finished request.
 */
package com.dradavia.wallet.model.network.transaction

import com.dradavia.wallet.model.network.error.NetworkResult

typealias NetworkOnResult<T> = (NetworkResult<T>) -> Unit
