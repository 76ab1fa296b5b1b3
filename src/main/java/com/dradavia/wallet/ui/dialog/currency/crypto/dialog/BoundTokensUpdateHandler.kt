/*
 * Adapts an optional no-argument callback into a result listener. It fires the callback for any
 * NetworkResult, success or not, and does nothing when the callback is null.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import com.dradavia.wallet.model.network.error.NetworkResult

class BoundTokensUpdateHandler(
    private val onComplete: (() -> Unit)?
) : (NetworkResult<*>) -> Unit {
    override fun invoke(result: NetworkResult<*>) {
        onComplete?.invoke()
    }
}
