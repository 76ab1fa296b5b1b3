/*
 * Looks up the transaction's global category by its code through execute, and
 * CategoryButtonStateCallback sets the category button state from the result.
 */
package com.dradavia.wallet.ui.transaction.single

import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity

fun handleCategoryButtonClickableState(entity: TransactionDtoEntity, vm: TransactionVm) {
    // A missing global category gives a null code, so loadCategory returns null and the callback
    // posts nothing.
    val categoryCode = entity.transaction.globalCategory?.code
    execute({
        loadCategory(categoryCode)
    }, CategoryButtonStateCallback(vm))
}
