/*
 * Singleton factory function that returns a new BindTokenInteractorLite on each invocation rather
 * than a shared instance.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import com.dradavia.wallet.liteui.dialog.currencies.dialog.interactor.BindTokenInteractorLite

object BindTokenInteractorProvider : () -> BindTokenInteractorLite {
    override fun invoke(): BindTokenInteractorLite = BindTokenInteractorLite()
}
