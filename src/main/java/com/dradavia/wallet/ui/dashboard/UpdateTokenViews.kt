/*
 * Fetches the selected token entity from the local database, or null.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.App
import com.dradavia.wallet.model.util.TokensEntity

suspend fun updateTokenViews(): TokensEntity? {
    return App.localDbInstance.tokensDao().getSelectedToken()
}
