/*
 * Filters currency chart responses: when a chart result arrives, it reads the selected currency
 * from the local database and forwards the result to the view model only if that name matches this
 * callback's currency.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto

class CurrencyChartCallback(
    private val currencyFullName: String,
    private val vm: DashboardVm,
    private val period: Period) : (AnalyticsBalanceDto?, Boolean) -> Unit {

    override fun invoke(dto: AnalyticsBalanceDto?, responsed: Boolean) {
        execute({
            val dao = App.localDbInstance.currenciesDao()
            return@execute dao.getSelectedCurrency()?.fullName
        }, { selectedCurrencyFullName: String? ->
            if (selectedCurrencyFullName == currencyFullName)
                vm.onChartRetrieved(period, dto, responsed)
        })
    }
}
