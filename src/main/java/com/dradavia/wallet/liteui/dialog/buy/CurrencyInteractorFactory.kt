/*
 * Builds a new CurrencyInteractor on every invoke, acting as a no-argument factory function.
 */
package com.dradavia.wallet.liteui.dialog.buy

import com.dradavia.wallet.liteui.wallet.interactor.CurrencyInteractor

object CurrencyInteractorFactory : () -> CurrencyInteractor {
    override fun invoke(): CurrencyInteractor = CurrencyInteractor()
}
