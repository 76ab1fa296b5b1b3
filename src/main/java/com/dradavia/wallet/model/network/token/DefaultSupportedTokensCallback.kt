/*
 * Handles a fetched token page. A success goes on a worker thread to
 * UpdateDefaultSupportedTokensTask, which also receives onResult. A failure goes straight to
 * onResult.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.tokens.TokenPageDto

class DefaultSupportedTokensCallback(private val onResult: (NetworkResult<*>) -> Unit) : Function1<NetworkResult<TokenPageDto>, Unit> {

    override fun invoke(result: NetworkResult<TokenPageDto>) {
        if (result is NetworkResult.Success)
            inWorkerThread {
                UpdateDefaultSupportedTokensTask(result, onResult).execute()
            }

        if (result is NetworkResult.Failure)
            // The failure is rebuilt around the same error data so it fits the untyped onResult
            // signature.
            onResult(NetworkResult.Failure(result.data))
    }
}
