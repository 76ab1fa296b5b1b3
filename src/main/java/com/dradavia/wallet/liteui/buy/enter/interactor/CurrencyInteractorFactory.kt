/*
 * Singleton factory function that builds a new CurrencyInteractor on every invocation and never
 * reuses one.
 */
package com.dradavia.wallet.liteui.buy.enter.interactor

import com.dradavia.wallet.liteui.wallet.interactor.CurrencyInteractor

object CurrencyInteractorFactory : () -> CurrencyInteractor {
    override fun invoke(): CurrencyInteractor = CurrencyInteractor()
}
