/*
 * Supplies chart points for analytics dialogs. onConditionsChanged sends each request to a balance
 * path or a market path, depending on the chart type. Both paths ask a network source first and
 * read the local database only when the remote attempt returns Error. A successful remote result
 * is written to the database before it is returned. Balance data comes from the analytic backend
 * and is stored through analyticDao. Market data comes from CoinGecko and is stored as JSON
 * through currenciesDao.
 */
package com.dradavia.wallet.liteui.dialog.analytic.wallet.chart

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.toMap
import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.CurrencyChartDbEntity
import com.dradavia.wallet.model.util.toStringTitle
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.cancellation.CancellationException

@Suppress("BlockingMethodInNonBlockingContext")
class ChartManagerImpl : ChartManager {
    /**
     * Only an Error from the remote call triggers the database fallback; a remote Success is
     * returned unchanged.
     */
    private suspend fun getChartBalance(conditions: ConditionsSource): ChartConditionResult {
        val result = getChartBalanceFromRemote(conditions)

        return if (result is ChartConditionResult.Error)
            getChartBalanceFromLocal(conditions)
        else result
    }

    private suspend fun getChartBalanceFromLocal(conditions: ConditionsSource): ChartConditionResult {
        // From DB
        val period = conditions.interval.period.toStringTitle()
        // Coins are looked up by code to get their fullName, and tokens by code and platform to
        // get their coinGeckoId; if no row is found, the raw code is used as the key.
        val currency = when {
            !conditions.currency.isToken -> {
                App.localDbInstance.currenciesDao().getCurrencyByTitle(conditions.currency.code)?.fullName
                    ?: conditions.currency.code
            }

            else -> {
                App.localDbInstance.tokensDao()
                    .getTokenByTitle(conditions.currency.code, conditions.currency.platform)?.coinGeckoId
                    ?: conditions.currency.code
            }
        }
        // A null platform becomes an empty string, the same value the remote path stamps on stored
        // responses.
        val balances = App.localDbInstance.analyticDao().get(period, conditions.currency.platform?.name ?: "", currency, conditions.currency.isToken)
        val pointsJson = balances?.points

        return when {
            // Missing or empty stored points produce Error, which getChartBalance then returns as
            // the final result.
            pointsJson == null || pointsJson.isEmpty() -> ChartConditionResult.Error
            else -> ChartConditionResult.Success(result = ConditionResultData(pointsJson.toMap()))
        }
    }

    @Suppress("SimplifiableCallChain")
    private suspend fun getChartBalanceFromRemote(conditions: ConditionsSource): ChartConditionResult {
        // From backend API
        val currency = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""
        return try {
            val response = ClientInstance.analyticRetrofitInstance.getBalanceAnalyticSuspend(
                period = conditions.interval.period.toStringTitle(),
                platform = conditions.currency.platform,
                currency = conditions.currency.coingeckoId,
                systemFiatCurrency = currency,
                aggregatePlatform = null
            )
            val points = response?.points

            when {
                // A null response, null points or an empty point list all count as failure, so the
                // caller falls back to the database.
                response == null || points == null || points.isEmpty() -> ChartConditionResult.Error

                else -> {
                    // The response's platform and currency fields are overwritten with the request
                    // values before storing, so the saved row carries the request's identifiers.
                    response.platform = conditions.currency.platform?.name ?: ""
                    response.currency = conditions.currency.coingeckoId

                    // To DB
                    App.localDbInstance.analyticDao().putOrUpdate(response)

                    ChartConditionResult.Success(result = ConditionResultData(points.toMap()))
                }

            }
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so this earlier catch is needed to let
            // coroutine cancellation propagate instead of being turned into Error.
            throw e
        } catch (e: Exception) {
            ChartConditionResult.Error
        }
    }

