/*
 * Sums each category's amount as a double, formats the total as a fiat amount string and prefixes
 * the default fiat currency's symbol.
 */
package com.dradavia.wallet.liteui.spending.interactor

import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.analytic.AnalyticCategory

class TimeIntervalSpendingInteractor : ITimeIntervalSpendingInteractor {

    private suspend fun getFiatSymbol(): String {
        val currency = FiatCurrencyManager.getDefaultFiatCurrency()
        // With no default currency, the total is returned with no symbol in front of it.
        return currency?.symbol ?: ""
    }

    /**
     * An amount that cannot be parsed counts as 0.0, so one bad entry lowers the total instead of
     * failing the whole sum.
     */
    private fun tryToDouble(value: String): Double {
        return try {
            return value.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }

    override suspend fun getTotalSpending(listCategories: List<AnalyticCategory>): String {
        var total = 0.0
        listCategories.forEach {
            val value = tryToDouble(it.amount)
            total += value
        }
        val amount = total.toFiatAmountString()
        val symbol = getFiatSymbol()
        return "$symbol$amount"
    }
}
