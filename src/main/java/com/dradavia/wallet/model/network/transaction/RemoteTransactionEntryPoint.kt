/*
 * Wraps the transaction endpoints of the wallet backend behind IRemoteTransactionEntryPoint, so
 * callers never touch Retrofit directly. Each method fetches the shared transaction service from
 * ClientInstance, builds one call and enqueues it, and the outcome goes to the caller's
 * NetworkOnResult callback. Some methods pass that callback straight to enqueue, while others
 * first reshape the success value with transformOnSuccess. getTransactionPagedList instead turns
 * the callback into a suspend function that returns the NetworkResult.
 */
package com.dradavia.wallet.model.network.transaction

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.transformOnSuccess
import com.dradavia.wallet.model.util.web.category.GlobalCategoryAssignDto
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.PageDtoClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.TransactionRequestDto
import com.dradavia.wallet.model.util.web.transaction.TransactionRequestScopeParams
import com.dradavia.wallet.model.util.web.transaction.UpdatedClientTransactionDto
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object RemoteTransactionEntryPoint: IRemoteTransactionEntryPoint {

    /**
     * Sends the category assignment and reports only the outcome, because the success value is
     * replaced with null.
     */
    override fun assignTransactionToGlobalCategory(
        assignDto: GlobalCategoryAssignDto,
        walletId: String,
        transactionNumber: String,
        onResult: NetworkOnResult<*>
    ) {
        ClientInstance.getTransactionRetrofitInstance().assignTransactionToGlobalCategory(
            assignDto = assignDto,
            walletId = walletId,
            transactionNumber = transactionNumber
        ).enqueue {
            // The lambda discards the returned transaction, so the callback's type argument is a
            // star projection.
            onResult(
                transformOnSuccess(it) { null }
            )
        }
    }

    override fun createTransaction(
        request: TransactionRequestDto,
        onResult: NetworkOnResult<ClientTransactionDto>
    ) {
        ClientInstance.getTransactionRetrofitInstance().createTransaction(
            transactionRequestDto = request
        ).enqueue(onResult)
    }

    override fun getTransactionByNumber(
        walletId: String,
        transactionNumber: String,
        onResult: NetworkOnResult<ClientTransactionDto>
    ) {
        // For a blank number no request is made and onResult is never invoked, so a caller waiting
        // on it gets no answer.
        if (transactionNumber.isBlank()) return
        ClientInstance.getTransactionRetrofitInstance().getTransactionByNumber(
            walletId = walletId,
            transactionNumber = transactionNumber
        ).enqueue(onResult)
    }

    override fun getTransactionList(
        request: TransactionRequestScopeParams,
        onResult: NetworkOnResult<List<ClientTransactionDto>>
    ) {
        // The request's coingeckoId is sent as the currency query parameter, and
        // getTransactionPagedList repeats the same mapping.
        ClientInstance.getTransactionRetrofitInstance().getListTransaction(
            walletId = request.walletId,
            isGasTankInclude = request.isGasTankInclude,
            currency = request.coingeckoId,
            dateFrom = request.dateFrom,
            dateTo = request.dateTo,
            status = request.status,
            page = request.page,
            size = request.size,
            sortColumn = request.sortColumn,
            sortDirection = request.sortDirection
        ).enqueue {
            // Only the page content is kept, and a null page or null content becomes an empty
            // mutable list. For example, a page with three transactions yields a list of size 3,
            // and a missing body yields size 0.
            onResult(transformOnSuccess(it) { pageDto -> (pageDto?.content ?: listOf()).toMutableList()})
        }
    }

    override suspend fun getTransactionPagedList(request: TransactionRequestScopeParams): NetworkResult<PageDtoClientTransactionDto> {
        // The coroutine resumes once, from inside the enqueue callback, with the whole page so the
        // caller keeps the paging data; failures still come back as a NetworkResult rather than
        // being thrown.
        return suspendCancellableCoroutine { continuation ->
            ClientInstance.getTransactionRetrofitInstance().getListTransaction(
                walletId = request.walletId,
                isGasTankInclude = request.isGasTankInclude,
                currency = request.coingeckoId,
                dateFrom = request.dateFrom,
                dateTo = request.dateTo,
                status = request.status,
                page = request.page,
                size = request.size,
                sortColumn = request.sortColumn,
                sortDirection = request.sortDirection
            ).enqueue {
                continuation.resume(transformOnSuccess(it) { pageDto -> pageDto })
            }
        }
    }

    override fun updateUserField(
        transactionId: String,
        walletId: String,
        updatedClientTransactionDto: UpdatedClientTransactionDto,
        onResult: NetworkOnResult<ClientTransactionDto>
    ) {
        // The interface's transactionId is sent as the transaction_number path segment.
        ClientInstance.getTransactionRetrofitInstance().updateClientFields(
            transactionNumber = transactionId,
            walletId = walletId,
            updatedClientTransactionDto = updatedClientTransactionDto
        ).enqueue(onResult)
    }
}