    private suspend fun getChartMarket(conditions: ConditionsSource): ChartConditionResult {
        val result = getChartMarketFromRemote(conditions)

        return if (result is ChartConditionResult.Error)
            getChartMarketFromLocal(conditions)
        else result
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun getChartMarketFromLocal(conditions: ConditionsSource): ChartConditionResult {
        // From DB
        val currency = when {
            !conditions.currency.isToken -> {
                App.localDbInstance.currenciesDao()
                    .getCurrencyByTitle(conditions.currency.code)?.fullName
                    ?: conditions.currency.code
            }

            else -> {
                // A token with no platform defaults to ERC20 here, whereas the balance path passes
                // a null platform to the lookup.
                App.localDbInstance.tokensDao()
                    .getTokenByTitle(
                        conditions.currency.code,
                        conditions.currency.platform ?: TokenPlatform.ERC20
                    )?.coinGeckoId
                    ?: conditions.currency.code
            }
        }
        // The period's hour count and the currency key together select the stored chart row.
        val hours = conditions.interval.period.hours

        val balances = App.localDbInstance.currenciesDao()
            .getCurrencyChartDbEntity(currency, hours)

        val pointsJson = balances?.values
        // Gson returns null for null JSON, so a missing row ends up as Error below.
        val points = jsonConverter().fromJson<Map<Double, Double>>(
            pointsJson,
            object : TypeToken<Map<Double, Double>>() {}.type
        )

        return when {
            points == null || points.isEmpty() -> ChartConditionResult.Error
            else -> ChartConditionResult.Success(result = ConditionResultData(points))
        }
    }

    private suspend fun getChartMarketFromRemote(conditions: ConditionsSource): ChartConditionResult {
        // From CoinGecko API
        val currencyId = when {
            !conditions.currency.isToken -> {
                App.localDbInstance.currenciesDao()
                    .getCurrencyByTitle(conditions.currency.code)?.fullName
                    ?: conditions.currency.code
            }

            else -> {
                App.localDbInstance.tokensDao()
                    .getTokenByTitle(
                        conditions.currency.code,
                        conditions.currency.platform ?: TokenPlatform.ERC20
                    )?.coinGeckoId
                    ?: conditions.currency.code
            }
        }
        // The default fiat title is lowercased for the CoinGecko request; if there is no default
        // fiat currency, an empty string is sent.
        val currency = FiatCurrencyManager.getDefaultFiatCurrency()?.title?.lowercase() ?: ""
        return try {
            val response = ClientInstance.coinGeckoRetrofitInstance.getMarketChartSuspend(
                currencyId,
                currency,
                conditions.interval.period.days
            )

            val result = mutableMapOf<Double, Double>()
            // Each price entry is read as a pair of timestamp at index 0 and price at index 1; a
            // repeated timestamp keeps the last price.
            response?.prices?.let {
                it.forEach { item ->
                    result[item[0]] = item[1]
                }
            }
            // Points are ordered by ascending timestamp, so first and last are the earliest and
            // latest prices.
            val sortedResult = result.toSortedMap(compareBy { it })
            // This is the last price as a percentage of the first: a first price of 200 and a last
            // price of 250 give 125.0. With no prices, last() throws, which the catch below turns
            // into Error.
            val percentageChange = ((sortedResult.values.last() * 100) / sortedResult.values.first())

            val hours = conditions.interval.period.hours
            val json = jsonConverter().toJson(sortedResult)
            val chartDto = CurrencyChartDbEntity(
                currencyId,
                currency,
                hours,
                percentageChange.toString(),
                json,
                System.currentTimeMillis()
            )
            // The chart is stored with the period's hours and the current time before the result
            // is returned.
            App.localDbInstance.currenciesDao().addCurrencyChartDbEntity(chartDto)

            ChartConditionResult.Success(result = ConditionResultData(sortedResult))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ChartConditionResult.Error
        }
    }

    /**
     * The when covers both chart types and returns whichever result that path produced.
     */
    override suspend fun onConditionsChanged(conditions: ConditionsSource) =
        when (conditions.type) {
            ConditionsSourceContract.ChartType.Balance -> getChartBalance(conditions)
            ConditionsSourceContract.ChartType.Market -> getChartMarket(conditions)
        }
}
