/*
 * Suspending wrapper that asks the view model to write its current sorting order to the database.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

class SortingOrderPersister(
    private val vm: SelectCurrencyVm
) {
    suspend fun run() {
        vm.updateSortingOrderIntoDatabase()
    }
}
