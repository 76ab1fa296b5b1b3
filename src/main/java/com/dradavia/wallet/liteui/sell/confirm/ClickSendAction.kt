/*
 * Deletes the stored transaction in a view-model coroutine and closes the screen; closing is
 * called right away and does not wait for the delete to finish.
 */
package com.dradavia.wallet.liteui.sell.confirm

import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import kotlinx.coroutines.launch

class ClickSendAction(private val vm: SellConfirmTransactionVm) : () -> Unit {
    override fun invoke() {
        vm.viewModelScope.launch {
        App.localDbInstance.transactionDao().deleteTransaction(vm.transactionNumber)
    }
        vm.closeScreen()
    }
}
