/*
 * Asks the token manager to bind the token's platform and contract, then handles the network
 * result on the main thread. On success it reports true, increments the token's wallet count on a
 * worker thread, and reloads the currency list from the database before refreshing the UI. On
 * failure it reports false and posts an error dialog bundle for the token.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.ui.dialog.result.failure.CreateWalletErrorDialog

suspend fun DashboardVm.bindToken(token: Token, onResult: ((isSuccess: Boolean) -> Unit)?) {
    TokenManager.bindToken(token.platform, token.contract) { networkResult ->
        inMainThread {
            if (networkResult is NetworkResult.Success) {
                onResult?.invoke(true)
                this@bindToken.inWorkerThread {
                    incrementCountOfWalletsForToken()
                }
                updateCurrencyListFromDb(true) {
                    refreshUi()
                }
            }
            if (networkResult is NetworkResult.Failure) {
                onResult?.invoke(false)
                showCreateWalletErrorLiveData.value = CreateWalletErrorDialog.getCreateWalletErrorBundle(token)
            }
            // These two updates run whatever the result, so the token dialog is refreshed and the
            // create-wallet progress bar is hidden even when onResult is null.
            updateTokenInDialogLiveData.value = true
            manageProgressBarForCreateWalletLiveData.value = false
        }
    }
}
