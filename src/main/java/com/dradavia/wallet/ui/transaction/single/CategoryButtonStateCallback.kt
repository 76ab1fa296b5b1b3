/*
 * Posts a boolean for the category management button, chosen from the loaded category's code type;
 * postValue lets this run off the main thread.
 */
package com.dradavia.wallet.ui.transaction.single

import com.dradavia.wallet.model.util.category.Category
import com.dradavia.wallet.model.util.category.CategoryCodeType

import kotlinx.coroutines.CoroutineScope

class CategoryButtonStateCallback (private val vm: TransactionVm) : (CoroutineScope, Category?) -> Unit {
    override fun invoke(scope: CoroutineScope, category: Category?) {
        // A null category, or any code type besides these two, posts nothing, so the button keeps
        // its last state.
        when (category?.categoryCodeType) {
            CategoryCodeType.TRANSACTION -> vm.manageCategoryButtonLiveData.postValue(false)
            CategoryCodeType.GLOBAL -> vm.manageCategoryButtonLiveData.postValue(true)
            else -> Unit
        }
    }
}
