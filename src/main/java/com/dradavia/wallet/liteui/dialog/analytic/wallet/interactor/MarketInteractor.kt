/*
 * Resolves chart points for one currency over a period. Tokens go to a lazily built token
 * interactor. Coins are looked up in the helper's local store first, then in its remote source,
 * and become an empty map if both give nothing. Each helper callback is turned into a suspend
 * result by launching a coroutine in the constructor's scope and resuming the waiting caller from
 * it.
 */
package com.dradavia.wallet.liteui.dialog.analytic.wallet.interactor

import com.dradavia.wallet.liteui.wallet.interactor.CurrencyInteractor
import com.dradavia.wallet.liteui.wallet.interactor.ICurrencyInteractor
import com.dradavia.wallet.model.helper.market.IMarketAnalyticHelper
import com.dradavia.wallet.model.helper.market.MarketAnalyticHelper
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.toStringTitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MarketInteractor(
    private val scope: CoroutineScope
) : IMarketInteractor {

    /**
     * Built on first use and given this interactor's own scope.
     */
    private val tokenMarketInteractor : ITokenMarketInteractor
        by lazy { TokenMarketInteractor(scope) }
    private val currencyInteractor: ICurrencyInteractor
        by lazy { CurrencyInteractor() }

    private val marketAnalyticHelper: IMarketAnalyticHelper
        by lazy { MarketAnalyticHelper() }

    private suspend fun getChartForToken(currency: CryptoCurrency, period: Period): Map<Double, Double>? {
        return tokenMarketInteractor.getChartForToken(currency, period)
    }

    private suspend fun getFromLocalDb(currency: CryptoCurrency, period: Period) =

        suspendCoroutine<Map<Double, Double>?> { cont ->
            marketAnalyticHelper.getFromLocalDb(period.toStringTitle()) { scope ->
                this.scope.launch {
                    // A null scope means nothing is stored locally for this period, so getChart
                    // falls through to the remote source.
                    val value : Map<Double, Double>? = if (scope != null) {
                        scope.getForCurrency(currency.code)
                    } else null
                    // Resumes the suspended getChart caller with the found map, or with null.
                    cont.resume(value)
                }
            }
        }

    private suspend fun getFromRemote(currency: CryptoCurrency, period: Period) =

        suspendCoroutine<Map<Double, Double>?> { cont ->
            marketAnalyticHelper.getFromRemoteDb(period.toStringTitle()) { scope ->
                this@MarketInteractor.scope.launch {
                    if (scope == null) {
                        cont.resume(null)
                        return@launch
                    }
                    // Stores the whole period scope, covering every currency in it, before this
                    // currency is extracted, so later calls can be served locally.
                    marketAnalyticHelper.putToLocalDb(scope)
                    val value = scope.getForCurrency(currency.code)
                    cont.resume(value)
                }
            }
        }


    // Tokens have their own source; coins try the local cache before the remote one.
    override suspend fun getChart(currency: CryptoCurrency, period: Period): Map<Double, Double>? {
        if (currency.isToken) {
            return getChartForToken(currency, period)
        }
        // Remote is called only when the local result is null, so a local hit skips the remote
        // fetch entirely.
        return getFromLocalDb(currency, period) ?: getFromRemote(currency, period) ?: HashMap()
    }

}
