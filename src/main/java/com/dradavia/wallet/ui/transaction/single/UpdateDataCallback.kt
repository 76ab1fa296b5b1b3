/*
 * A single shared handler that ignores every network result, whether it is a success or a failure.
 */
package com.dradavia.wallet.ui.transaction.single

import com.dradavia.wallet.model.network.error.NetworkResult

object UpdateDataCallback : (NetworkResult<*>) -> Unit {
    override fun invoke(result: NetworkResult<*>) {
        // do nothing
    }

}
