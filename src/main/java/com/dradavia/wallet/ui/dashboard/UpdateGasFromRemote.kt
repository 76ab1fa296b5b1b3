/*
 * Refreshes the gas tank for the selected token's platform only when that platform's stored entry
 * is selected; otherwise the callback receives an empty success.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.App
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.token.TokenManager

suspend fun updateGasFromRemote(
    callback: ((result: NetworkResult<*>) -> Unit)?
) {
    // Returns without invoking the callback when nothing is selected or no entry exists.
    val selectedToken = App.localDbInstance.tokensDao().getSelectedToken()?.platform ?: return
    val platformObj = App.localDbInstance.tokensDao().getTokens(selectedToken) ?: return
    if (platformObj.isSelect) {
        TokenManager.updateGasTankFromRemote(
            selectedToken,
            GasFromRemoteCallback(callback)
        )
    } else {
        callback?.invoke(NetworkResult.Success(null))
    }
}
