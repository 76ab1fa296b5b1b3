/*
 * Computes and caches a coin's price-change percentage for one chart period. getDiffRemote fetches
 * market data from the CoinGecko client, priced in the default fiat currency. getDiffLocal
 * rebuilds a CurrencyMarketDto from the stored chart row. updateDiffInLocalDb writes a result back
 * to that row. Rows are keyed by the coingeckoId and period.hours pair, so the read and the write
 * always address the same row.
 */
package com.dradavia.wallet.ui.custom.trade

import com.dradavia.wallet.App
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.CurrencyChartDbEntity
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.toTimeInterval
import com.dradavia.wallet.model.util.web.currency.CurrencyMarketDto
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException

class TradeController {

    /**
     * Get difference data from local database
     */
    suspend fun getDiffLocal(tradeViewParams: TradeView.TradeViewParams) : CurrencyMarketDto? {
        // call db and get the stored chart entry by currency and period
        val dbClient = App.localDbInstance

        // Returns null when no row exists for this coin and period, so the caller gets no DTO
        // rather than zeros.
        return dbClient.currenciesDao()
            .getCurrencyChartDbEntity(tradeViewParams.cryptoCurrency.coingeckoId, tradeViewParams.period.hours)?.run {
                CurrencyMarketDto().apply {
                    this.currency = tradeViewParams.cryptoCurrency.coingeckoId

                    // Only the field matching the requested period is filled; the other three
                    // percentages keep their DTO defaults. Any period beyond these four throws.
                    when (tradeViewParams.period) {
                        Period.DAY -> { this.percentageDay = priceChangePercentage }
                        Period.WEEK -> { this.percentageWeek = priceChangePercentage }
                        Period.MONTH -> { this.percentageMonth = priceChangePercentage }
                        Period.YEAR -> { this.percentageYear = priceChangePercentage }
                        else -> throw RuntimeException("Incorrect time interval")
                    }
                }
            }
    }

    /**
     * Gets difference data from the remote server
     */
    suspend fun getDiffRemote(tradeViewParams: TradeView.TradeViewParams) : CurrencyMarketDto? {
        val currency = tradeViewParams.cryptoCurrency.coingeckoId
        // This throw happens outside the try below, so a missing default fiat currency reaches the
        // caller instead of becoming null.
        val vsCurrency = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: throw RuntimeException("getDefaultFiatCurrency()?.title is null")
        val period = tradeViewParams.period.toTimeInterval()

        return try {
            ClientInstance.coinGeckoRetrofitInstance
                .getCurrencyMarketSuspend(currency, vsCurrency, period)
                ?.run { if (isNotEmpty()) first() else null }
        } catch (e: Exception) {
            // Cancellation is rethrown so coroutine cancellation still propagates. Every other
            // failure is printed and mapped to null.
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
    }

    /**
     * Updates or inserts the difference data in the local database
     */
    suspend fun updateDiffInLocalDb(tradeViewParams: TradeView.TradeViewParams, currencyMarketDto: CurrencyMarketDto) {
        // call db and get the stored chart entry by currency and period

        val dbClient = App.localDbInstance
        val currency = tradeViewParams.cryptoCurrency.coingeckoId
        val period = tradeViewParams.period.hours
        val percentage = currencyMarketDto.getPercentByPeriod(tradeViewParams.period)
        val updatingTime = Date().time

        dbClient.currenciesDao().run {
            // The apply block returns the non-null entity, so the insert branch only runs when the
            // lookup found no row.
            getCurrencyChartDbEntity(currency, period)
                ?.apply {
                    this.period = period
                    this.priceChangePercentage = percentage
                    this.lastUpdatingTime = updatingTime
                    updateCurrencyChartDbEntity(this)
                } ?: run {
                // A new row stores the default fiat title, an empty string field, and the current
                // time in epoch milliseconds.
                addCurrencyChartDbEntity(
                    CurrencyChartDbEntity(currency,
                        FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: throw RuntimeException("Default fiat currency is null"),
                        period,
                        percentage,
                        "",
                        updatingTime
                    )
                )
            }
        }
    }
}
