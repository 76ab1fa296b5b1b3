/*
 * Loads balance analytics for charts, checking the cache first: a cached entry is shown at once
 * and then compared with a fresh copy from the server, while a cache miss goes straight to the
 * network. The three public retrieve…Chart methods differ only in which of platform, currency and
 * aggregate platform they fix before calling the shared retrieveChart. Results reach callers
 * through onResult, which can fire more than once per request. onComplete receives false after a
 * failed fetch and true once the cache step has finished.
 */
package com.dradavia.wallet.model.network.analytic

import android.util.Log
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.toStringTitle
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import com.dradavia.wallet.model.util.token.TokenPlatform

object ChartRetriever {
    /**
     * Each access returns the AnalyticCache object, so all requests share the same cache.
     */
    private val analyticsCache: AnalyticCache
        get() = AnalyticCache

    /**
     * Refreshes an entry that has already been shown from the cache. On a failed fetch only
     * onComplete(false) runs, so the caller keeps the cached data. Otherwise the cache compares
     * the web copy with its own, and onResult fires again only when a difference is reported.
     */
    private fun fetchAnalyticFromRemote(
        analyticPeriod: String,
        platform: TokenPlatform?,
        currency: String,
        aggregatePlatform: TokenPlatform?,
        onComplete: ((Boolean) -> Unit)?,
        onResult: (AnalyticsBalanceDto?, Boolean) -> Unit,
    ) {
        retrieveAnalyticFromWeb(
            period = analyticPeriod,
            platform = platform,
            currency = currency,
            aggregatePlatform = aggregatePlatform,
        ) { analytic ->
            if (analytic == null) {
                Log.d("LOG_TAG", "Network error")
                onComplete?.invoke(false)
            } else {
                analyticsCache.isAnalyticHasDifferences(
                    period = analytic.period,
                    platform = platform,
                    currency = currency,
                    aggregatePlatform = aggregatePlatform,
                    analyticFromWeb = analytic
                ) { isDifferent ->
                    if (isDifferent) {
                        // The web copy is stored under the period it carries, but it is shown only
                        // if that period equals the requested title. A response with another
                        // period updates the cache without changing the chart.
                        if (analyticPeriod == analytic.period) onResult(analytic, false)
                        analyticsCache.putAnalytic(analytic.period, analytic) {
                            onComplete?.invoke(true)
                        }
                    } else {
                        // Nothing is written or shown when the copies match, but completion is
                        // still reported as successful.
                        onComplete?.invoke(true)
                    }
                }
            }
        }
    }

    /**
     * The period title string is the key for both the cache lookup and the web request.
     */
    private fun retrieveChart(
        period: Period,
        platform: TokenPlatform?,
        currency: String,
        aggregatePlatform: TokenPlatform?,
        onComplete: ((Boolean) -> Unit)?,
        onResult: (AnalyticsBalanceDto?, Boolean) -> Unit,
    ) {
        val analyticPeriod = toStringTitle(period)
        analyticsCache.retrieveAnalytic(
            period = analyticPeriod,
            platform = platform,
            currency = currency,
            aggregatePlatform = aggregatePlatform
        ) { analytic ->
            if (analytic == null) {
                // On a cache miss the caller first gets (null, true), the only place true is
                // passed, before the network request starts.
                onResult(analytic, true)
                retrieveAnalyticFromWeb(
                    period = analyticPeriod,
                    platform = platform,
                    currency = currency,
                    aggregatePlatform = aggregatePlatform,
                ) { startAnalytic ->
                    if (startAnalytic == null) {
                        Log.d("LOG_TAG", "Network error")
                        // Clears the pending state with (null, false) so the caller is not left
                        // waiting after a network failure.
                        onResult(null, false)
                        onComplete?.invoke(false)
                    } else {
                        aggregatePlatform?.let {
                            // For aggregated charts, the currency is replaced with the platform
                            // name even when a currency was passed.
                            startAnalytic.currency = it.name
                        }
                        onResult(startAnalytic, false)
                        // onComplete runs inside the write callback, so true means the entry has
                        // been stored.
                        analyticsCache.putAnalytic(startAnalytic.period, startAnalytic) {
                            onComplete?.invoke(true)
                        }
                    }
                }
            } else {
                // The cached entry is shown immediately, and fetchAnalyticFromRemote may follow it
                // with a newer one.
                onResult(analytic, false)
                fetchAnalyticFromRemote(
                    analyticPeriod = analyticPeriod,
                    platform = platform,
                    currency = currency,
                    aggregatePlatform = aggregatePlatform,
                    onComplete = onComplete,
                    onResult = onResult,
                )
            }
        }
    }

    fun retrieveAnalyticFromWeb(
        period: String,
        platform: TokenPlatform?,
        currency: String,
        aggregatePlatform: TokenPlatform?,
        result: (AnalyticsBalanceDto?) -> Unit
    ) {
        // Each request creates a new entry point and converts its NetworkResult into the DTO, or
        // into null on Failure.
        AnalyticEntryPoint.newInstance().getAnalyticBalance(
            period,
            platform,
            currency,
            aggregatePlatform,
        ) { analyticBalance ->
            if (analyticBalance is NetworkResult.Success) {
                // An empty currency falls back to the aggregate platform name. For example, ("",
                // ETH-like platform) gives that platform's name, and ("", null) stays "". isToken
                // marks results that were requested with an aggregate platform.
                analyticBalance.data.currency = currency.ifEmpty { aggregatePlatform?.name ?: "" }
                analyticBalance.data.isToken = aggregatePlatform != null
                result(analyticBalance.data)
            }
            if (analyticBalance is NetworkResult.Failure) {
                result(null)
            }
        }
    }

    fun retrieveCurrencyChart(
        period: Period,
        platform: TokenPlatform?,
        currency: String,
        onComplete: ((Boolean) -> Unit)?,
        onResult: (AnalyticsBalanceDto?, Boolean) -> Unit,
    ) {
        retrieveChart(
            period = period,
            platform = platform,
            currency = currency,
            aggregatePlatform = null,
            onComplete = onComplete,
            onResult = onResult,
        )
    }

    /**
     * Fixes platform to null and currency to "", so the response is keyed only by the aggregate
     * platform.
     */
    fun retrieveTokensChart(
        period: Period,
        aggregatePlatform: TokenPlatform?,
        onComplete: ((Boolean) -> Unit)?,
        onResult: (AnalyticsBalanceDto?, Boolean) -> Unit,
    ) {
        retrieveChart(
            period = period,
            platform = null,
            currency = "",
            aggregatePlatform = aggregatePlatform,
            onComplete = onComplete,
            onResult = onResult,
        )
    }

    /**
     * With every filter null or empty, this requests the unfiltered total balance series.
     */
    fun retrieveTotalChart(
        period: Period,
        onComplete: ((Boolean) -> Unit)?,
        onResult: (AnalyticsBalanceDto?, Boolean) -> Unit,
    ) {
        retrieveChart(
            period = period,
            platform = null,
            currency = "",
            aggregatePlatform = null,
            onComplete = onComplete,
            onResult = onResult,
        )
    }
}
