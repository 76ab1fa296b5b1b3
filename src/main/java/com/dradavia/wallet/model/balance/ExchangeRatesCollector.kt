/*
 * On each emitted pair of fiat currency and exchange rates, recalculates the stored balances and
 * then the wallets.
 */
package com.dradavia.wallet.model.balance

import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.FiatCurrency
import kotlinx.coroutines.flow.FlowCollector

class ExchangeRatesCollector: FlowCollector<Pair<FiatCurrency?, List<ExchangeRateEntity>>> {

    override suspend fun emit(value: Pair<FiatCurrency?, List<ExchangeRateEntity>>) {
        val (currency, exchangeRates) = value
        // A null currency is passed on as an empty title.
        val title = currency?.title ?: ""
        BalanceHandler.recalculateBalances(title, exchangeRates)
        // Runs only after recalculateBalances returns.
        BalanceHandler.recalculateWallets(title, exchangeRates)
    }
}
