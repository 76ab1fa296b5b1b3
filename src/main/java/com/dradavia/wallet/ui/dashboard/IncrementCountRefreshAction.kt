/*
 * Callback whose only work is refreshing the view model's dashboard UI.
 */
package com.dradavia.wallet.ui.dashboard

class IncrementCountRefreshAction(private val vm: DashboardVm) : () -> Unit {

    override fun invoke() {
        vm.refreshUi()
    }
}
