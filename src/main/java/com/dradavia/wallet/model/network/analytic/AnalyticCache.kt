/*
 * Caches balance analytics in the local database and compares a freshly fetched result against the
 * cached one. Reads and writes run through execute, whose blockWorker does the DAO call and whose
 * blockUi hands the result to the caller's callback. isAnalyticHasDifferences uses
 * retrieveAnalytic for the lookup, so both must build the same key from period, platform, currency
 * and aggregate platform.
 */
package com.dradavia.wallet.model.network.analytic

import com.dradavia.wallet.App
import com.dradavia.wallet.model.db.local.AnalyticDbDao
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import com.dradavia.wallet.model.util.token.TokenPlatform

object AnalyticCache {

  private fun db(): AnalyticDbDao = App.localDbInstance.analyticDao()

  /**
   * Null point arrays count as empty and null fiat balances as 0.0, compared index by index, so
   * order matters: cache [1.0, null] equals web [1.0, 0.0], but [1.0, 2.0] differs from [2.0,
   * 1.0].
   */
  private fun isBalancesEquals(analyticFromWeb: AnalyticsBalanceDto, analyticFromCache: AnalyticsBalanceDto): Boolean {
    val cacheBalances = analyticFromCache.points ?: arrayOf()
    val webBalances = analyticFromWeb.points ?: arrayOf()

    if (cacheBalances.size != webBalances.size) {
      return false
    }

    cacheBalances.forEachIndexed { index, it ->
      if ((it.fiatBalance ?: 0.0) != (webBalances[index].fiatBalance ?: 0.0)) {
        return false
      }
    }

    return true
  }

  fun isAnalyticHasDifferences(
    period: String?,
    platform: TokenPlatform?,
    currency: String,
    aggregatePlatform: TokenPlatform?,
    analyticFromWeb: AnalyticsBalanceDto,
    isAnalyticHasDifferences: (isHasDifferences: Boolean) -> Unit,
  ) {
    // A null or blank period returns without invoking the callback at all, so the caller gets no
    // answer.
    if (period.isNullOrBlank()) {
      return
    }

    retrieveAnalytic(period, platform, currency, aggregatePlatform) { analyticFromCache: AnalyticsBalanceDto? ->
      if (analyticFromCache == null) {
        isAnalyticHasDifferences.invoke(true)
      } else {
        val isDifferences = (
          analyticFromCache.fiatCurrency != analyticFromWeb.fiatCurrency
            || analyticFromCache.period != analyticFromWeb.period
            || analyticFromCache.platform != analyticFromWeb.platform
            || analyticFromCache.currency != analyticFromWeb.currency
            || analyticFromCache.isToken != analyticFromWeb.isToken
            || analyticFromCache.fiatPercentChange != analyticFromWeb.fiatPercentChange
            || !isBalancesEquals(analyticFromWeb, analyticFromCache)
          )

        isAnalyticHasDifferences.invoke(isDifferences)
      }
    }
  }

  fun putAnalytic(period: String?, analytic: AnalyticsBalanceDto, onComplete: () -> Unit) {
    // With a null period nothing is stored and onComplete is never invoked.
    period ?: return

    execute(
      blockWorker = { db().putOrUpdate(analytic) },
      blockUi = { onComplete.invoke() },
    )
  }

  fun retrieveAnalytic(
    period: String,
    platform: TokenPlatform?,
    currency: String,
    aggregatePlatform: TokenPlatform?,
    onResult: (AnalyticsBalanceDto?) -> Unit,
  ) {
    execute(
      blockWorker = {
        val platformName = platform?.name ?: ""
        val currencyName = currency.ifEmpty { aggregatePlatform?.name ?: "" }
        val isAggregate = aggregatePlatform != null

        db().get(period, platformName, currencyName, isAggregate)
      },
      blockUi = {
        onResult.invoke(it)
      },
    )
  }
}
