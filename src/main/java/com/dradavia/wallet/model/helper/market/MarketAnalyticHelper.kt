/*
 * Builds per-currency market analytics for a time interval and caches them in a local database
 * table keyed by that interval. The remote path runs on a worker thread and works in order. It
 * reads every stored currency and fetches exchange rates against the default fiat. It then merges
 * in price-change percentages for the interval. Last, it requests one market chart per currency in
 * sequence and collects the UI rows into a TimeIntervalAnalyticScope. A failed network step or an
 * empty merge ends the chain with null, and local reads and writes go through execute, which takes
 * a background block and a result callback.
 */
package com.dradavia.wallet.model.helper.market

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.AnalyticHelper
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.mergeWithDiffs
import com.dradavia.wallet.model.getCurrencyByName
import com.dradavia.wallet.model.getCurrencyFullNameByShortTitle
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.analytic.AnalyticMarketUi
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.analytic.TimeIntervalAnalyticScope

class MarketAnalyticHelper : IMarketAnalyticHelper {

    /**
     * Created on first use, which happens while building chart rows in getCharts.
     */
    private val analyticHelper by lazy { AnalyticHelper() }

    /**
     * The DAO is looked up from App.localDbInstance on every call rather than held in a field.
     */
    private fun db() = App.localDbInstance.timeIntervalAnalyticDao()

    override fun getFromLocalDb(
        timeInterval: String,
        onResult: (TimeIntervalAnalyticScope?) -> Unit,
    ) {

        // Passes on whatever the DAO returns for this interval, which is null when nothing has
        // been stored yet.
        execute({ db().get(timeInterval) }) { result ->
            onResult(result)
        }
    }

    override fun getFromRemoteDb(
        timeInterval: String,
        onResult: (TimeIntervalAnalyticScope?) -> Unit,
    ) {
        inWorkerThread {
            val fiat = FiatCurrencyManager.getDefaultFiatCurrency()

            // A one-element list, because getDiffs later takes its first element as the single
            // price target.
            val fiatCurrencyTitles = listOf(
                fiat?.title ?: ""
            )

            val currencyFullNames = App.localDbInstance
                .currenciesDao().getAllCurrencies()
                .map { it.fullName }
                .toMutableList()

            CurrencyManager.newInstance()
                .getExchangeRateFromNetwork(
                    currencyFullNames,
                    fiatCurrencyTitles
                ) { result ->

                    when (result) {
                        is NetworkResult.Success -> {

                            // Requests percentage changes for the same currencies, fiat and
                            // period, then merges them into the fetched rates.
                            getDiffs(
                                source = result.data,
                                currencyNames = currencyFullNames,
                                fiatTitles = fiatCurrencyTitles.first(),
                                timeInterval = timeInterval
                            ) {
                                // This guard is required because getCharts calls iterator.next()
                                // without checking, so an empty list would throw there.
                                if (it.isNullOrEmpty()) {
                                    onResult(null)
                                    return@getDiffs
                                }
                                getCharts(
                                    timeInterval,
                                    it,
                                    fiat?.title ?: "",
                                    onResult
                                )
                            }

                        }
                        else -> {
                            // Any non-Success rate result ends the whole request with null.
                            onResult(null)
                        }
                    }
                }
        }
    }


    private fun backgroundSyncJob() {

        // Refreshes only the default interval, and stores a result only when it is non-null, so a
        // failed sync leaves the cached scope untouched.
        getFromRemoteDb(TimeInterval.defaultTimeInterval.interval) { analyticScope ->
            if (analyticScope == null) return@getFromRemoteDb

            putToLocalDb(analyticScope)

        }
    }

    /**
     * Reports true when no scope is cached for the given interval.
     */
    override fun isLocalBdIsClear(
        timeInterval: String,
        isClear: (Boolean) -> Unit,
    ) {

        execute({
            db().get(timeInterval) == null
        }) { result ->
            isClear(result)
        }
    }

