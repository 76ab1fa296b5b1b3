/*
 * Refreshes the stored analytic market entries. It reads every currency title from the local
 * database on a worker thread and looks up each one's exchange rate against the default fiat
 * currency. AnalyticHelper converts each currency and rate into a market entry, and the collected
 * entries are written back to the database. Control passes along callbacks from updateMarket to
 * updateListMarkets, getListCrypto, retrieveListCrypto, getRate and convertByRate. Each
 * retrieveListCrypto call keeps its own result list and completion counter.
 */
package com.dradavia.wallet.model.network.analytic

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.AnalyticHelper
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.runIn
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.analytic.AnalyticMarketUi
import kotlinx.coroutines.Dispatchers
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicInteger

class MarketUpdater {

    /**
     * Created on first use, then reused for every conversion made by this updater.
     */
    private val analyticHelper by lazy { AnalyticHelper() }

    private fun convertByRate(
        listMarkets: MutableList<AnalyticMarketUi>,
        crypto: String,
        rate: BigDecimal,
        onComplete: () -> Unit
    ) {
        analyticHelper.convertToAnalyticMarket(crypto, rate) { analyticMarketUi ->
            analyticMarketUi?.let(listMarkets::add)
            onComplete()
        }
    }

    private suspend fun getListCrypto(onResult: (List<String>) -> Unit) {
        val daoCurrencies = App.localDbInstance.currenciesDao()
        val listCurrencies = daoCurrencies.getAllCurrencies()
        onResult(
            listCurrencies.map { it.title }.toMutableList()
        )
    }

    private fun getRate(crypto: String, rate: (BigDecimal) -> Unit) {
        inWorkerThread {
            val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
            val fiat = fiatCurrency?.title ?: ""
            val exchange: ExchangeRateEntity? =
                CurrencyManager.newInstance().getExchangeRateEntityByCodeEntity(crypto, fiat)
            // A missing exchange entity or a null rate gives a rate of 1.
            val rateValue = exchange?.rate?.let {
                BigDecimal(it)
            } ?: BigDecimal.ONE
            rate(rateValue)
        }
    }

    /**
     * Rates and conversions finish asynchronously, so saving and onComplete wait until the number
     * of finished conversions reaches listCrypto.size. An empty input never saves or completes,
     * and one conversion that never calls back blocks both.
     */
    internal fun retrieveListCrypto(listCrypto: List<String>, onComplete: (() -> Unit)?) {
        val listMarkets = mutableListOf<AnalyticMarketUi>()
        val finished = AtomicInteger()
        listCrypto.forEach { crypto ->
            getRate(crypto) { rate ->
                convertByRate(listMarkets, crypto, rate) {
                    // Save and report only once every crypto has been converted
                    if (finished.incrementAndGet() == listCrypto.size) {
                        updateListMarketInLocalDb(listMarkets)
                        onComplete?.invoke()
                    }
                }
            }
        }
    }

    internal fun updateListMarketInLocalDb(listMarkets: List<AnalyticMarketUi>) {
        runIn(Dispatchers.Main) {
            listMarkets.forEach { market ->
                App.localDbInstance.analyticMarketUiDao().updateMarket(market)
            }
        }
    }

    private fun updateListMarkets(onComplete: (() -> Unit)?) {
        inWorkerThread {
            // The titles come straight from the currencies table, so an empty table leaves
            // retrieveListCrypto with nothing to convert.
            getListCrypto { listCrypto ->
                retrieveListCrypto(listCrypto, onComplete)
            }
        }
    }

    /**
     * onComplete defaults to null, so callers that only need the refresh can omit it.
     */
    fun updateMarket(onComplete: (() -> Unit)? = null) {
        updateListMarkets(onComplete)
    }
}
