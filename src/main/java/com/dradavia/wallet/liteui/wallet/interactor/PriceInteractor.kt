/*
 * Turns a coin's price data into display values. getCryptoChanged works on a worker thread: it
 * asks the trade interactor for the change over a period, then maps the up or down flag to an
 * arrow drawable, a direction and a short period label before calling back. observeCryptoPrice
 * maps a database flow of exchange rates for the coin and the default fiat into a formatted price
 * line. A null cryptoCurrency means getCryptoChanged never calls back, while observeCryptoPrice
 * queries with an empty code.
 */
package com.dradavia.wallet.liteui.wallet.interactor

import androidx.annotation.DrawableRes

import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.BalanceChangeDirectionExchange
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.helper.numbers.NumberFormatter
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.custom.trade.ITradeInteractor
import com.dradavia.wallet.ui.custom.trade.TradeInteractor
import com.dradavia.wallet.ui.custom.trade.TradeView

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PriceInteractor(val cryptoCurrency: CryptoCurrency?): IPriceInteractor {
    data class PriceCryptoChangedUi(
        @DrawableRes val arrowResId: Int,
        val titlePercent: String,
        val titlePeriod: String,
        val changeDirection: BalanceChangeDirectionExchange
    )


    private val currencyInteractor: ICurrencyInteractor by lazy {
        CurrencyInteractor()
    }
    private val tradeViewInteractor: ITradeInteractor by lazy {
        TradeInteractor()
    }

    /**
     * Any Period not listed gives an empty label, so titlePeriod is blank for it.
     */
    private fun getPeriod(period: Period): String = when(period) {
        Period.HOUR -> "1H"
        Period.DAY -> "1D"
        Period.WEEK -> "1W"
        Period.MONTH -> "1M"
        Period.YEAR -> "1Y"
        else -> ""
    }

    /**
     * Every request built here asks for synchronization and carries the coin and period unchanged.
     */
    private fun getTradeViewParams(period: Period, cryptoCurrency: CryptoCurrency): TradeView.TradeViewParams {
        return TradeView.TradeViewParams(
            period = period,
            needSynchronization = true,
            cryptoCurrency = cryptoCurrency
        )
    }

    override fun getCryptoChanged(period: Period, onResult: (PriceCryptoChangedUi) -> Unit) {
        inWorkerThread {
            // With no currency this returns before the trade call, so onResult is never invoked
            // and callers must not wait on it.
            val cryptoCurrency = this@PriceInteractor.cryptoCurrency ?: return@inWorkerThread
            val params = getTradeViewParams(period, cryptoCurrency)
            // diff goes through unchanged as the percent text, and isUp alone picks both the arrow
            // and the direction, so the two always agree.
            tradeViewInteractor.getDiffAmount(params) { value, diff, isUp, code ->
                val arrowResId = if(isUp) {
                    R.drawable.ic_arrow_up_green
                } else {
                    R.drawable.ic_arrow_down_red
                }

                val changeDirection = if(isUp) {
                    BalanceChangeDirectionExchange.UP
                } else {
                    BalanceChangeDirectionExchange.DOWN
                }

                val titlePeriod = getPeriod(period)

                onResult(PriceCryptoChangedUi(
                    arrowResId = arrowResId,
                    titlePercent = diff,
                    titlePeriod = titlePeriod,
                    changeDirection = changeDirection
                ))
            }
        }
    }

    override suspend fun observeCryptoPrice(): Flow<FormattedResult> {
        val code = cryptoCurrency?.code ?: ""
        // The fiat title is read once for the query; the symbol shown is read again on each
        // emission.
        val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
        val fiat = fiatCurrency?.title ?: ""
        return App.localDbInstance.currenciesDao().getExchangeRateForCodeFlow(
            code, fiat
        ).map { exchangedRate ->
            val cryptoCode = cryptoCurrency?.code ?: ""
            val fiatCode = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol
            // A missing rate row shows a price of "0" instead of failing.
            val price = exchangedRate?.rate ?: "0"
            val formattedResult = NumberFormatter.format(price)
            val priceString = formattedResult.formattedBase.value
            // A blank label gets a "1" prefix, so price "42.5" with symbol "€" reads "1 CODE ≈
            // €42.5"; with a label the text starts with a space.
            val atLabel = if(formattedResult.formattedLabel.value.isBlank()) "1" else ""
            // The formatted object is changed in place and then emitted.
            formattedResult.formattedBase.value = "$atLabel $cryptoCode \u2248 $fiatCode$priceString"
            formattedResult
        }
    }
}