    override fun backgroundSync() {
        // getFromRemoteDb starts its own worker thread as well, so the network work runs one
        // thread further down.
        inWorkerThread { backgroundSyncJob() }
    }

    override fun putToLocalDb(scope: TimeIntervalAnalyticScope, onResult: (() -> Unit)?) {

        execute({
            db().insert(scope)
        }) {
            // The callback is optional and runs after the insert completes.
            onResult?.invoke()
        }
    }

    /**
     * analytic helper
     */

    private fun getDiffs(
        source: List<ExchangeRateEntity>,
        currencyNames: List<String>,
        fiatTitles: String,
        timeInterval: String,
        onResult: (List<ExchangeRateEntity>?) -> Unit,
    ) {
        // Period.valueOf needs timeInterval to match an enum constant name exactly, and throws
        // IllegalArgumentException otherwise.
        CurrencyManager.newInstance()
            .getCurrencyPricePercentage(
                currencyNames = currencyNames,
                target = fiatTitles, periods = listOf(Period.valueOf(timeInterval))
            ) {

                when (it) {
                    is NetworkResult.Success -> {
                        onResult(source.mergeWithDiffs(sourceDiffs = it.data))
                    }
                    else -> {
                        onResult(null)
                    }
                }

            }
    }

    private fun getCharts(
        timeInterval: String,
        list: List<ExchangeRateEntity>,
        fiatCurrencyTitle: String,
        onResult: (TimeIntervalAnalyticScope?) -> Unit,
    ) {
        // Rows are appended by successive callbacks, so their order follows the input list.
        val analyticsList = mutableListOf<AnalyticMarketUi>()

        val helper = this

        // One iterator is shared by every recursive run call and moves the chain forward through
        // the list.
        val iterator = list.iterator()

        // Charts are requested one after another; the next request starts once the previous one succeeded
        fun run(entity: ExchangeRateEntity) {
            val coingeckoId = entity.currencyFullName

            CurrencyManager.newInstance()
                .getMarketChartFromNetwork(
                    coingeckoId,
                    fiatCurrencyTitle,
                    Period.valueOf(timeInterval)
                ) { result ->

                    when (result) {
                        is NetworkResult.Success -> {

                            val shortTitle = entity.currencyFullName.getCurrencyByName().getCurrencyFullNameByShortTitle()
                            val fullName = result.data?.coingeckoId.orEmpty().getCurrencyByName()
                            val price = entity.rate
                            val percent = helper.analyticHelper
                                .getDifferentPercentAmount(entity.diff.toBigDecimalOrNull())

                            val coordinates = result.data?.coordinates

                            val isGrow = helper.analyticHelper
                                .isIncrease(entity.diff.toBigDecimalOrNull())
                            // The label colour and isPositiveChart both come from the same
                            // isIncrease check on the diff.
                            val percentColor = if (isGrow) R.color.ufo_green else R.color.deep_carmine_pink

                            analyticsList.add(
                                AnalyticMarketUi(
                                    titleCurrency = shortTitle,
                                    shortNameCurrency = fullName,
                                    rate = price,
                                    diff = percent,
                                    chartData = coordinates,
                                    colorDiffLabel = percentColor,
                                    isPositiveChart = isGrow
                                )
                            )

                            // For three entities, the first success adds row 1 and calls run on
                            // the second. After the third succeeds, hasNext is false, so a scope
                            // with three rows is emitted.
                            if (iterator.hasNext()) {
                                run(iterator.next())
                            } else {
                                onResult(TimeIntervalAnalyticScope(timeInterval, analyticsList))
                            }
                        }
                        else -> {
                            // A single failed chart drops the rows collected so far, and the
                            // remaining currencies are never requested.
                            onResult(null)
                        }
                    }
                }
        }

        // Starts the chain with the first entity; the list is non-empty because getFromRemoteDb
        // returns early on empty diffs.
        run(iterator.next())
    }
}
