/*
 * Reapplies the current search filter, rebuilds and redraws the list, then clears the progress
 * indicator flag.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto

class RetrieveListCryptoCurrencyFirstAction(
    private val vm: SelectCryptoCurrencyDialogVm,
) : () -> Unit {

    override fun invoke() {
        vm.filterCurrencies(vm.searchQuery)
        vm.updateList()
        vm.refreshAdapter()
        vm._progressFlow.value = false
    }
}
