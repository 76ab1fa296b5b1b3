/*
 * Initialises cached database data, then in its completion lambda loads non-currency data and
 * checks unfinished transactions.
 */
package com.dradavia.wallet.ui.dashboard

class LifecycleInitAction(private val vm: DashboardVm) : () -> Unit {

    override fun invoke() {
        vm.initDatabaseCachedData {
            vm.initNotCurrencySpecificData()
            vm.checkNotCompleteTransaction()
        }
    }
}
