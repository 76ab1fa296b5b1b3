/*
 * Refreshes balances, unfinished transactions, the update time and the chart, then launches a
 * trade view update in viewModelScope.
 */
package com.dradavia.wallet.ui.dashboard

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

class RemoteSyncAction(
    private val vm: DashboardVm,
    private val onDone: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        vm.updateBalances(false)
        vm.checkNotCompleteTransaction()
        vm.setDashboardUpdatedTime()
        vm.updateChart()
        vm.viewModelScope.launch {
            vm.updateTradeView(false)
        }
        // Runs without waiting for the launched trade view update to finish.
        onDone?.invoke()
    }
}
