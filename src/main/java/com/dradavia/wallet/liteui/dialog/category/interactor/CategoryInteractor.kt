/*
 * Loads global categories from the local database and assigns a category to a transaction on the
 * server, then stores the transaction the server returns in the local database.
 * setTransactionCategory starts the work on the application scope. updateTransaction enqueues the
 * request. On success, the caller's scope runs the suspending database update. Any other result
 * goes to the optional listener.
 */
package com.dradavia.wallet.liteui.dialog.category.interactor

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.toEntity
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.category.Category
import com.dradavia.wallet.model.util.category.CategoryCodeType
import com.dradavia.wallet.model.util.web.category.GlobalCategoryAssignDto
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryInteractor(
    val listener: ICategoryInteractor.CategoryInteractorListener? = null
) : ICategoryInteractor {

    /**
     * A non-null token selects the flag passed to toEntity for the stored row.
     */
    private fun ClientTransactionDto.isTransactionToken(): Boolean {
        return this.token != null
    }

    private suspend fun onTransactionUpdated(transactionDto: ClientTransactionDto){
        App.localDbInstance.transactionDao().update(
            transactionDto.toEntity(transactionDto.isTransactionToken())
        )
    }

    private suspend fun updateTransaction(currentTransactionId: String, walletId: String, code: String, scope: CoroutineScope) {

        ClientInstance.transactionRetrofitInstance.assignTransactionToGlobalCategory(
            assignDto = GlobalCategoryAssignDto().apply {
                this.code = code
            },
            walletId = walletId,
            transactionNumber = currentTransactionId
        ).enqueue {
            when(it){
                is NetworkResult.Success -> {
                    // The enqueue callback cannot suspend, so the DAO update runs in the caller's
                    // scope. If that scope is cancelled, the local copy stays stale.
                    scope.launch {
                        onTransactionUpdated(it.data)
                    }
                }
                else -> {
                    // Every non-Success result lands here. With no listener, the failure is
                    // dropped silently.
                    listener?.onAssignCategoryError()
                }
            }
        }

    }

    override suspend fun getCategories(searchQuery: String): List<Category> {
        // Filtering happens after loading the search results. Sorting puts the most-used first, so
        // counts 3, 10, 0 come out as 10, 3, 0.
        return App.localDbInstance.categoryDao().loadAllCategoryList(searchQuery).filter {
            it.categoryCodeType == CategoryCodeType.GLOBAL
        }.sortedByDescending { it.countOfTransaction }
    }

    override fun setTransactionCategory(transactionId: String, walletId: String, categoryCode: String?, scope: CoroutineScope) {

        // A null, empty or whitespace-only code sends nothing and does not notify the listener.
        if(categoryCode.isNullOrBlank()){
            return
        }

        // The request itself is not bound to the passed scope; that scope is only used for the
        // database write.
        App.applicationScope.launch {
            withContext(Dispatchers.IO) {
                updateTransaction(transactionId,walletId,categoryCode,scope)
            }
        }
    }
}
