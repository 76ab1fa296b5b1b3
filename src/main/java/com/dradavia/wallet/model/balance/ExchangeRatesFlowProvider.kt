/*
 * Supplies, for a given fiat currency, the local database's flow of every exchange rate stored
 * under that currency's title.
 */
package com.dradavia.wallet.model.balance

import com.dradavia.wallet.App
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.FiatCurrency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ExchangeRatesFlowProvider :
    suspend (CoroutineScope, FiatCurrency?) -> Flow<List<ExchangeRateEntity>> {
    /**
     * A null currency queries the rates with an empty title.
     */
    override suspend fun invoke(
        coroutineScope: CoroutineScope,
        fiatCurrency: FiatCurrency?
    ): Flow<List<ExchangeRateEntity>> =
        App.localDbInstance.currenciesDao().getAllExchangeRatesFlow(fiatCurrency?.title ?: "")
}
