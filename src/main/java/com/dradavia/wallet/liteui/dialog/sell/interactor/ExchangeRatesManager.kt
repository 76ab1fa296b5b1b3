/*
 * Decides whether a currency's price is rising or falling against the default fiat currency. It
 * first checks the stored exchange-rate diff in the local database. Only when that gives no answer
 * does it ask CoinGecko for market data over the period constant, resuming the suspended caller
 * from the network callback.
 */
package com.dradavia.wallet.liteui.dialog.sell.interactor

import com.dradavia.wallet.App
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ExchangeRatesManager {

    enum class Direction {
        Increase, Decrease
    }

    suspend fun getPriceDirection(currencyCode: String): Direction {
        val fiatName = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""

        // Use the locally stored rate diff when it is known and non-zero
        val storedRate = App.localDbInstance.currenciesDao().getExchangeRateForCode(currencyCode, fiatName)
        // A null stored rate or a zero diff falls through to the network; a diff that does not
        // parse also passes this check, is then treated as zero and gives Increase.
        if (storedRate != null && storedRate.diff.toBigDecimalOrNull()?.compareTo(BigDecimal.ZERO) != 0) {
            return when ((storedRate.diff.toBigDecimalOrNull() ?: BigDecimal.ZERO) >= BigDecimal.ZERO) {
                true -> Direction.Increase
                else -> Direction.Decrease
            }
        }

        val id = currencyCode.getCurrencyCoinGeckoID()
        // The coroutine stays suspended until the enqueue callback resumes it, and each branch
        // below resumes it exactly once.
        return suspendCoroutine<Direction> { continuation ->
            ClientInstance.coinGeckoRetrofitInstance.getCurrencyMarket(
                id,
                fiatName,
                PERIOD_DIRECTION_DAYS
            ).enqueue { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        // Only the first market entry's weekly percentage is read; an empty list
                        // or an unparseable value becomes zero.
                        result.data.firstOrNull()?.percentageWeek
                            ?.toBigDecimalOrNull()
                            .let {
                                return@let it ?: BigDecimal.ZERO
                            }
                            .let {
                                // Zero counts as Increase, so "0" gives an up direction and "-0.5"
                                // gives Decrease.
                                return@let when (it >= BigDecimal.ZERO) {
                                    true -> Direction.Increase
                                    else -> Direction.Decrease
                                }
                            }
                            .let {
                                continuation.resume(it)
                            }
                    }
                    else -> {
                        // Any non-success result falls back to Increase instead of failing the
                        // caller.
                        continuation.resume(Direction.Increase)
                    }
                }
            }
        }
    }

    companion object {
        private const val PERIOD_DIRECTION_DAYS = "7d"
    }
}
