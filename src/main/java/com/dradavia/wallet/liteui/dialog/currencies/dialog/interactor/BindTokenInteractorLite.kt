/*
 * Binds a token on its platform through TokenManager and records an analytics event for success or
 * failure. On success it moves to a worker thread, raises the stored active-token count for that
 * platform, and then calls onComplete. onComplete runs on both paths.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog.interactor

import com.dradavia.wallet.App
import com.dradavia.wallet.model.analyticstrack.DashboardEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform

class BindTokenInteractorLite : IBindTokenInteractorLite {

    private suspend fun incrementCountOfWalletsForToken(platform: TokenPlatform) {
        val dao = App.localDbInstance.tokensDao()
        // If the DAO has no tokens record for this platform, no count is changed and nothing is
        // saved.
        dao.getTokens(platform)?.also {
            it.activeTokensCount++
            dao.saveTokens(it)
        }
    }

    override suspend fun bindToken(token: Token, onComplete: () -> Unit) {
        TokenManager.bindToken(token.platform, token.contract) { result ->

            when (result) {
                is NetworkResult.Success -> {

                    trackAnalyticsEvent(DashboardEvents.NEW_TOKEN_ADDED.value)

                    inWorkerThread {
                        incrementCountOfWalletsForToken(token.platform)

                        // On success, onComplete is called only after the count has been saved.
                        onComplete.invoke()
                    }
                }
                else -> {
                    trackAnalyticsEvent(DashboardEvents.NEW_TOKEN_ADDING_ERROR.value)
                    // The failure path skips the worker-thread switch and calls onComplete
                    // straight from the callback.
                    onComplete.invoke()
                }
            }
        }
    }


}
