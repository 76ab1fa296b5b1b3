/*
 * Supplies market chart data and fiat prices for a currency. Charts come from marketHelper: the
 * local db answers first, then a remote result is stored locally and read back, so the completion
 * can run twice. Prices come from the currencies DAO's exchange rate for a currency id and fiat
 * code, either once or as a Flow.
 */
package com.dradavia.wallet.ui.analytic.market

import com.dradavia.wallet.App
import com.dradavia.wallet.model.db.local.CurrencyDbDao
import com.dradavia.wallet.model.helper.market.IMarketAnalyticHelper
import com.dradavia.wallet.model.helper.market.MarketAnalyticHelper
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.analytic.TimeIntervalAnalyticScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class MarketChartDatasource {

    /**
     * Built on first use, then shared by all later chart requests on this instance.
     */
    private val marketHelper: IMarketAnalyticHelper by lazy {
        MarketAnalyticHelper()
    }

    private fun updateMarketChartFromLocalDb(
        timeInterval: TimeInterval,
        completion: (TimeIntervalAnalyticScope?) -> Unit
    ) {
        marketHelper.getFromLocalDb(timeInterval.interval) { scope ->
            completion(scope)
        }
    }

    private fun updateMarketChartFromRemote(
        timeInterval: TimeInterval,
        completion: (TimeIntervalAnalyticScope?) -> Unit
    ) {
        // A null remote result skips both the store and the reload, so the completion then gets
        // only the local answer.
        marketHelper.getFromRemoteDb(timeInterval.interval) { scope ->
            if (scope != null) {
                marketHelper.putToLocalDb(scope)
                // Re-reads from the local db instead of passing the remote scope on, so both
                // completion calls come from one source.
                updateMarketChartFromLocalDb(timeInterval, completion)
            }
        }
    }

    suspend fun getCurrencyMarketPrice(
        currencyId: String,
        fiatCurrencyCode: String,
        period: Period
    ): MarketPrice? {
        val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()

        val code = fiatCurrencyCode
        val currencyDao: CurrencyDbDao = App.localDbInstance.currenciesDao()
        val exchangeRate = currencyDao.getExchangeRateForCode(currencyId, code)

        // No default fiat symbol returns null even when a rate exists; a missing or unparsable
        // rate still yields a MarketPrice with a null price.
        val fiatCurrencySymbol = fiatCurrency?.symbol ?: return null
        val priceInFiat = exchangeRate?.rate?.toBigDecimalOrNull()

        return MarketPrice(
            price = priceInFiat,
            fiatSymbol = fiatCurrencySymbol,
            period = period
        )
    }

    fun getMarketChart(
        timeInterval: TimeInterval,
        completion: (TimeIntervalAnalyticScope?) -> Unit
    ) {

        // The local read starts first so cached data can reach the completion before the remote
        // refresh calls it again.
        updateMarketChartFromLocalDb(timeInterval, completion)
        updateMarketChartFromRemote(timeInterval, completion)
    }

    fun observeCurrencyMarketPrice(
        currencyId: String,
        fiatCurrencyCode: String,
        period: Period
    ): Flow<MarketPrice> {
        val fiatCurrencyFlow = FiatCurrencyManager.getDefaultFiatCurrencyFlow()
        val currencyDao: CurrencyDbDao = App.localDbInstance.currenciesDao()
        val exchangeRateFlow: Flow<ExchangeRateEntity?> =
            currencyDao.getExchangeRateForCodeFlow(currencyId, fiatCurrencyCode)

        // combine emits again whenever either the rate flow or the default fiat currency flow
        // emits.
        return combine(exchangeRateFlow, fiatCurrencyFlow) { exchangeRate, fiatCurrency ->
            val priceInFiat = exchangeRate?.rate?.toBigDecimalOrNull()
            // Unlike getCurrencyMarketPrice, a missing symbol becomes an empty string, so the
            // value is still emitted.
            val fiatCurrencySymbol = fiatCurrency?.symbol ?: ""

            MarketPrice(
                price = priceInFiat,
                fiatSymbol = fiatCurrencySymbol,
                period = period
            )
        }
    }

}
