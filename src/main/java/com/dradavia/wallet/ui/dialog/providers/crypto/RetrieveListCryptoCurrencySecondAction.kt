/*
 * Reapplies the current search filter, then rebuilds and redraws the list, leaving the progress
 * flag untouched.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto

class RetrieveListCryptoCurrencySecondAction(
    private val vm: SelectCryptoCurrencyDialogVm,
) : () -> Unit {

    override fun invoke() {
        vm.filterCurrencies(vm.searchQuery)
        vm.updateList()
        vm.refreshAdapter()
    }
}
