/*
 * Declares the remote calls for wallet transactions: paged and full listing by scope parameters,
 * lookup by number, creation, editing user fields, and assigning a global category. Only the paged
 * list is a suspend function that returns its NetworkResult directly. Every other call reports
 * through an onResult callback.
 */
package com.dradavia.wallet.model.network.transaction

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.category.GlobalCategoryAssignDto
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.PageDtoClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.TransactionRequestDto
import com.dradavia.wallet.model.util.web.transaction.TransactionRequestScopeParams
import com.dradavia.wallet.model.util.web.transaction.UpdatedClientTransactionDto

interface IRemoteTransactionEntryPoint {
    suspend fun getTransactionPagedList(
        request: TransactionRequestScopeParams
    ): NetworkResult<PageDtoClientTransactionDto>

    fun getTransactionList(
        request: TransactionRequestScopeParams,
        onResult: (NetworkResult<List<ClientTransactionDto>>) -> Unit
    )

    fun getTransactionByNumber(
        walletId: String,
        transactionNumber: String,
        onResult: (NetworkResult<ClientTransactionDto>) -> Unit
    )

    fun createTransaction(
        request: TransactionRequestDto,
        onResult: (NetworkResult<ClientTransactionDto>) -> Unit,
    )

    /**
     * NoteTransactionManager passes a transaction's number here as transactionId, paired with its
     * wallet id.
     */
    fun updateUserField(
        transactionId: String,
        walletId: String,
        updatedClientTransactionDto: UpdatedClientTransactionDto,
        onResult: (NetworkResult<ClientTransactionDto>) -> Unit,
    )

    /**
     * The star-projected result lets callers check only for success or failure, not read a typed
     * body.
     */
    fun assignTransactionToGlobalCategory(
        assignDto: GlobalCategoryAssignDto,
        walletId: String,
        transactionNumber: String,
        onResult: (NetworkResult<*>) -> Unit,
    )
}
