/*
 * Updates the chart balance for the selected currency, passing null as the second argument and
 * keeping the view model's current time interval.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.util.Currency

class ObserveSelectedCurrencyAction(private val vm: DashboardVm) {

    suspend operator fun invoke(selectedCurrency: Currency) {
        vm.cancellableUpdateChartBalance(
            selectedCurrency, null, vm.currentTimeInterval
        )
    }
}
