/*
 * Supplies a new BuyCurrencyEnterAmountInteractor on every call, so it can be passed wherever a
 * no-argument factory function is expected.
 */
package com.dradavia.wallet.liteui.buy.enter

import com.dradavia.wallet.liteui.buy.enter.interactor.BuyCurrencyEnterAmountInteractor

object EnterAmountInteractorProvider : () -> BuyCurrencyEnterAmountInteractor {

    override operator fun invoke(): BuyCurrencyEnterAmountInteractor =
        BuyCurrencyEnterAmountInteractor()
}
