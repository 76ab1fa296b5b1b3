/*
 * Creates a new BuyCurrencyInteractor on every invoke, so it can serve as a no-argument factory.
 */
package com.dradavia.wallet.liteui.dialog.buy

import com.dradavia.wallet.liteui.dialog.buy.interactor.BuyCurrencyInteractor

object BuyCurrencyInteractorInitializer : () -> BuyCurrencyInteractor {
    override fun invoke(): BuyCurrencyInteractor  =  BuyCurrencyInteractor( )
}
