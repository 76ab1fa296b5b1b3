/*
 * Refreshes all gas tanks from the remote side first, then the bound tokens, wrapping the optional
 * completion callback in a BoundTokensUpdateHandler.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import com.dradavia.wallet.model.network.token.TokenManager

class BoundTokensRemoteUpdater(
    private val onComplete: (() -> Unit)?
) {
    suspend fun run() {
        TokenManager.updateAllGasTanksFromRemote()
        TokenManager.updateAllBoundTokensFromRemote(BoundTokensUpdateHandler(onComplete))
    }
}
