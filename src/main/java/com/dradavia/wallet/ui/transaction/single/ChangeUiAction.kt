/*
 * A no-argument action that applies a fixed entity through the view model's changeUi, so it can be
 * handed to inMainThread.
 */
package com.dradavia.wallet.ui.transaction.single

import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity

class ChangeUiAction (private val vm: TransactionVm, private val entity: TransactionDtoEntity) : () -> Unit {
    override fun invoke() {
        vm.changeUi(entity)
    }
}
