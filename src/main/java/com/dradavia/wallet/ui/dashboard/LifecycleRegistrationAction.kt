/*
 * Initialises cached database data, then in its completion lambda loads non-currency data and
 * confirms successful registration.
 */
package com.dradavia.wallet.ui.dashboard

class LifecycleRegistrationAction(private val vm: DashboardVm) : () -> Unit {

    override fun invoke() {
        vm.initDatabaseCachedData {
            vm.initNotCurrencySpecificData()
            vm.onSuccessRegistrationConfirmed()
        }
    }
}
