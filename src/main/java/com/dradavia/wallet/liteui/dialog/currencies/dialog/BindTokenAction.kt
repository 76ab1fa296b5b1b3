/*
 * Binds the token through the view model's interactor, passing a TokenWalletUpdateAction that
 * relaunches the token update.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import com.dradavia.wallet.model.util.token.Token

class BindTokenAction(
    val vm: CurrenciesBottomSheetVm,
    val token: Token
) {
    suspend fun run() {
        vm.bindTokenInteractor.bindToken(token, TokenWalletUpdateAction(vm))
    }
}
