/*
 * Passes a gas tank click on to the dashboard fragment's view model.
 */
package com.dradavia.wallet.ui.dashboard

class DashboardFragmentGasTankClick(private val fragment: DashboardFragment) : Function0<Unit> {
    override fun invoke() = fragment.vm.onClickGasTank()
}
