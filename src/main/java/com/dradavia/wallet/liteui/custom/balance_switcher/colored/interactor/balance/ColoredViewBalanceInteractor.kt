/*
 * Declares a suspending lookup that delivers a ColoredBalanceViewBundle for a currency and period
 * through a callback instead of a return value.
 */
package com.dradavia.wallet.liteui.custom.balance_switcher.colored.interactor.balance

import com.dradavia.wallet.liteui.custom.balance_switcher.colored.ColoredBalanceViewBundle
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.crypto.CryptoCurrency

interface ColoredViewBalanceInteractor {

    suspend fun getState(
        currency: CryptoCurrency,
        period: Period,
        result: (ColoredBalanceViewBundle) -> Unit
    )
}
