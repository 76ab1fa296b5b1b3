/*
 * Sets the chart's main and secondary balance labels for a selected chart point, with the text
 * chosen by the chart type. Market and balance charts show the given amount with the default fiat
 * symbol in front. Total charts show both the crypto and the fiat balance at the selected time,
 * and the primary-balance setting decides which one goes on top.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.R
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.ui.analytic.market.ChartType

internal suspend fun DashboardVm.updateChartBalanceSelected(amountString: String, time: Float) {
    val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
    // With no default fiat currency the symbol is left out, so an amount of "12.50" is shown as
    // just "12.50".
    val fiatValue = fiatCurrency?.symbol.orEmpty() + amountString
    when (selectedChartType) {
        ChartType.MARKET -> {
            chartBalanceLiveData.value = fiatValue
            chartAlternativeBalanceLiveData.value = context().getString(R.string.lbl_market_price)
        }
        ChartType.TOTAL -> {
            val cryptoBalanceString = getCryptoBalanceStringForChartBalance(time)
            val fiatBalanceString = getFiatBalanceStringForChartBalance(fiatCurrency, time)
            if (CurrencyManager.newInstance().isFiatBalancePrimary()) {
                chartBalanceLiveData.value = fiatBalanceString
                chartAlternativeBalanceLiveData.value = cryptoBalanceString.orEmpty()
            } else {
                chartBalanceLiveData.value = cryptoBalanceString.orEmpty()
                chartAlternativeBalanceLiveData.value = fiatBalanceString
            }
        }
        ChartType.BALANCE -> {
            chartBalanceLiveData.value = fiatValue
            // The balance chart has no secondary text, so the label is set to empty, which clears
            // any text left from an earlier selection.
            chartAlternativeBalanceLiveData.value = ""
        }
    }
}
