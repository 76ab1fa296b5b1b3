/*
 * Wraps a currency list update as a suspendable action that passes the list, refresh flag and
 * completion callback straight to the view model's updateListCurrencies.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.util.Currency

class UpdateCurrencyListAction(
    private val vm: DashboardVm,
    private val list: List<Currency>,
    private val isRefresh: Boolean,
    private val callback: () -> Unit
) {

    suspend operator fun invoke() {
        vm.updateListCurrencies(list, isRefresh, callback)
    }
}
