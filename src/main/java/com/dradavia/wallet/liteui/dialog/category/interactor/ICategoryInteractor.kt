/*
 * Defines the category dialog's data operations: searching categories and assigning one to a
 * transaction, with assignment failures reported through a listener.
 */
package com.dradavia.wallet.liteui.dialog.category.interactor

import com.dradavia.wallet.model.util.category.Category

import kotlinx.coroutines.CoroutineScope

interface ICategoryInteractor {
    suspend fun getCategories(searchQuery: String = ""): List<Category>
    fun setTransactionCategory(transactionId: String, walletId: String, categoryCode: String?, scope: CoroutineScope)

    /**
     * As a fun interface, a lambda can serve as the error callback.
     */
    fun interface CategoryInteractorListener{
        fun onAssignCategoryError()
    }
}
