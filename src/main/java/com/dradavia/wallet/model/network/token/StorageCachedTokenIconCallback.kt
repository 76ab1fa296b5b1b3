/*
 * Caches a fetched token's icon and token record. The icon is saved through TokenIconManager,
 * keyed by the requesting token's contract. The returned token is inserted into the local tokens
 * table on a worker thread. Failures are only logged.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.logNetworkResultIfError
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenWithIcon

class StorageCachedTokenIconCallback(
    val token: Token
): (NetworkResult<TokenWithIcon?>) -> Unit {

    override fun invoke(result: NetworkResult<TokenWithIcon?>) {
        if (result is NetworkResult.Success) {
            result.data?.icon?.let {
                // The key is the contract of the token given to this callback, not of the token in
                // the result, and this save runs on the calling thread.
                TokenIconManager.newInstance().saveIcon(it, token.contract)
            }

            inWorkerThread {
                // A null result data or token skips the insert.
                result.data?.token?.let {
                    App.localDbInstance.tokensDao().insertToken(it)
                }
            }
        }

        // No caller is notified of either outcome.
        result.logNetworkResultIfError()
    }
}
