package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.transformOnSuccess

/**
 * Widens the success type to Any? so that null can be delivered as the success value.
 */
class UnbindTokenResultHandler(private val onResult: (NetworkResult<Any?>) -> Unit) :
    (NetworkResult<Any>) -> Unit {

    override fun invoke(result: NetworkResult<Any>) {
        // The success payload is dropped; only the outcome is passed on
        onResult(result.transformOnSuccess {
            null
        })
    }

}
