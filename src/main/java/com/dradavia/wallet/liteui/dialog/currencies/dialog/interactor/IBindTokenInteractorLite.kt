/*
 * Contract for binding a token, with onComplete called when binding finishes.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog.interactor

import com.dradavia.wallet.model.util.token.Token

interface IBindTokenInteractorLite {
    suspend fun bindToken(token: Token, onComplete: () -> Unit)
}
