/*
 * Singleton factory function that returns a new CreateWalletInteractorLite each time it is
 * invoked.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import com.dradavia.wallet.liteui.dialog.currencies.dialog.interactor.CreateWalletInteractorLite

object CreateWalletInteractorProvider : () -> CreateWalletInteractorLite {
    override fun invoke(): CreateWalletInteractorLite = CreateWalletInteractorLite()
}
