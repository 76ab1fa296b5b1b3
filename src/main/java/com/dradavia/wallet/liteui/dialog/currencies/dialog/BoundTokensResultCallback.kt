/*
 * Result handler that ignores what the NetworkResult holds and only runs onResult when it is
 * non-null.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import com.dradavia.wallet.model.network.error.NetworkResult

class BoundTokensResultCallback(
    val onResult: (() -> Unit)?
) : (NetworkResult<*>) -> Unit {

    override fun invoke(result: NetworkResult<*>) {
        if (onResult != null) {
            onResult()
        }
    }

}
