/*
 * Passes the default fiat currency flow through runOnEveryChange with the rate provider, then
 * collects the result with the recalculating collector.
 */
package com.dradavia.wallet.model.balance

import com.dradavia.wallet.model.helper.runOnEveryChange
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import kotlinx.coroutines.CoroutineScope

class ExchangeRatesObserver {

    suspend operator fun invoke(coroutineScope: CoroutineScope) = FiatCurrencyManager.defaultFiatCurrencyFlow.runOnEveryChange(
        coroutineScope, ExchangeRatesFlowProvider()).collect(ExchangeRatesCollector())
}
