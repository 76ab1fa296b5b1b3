/*
 * Requests balance and per-category analytics from two Retrofit clients, tagging each request with
 * the title of the default fiat currency from FiatCurrencyManager. Responses go straight to the
 * caller's onResult through enqueue, and callers get one shared instance through newInstance.
 */
package com.dradavia.wallet.model.network.analytic

import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.analytic.AnalyticsByCategoryTotalDto

class AnalyticEntryPoint : IAnalyticEntryPoint {

    override fun getAnalyticBalance(
        period: String,
        platform: TokenPlatform?,
        currency: String,
        aggregatePlatform: TokenPlatform?,
        onResult: (NetworkResult<AnalyticsBalanceDto>) -> Unit,
    ) {
        // An empty currency is sent as no currency
        val tmpCurrency = if (currency.isEmpty()){ null }else{ currency }

        // The first block looks up the default fiat and yields its title, or an empty string when
        // there is none. The second block receives that title and builds and enqueues the request.
        execute({
            val fiat = FiatCurrencyManager.getDefaultFiatCurrency()
            fiat?.title ?: ""
        }) { fiatTitle ->
            ClientInstance.analyticRetrofitInstance.getBalanceAnalytic(
                period = period,
                platform = platform,
                currency = tmpCurrency,
                systemFiatCurrency = fiatTitle ?: return@execute,
                aggregatePlatform = aggregatePlatform
            ).enqueue(onResult)
        }
    }

    override fun getAnalyticByCategory(period: String, onResult: (NetworkResult<AnalyticsByCategoryTotalDto>) -> Unit) {
        // Unlike the balance call, a missing default fiat is not replaced with an empty string
        // here, so a null title is sent as fiatCurrency.
        inWorkerThread {
            val fiat = FiatCurrencyManager.getDefaultFiatCurrency()
            ClientInstance.analyticCategoryRetrofitInstance.getAnalyticByCategory(
                period = period,
                fiatCurrency = fiat?.title
            ).enqueue(onResult)
        }
    }

    companion object {
        private var instance: IAnalyticEntryPoint? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun newInstance(): IAnalyticEntryPoint {
            if (instance == null)
                instance = AnalyticEntryPoint()
            return instance!!
        }
    }
}
