/*
 * Refreshes gas tanks, then bound tokens, from remote, and calls onResult when the token update
 * reports back.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import com.dradavia.wallet.model.network.token.TokenManager

suspend fun updateBoundTokensFromRemoteIfNeed(onResult: () -> Unit) {
	TokenManager.updateAllGasTanksFromRemote()
	TokenManager.updateAllBoundTokensFromRemote { onResult() }
}
