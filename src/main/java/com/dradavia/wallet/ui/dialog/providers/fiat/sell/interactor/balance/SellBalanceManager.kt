/*
 * Contract for one suspending call that lists crypto currencies carrying a balance.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.balance

import com.dradavia.wallet.model.util.crypto.CryptoCurrency

interface SellBalanceManager {
    suspend fun getCurrenciesWithBalances(): List<CryptoCurrency>
}
