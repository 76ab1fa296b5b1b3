/*
 * Passes a trade click from the dashboard on to the fragment's view model.
 */
package com.dradavia.wallet.ui.dashboard

class DashboardFragmentTradeClick(private val fragment: DashboardFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.vm.onClickTrade()
    }
}
