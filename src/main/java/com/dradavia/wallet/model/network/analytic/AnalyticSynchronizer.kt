/*
 * Fetches balance analytics for a period and saves successful responses into the local analytics
 * table through the DAO. An optional callback then receives the period of each saved row.
 */
package com.dradavia.wallet.model.network.analytic

import com.dradavia.wallet.App
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.toStringTitle
import com.dradavia.wallet.model.util.token.TokenPlatform

object AnalyticSynchronizer {

    suspend fun updateAnalytic(
        period: Period,
        platform: TokenPlatform? = null,
        currency: String? = null,
        aggregatePlatform: TokenPlatform? = null,
        onResult: ((String) -> (Unit))? = null
    ) {
        // When there is no default fiat currency, the function returns before any request is made,
        // and onResult is never called.
        val fiat = FiatCurrencyManager.getDefaultFiatCurrency()
        ClientInstance.analyticRetrofitInstance.getBalanceAnalytic(
            period = period.toStringTitle(),
            platform = platform,
            currency = currency,
            systemFiatCurrency = fiat?.title ?: return,
            aggregatePlatform = aggregatePlatform
        ).enqueue { result ->
            if (result is NetworkResult.Success) {
                // Failed results are dropped without calling onResult. Before a successful row is
                // saved, platform becomes the platform name or an empty string. Currency becomes
                // getCurrencyCoinGeckoID of the currency argument, else the aggregate platform's
                // name, else an empty string.
                inWorkerThread {
                    result.data.platform = platform?.name ?: ""
                    result.data.currency = currency?.getCurrencyCoinGeckoID() ?: aggregatePlatform?.name ?: ""
                    App.localDbInstance.analyticDao().putOrUpdate(result.data)
                    onResult?.invoke(result.data.period)
                }
            }
        }
    }
}
