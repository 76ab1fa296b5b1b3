/*
 * Supplies the price-change percentage of a crypto currency for a chosen period to the trade view,
 * as a formatted string plus sign flags. getDiffAmount first reads the stored chart from the local
 * database and reports its percentage. When the params ask for synchronization,
 * getDiffAmountFromWeb then fetches fresh figures priced in the default fiat currency and reports
 * them too, so the callback can fire twice. Fresh figures are written back into the stored chart
 * by updateDiffInLocalDb on the IO dispatcher, and setDiff posts every report to the main thread.
 */
package com.dradavia.wallet.ui.custom.trade

import com.dradavia.wallet.App
import com.dradavia.wallet.model.currencyCoinGeckoID
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.getFiatAmountFormat
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.runIn
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.web.currency.CurrencyMarketDto
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers

class TradeInteractor : ITradeInteractor {

    companion object {

        /**
         * Fallback percentage, used when the response is empty, when a value is missing or does
         * not parse, or when a failed fetch has no cached value to show.
         */
        private val DEFAULT_DIFF_AMOUNT = BigDecimal.ZERO

        /**
         * Formats the percentage with the fiat amount format plus a trailing '%', prefixing '+'
         * only above zero; for example, a positive 2.5 becomes '+', then the formatted 2.5, then
         * '%'. Every call reports percentageExist as true, and the sign decides which pair of
         * flags is passed.
         */
        private fun setDiff(
            diff: ((percentageExist: Boolean, percentageValue: String, isPositive: Boolean, isNegative: Boolean) -> Unit),
            percentage: BigDecimal
        ) {
            // Runs the view callback on the main thread whichever thread calls setDiff, including
            // the network result callback.
            inMainThread {
                when {
                    percentage > BigDecimal.ZERO -> {
                        diff(true, "${'+'}${getFiatAmountFormat().format(percentage)}%", true, true)
                    }
                    percentage.signum() == 0 -> {
                        diff(true, "${getFiatAmountFormat().format(percentage)}%", true, false)
                    }
                    percentage < BigDecimal.ZERO -> {
                        diff(true, "${getFiatAmountFormat().format(percentage)}%", false, true)
                    }
                }
            }
        }
    }

    fun getDiffAmountFromWeb(
        tradeViewParams: TradeView.TradeViewParams,
        diff: ((amount: BigDecimal) -> Unit),
        error: (() -> Unit)
    ) {
        val period = tradeViewParams.period
        val coingeckoIds = listOf(tradeViewParams.cryptoCurrency.coingeckoId)

        // The request waits on the default fiat title; if no default fiat is stored, getFiat never
        // calls back, so neither diff nor error is invoked.
        getFiatTitle { fiatTitle ->
            CurrencyManager.newInstance().getCurrencyPricePercentage(coingeckoIds,
                fiatTitle, listOf(period)
            ) {
                when(it) {
                    is NetworkResult.Success -> {
                        if (it.data.isEmpty()) {
                            diff.invoke(DEFAULT_DIFF_AMOUNT)
                        } else {
                            // Only one id was requested, so the first entry is used. The period
                            // picks the field, e.g. Period.WEEK reads percentageWeek, and a null
                            // or unparseable value falls back to zero.
                            val marketDto = it.data.first()
                            (when (period) {
                                Period.HOUR -> marketDto.percentageHour
                                Period.DAY -> marketDto.percentageDay
                                Period.WEEK -> marketDto.percentageWeek
                                Period.MONTH -> marketDto.percentageMonth
                                Period.YEAR -> marketDto.percentageYear
                            }?.toBigDecimalOrNull() ?: DEFAULT_DIFF_AMOUNT).let { diffAmount ->
                                diff.invoke(diffAmount)
                                // The whole response list is passed on so the stored chart takes
                                // the fetched percentage after the view has been updated.
                                updateDiffInLocalDb(tradeViewParams, it.data)
                            }
                        }
                    }
                    is NetworkResult.Failure -> error.invoke()
                }
            }
        }
    }

    private fun getFiat(onResult: ((FiatCurrency) -> Unit)) {
        // Reads the default fiat on the worker side and delivers it on the UI side; a null result
        // is dropped without calling onResult.
        execute(blockWorker = {
            FiatCurrencyManager.getDefaultFiatCurrency()
        }, blockUi = { fiat ->
            fiat ?: return@execute
            onResult(fiat)
        })

    }

    private fun getFiatTitle(onResult: ((String) -> Unit)) {
        getFiat { fiat ->
            onResult(fiat.title)
        }
    }

    fun updateDiffInLocalDb(tradeViewParams: TradeView.TradeViewParams, currencyMarketDtoList: List<CurrencyMarketDto>) {
        val code = tradeViewParams.cryptoCurrency.code
        val period = tradeViewParams.period
        // Database work runs on the IO dispatcher and reports nothing back to the caller.
        Dispatchers.IO.runIn {
            // Each entry looks up the same chart, keyed by the code's CoinGecko id and the period,
            // so with several entries the last one's percentage is the one left saved.
            for (marketDto in currencyMarketDtoList) {

                // Stops updating as soon as no stored chart is found
                (CurrencyManager.newInstance().getMarketChartFromDb(code.currencyCoinGeckoID, period)?.also {
                    it.priceChangePercentage = when (period) {
                        Period.HOUR -> marketDto.percentageHour
                        Period.DAY -> marketDto.percentageDay
                        Period.WEEK -> marketDto.percentageWeek
                        Period.MONTH -> marketDto.percentageMonth
                        Period.YEAR -> marketDto.percentageYear
                    }?.toBigDecimalOrNull()
                })?.also {
                    CurrencyManager.newInstance().saveMarketChartToDb(it)
                } ?: return@runIn
            }
        }
    }

    override fun getDiffAmount(
        tradeViewParams: TradeView.TradeViewParams?,
        diff: ((percentageExist: Boolean, percentageValue: String, isPositive: Boolean, isNegative: Boolean) -> Unit)
    ) {
        // Null params end the call without invoking diff.
        tradeViewParams ?: return
        val coingeckoId = tradeViewParams.cryptoCurrency.coingeckoId
        val period = tradeViewParams.period
        // The stored chart is keyed by CoinGecko id and the period's hours; a cached entity is
        // shown at once, as zero if its percentage is missing or unparseable.
        execute(
            blockWorker = {
                App.localDbInstance.currenciesDao()
                    .getCurrencyChartDbEntity(coingeckoId, period.hours)
            },
            blockUi = { chartDbEntity ->
                (chartDbEntity?.priceChangePercentage?.toBigDecimalOrNull() ?: DEFAULT_DIFF_AMOUNT).also { diffAmount ->
                    if (chartDbEntity != null) setDiff(diff, diffAmount)
                }

                if (tradeViewParams.needSynchronization) {
                    // The fetched value replaces the cached one through a second callback; on
                    // failure zero is shown only when nothing was cached, so an error never
                    // overwrites a cached value.
                    getDiffAmountFromWeb(
                        tradeViewParams,
                        {
                            setDiff(diff, it)
                        },
                        error = {
                            if (chartDbEntity == null) setDiff(diff, DEFAULT_DIFF_AMOUNT)
                        }
                    )
                }
            })
    }
}
