/*
 * Declares the Retrofit HTTP contract for transactions, with paths relative to the base URL that
 * ClientInstance gives this service. Every method sends walletClientHeaders by default through
 * HeaderMap unless the caller passes another map. Most methods return NetworkCall, which
 * RemoteTransactionEntryPoint enqueues. One list variant is a suspend function that returns the
 * body directly.
 */
package com.dradavia.wallet.model.network.transaction

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.walletClientHeaders
import com.dradavia.wallet.model.util.web.category.GlobalCategoryAssignDto
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.PageDtoClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.TransactionRequestDto
import com.dradavia.wallet.model.util.web.transaction.UpdatedClientTransactionDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TransactionApiService {

    /**
     * The "." path targets the base URL itself. Retrofit leaves out any query parameter passed as
     * null, so the same endpoint serves both filtered and unfiltered listing.
     */
    @GET(".")
    suspend fun getListTransactionSuspend(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Query("wallet_id") walletId: String?,
        @Query("gas_tank_include") isGasTankInclude: Boolean?,
        @Query("currency") currency: String?,
        @Query("date_from") dateFrom: String?,
        @Query("date_to") dateTo: String?,
        @Query("status") status: String?,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
        @Query("sort_column") sortColumn: String?,
        @Query("sort_direction") sortDirection: String?,
    ):  PageDtoClientTransactionDto?

    @GET(".")
    fun getListTransaction(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Query("wallet_id") walletId: String?,
        @Query("gas_tank_include") isGasTankInclude: Boolean?,
        @Query("currency") currency: String?,
        @Query("date_from") dateFrom: String?,
        @Query("date_to") dateTo: String?,
        @Query("status") status: String?,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
        @Query("sort_column") sortColumn: String?,
        @Query("sort_direction") sortDirection: String?,
    ):  NetworkCall<PageDtoClientTransactionDto>

    /**
     * The names in the Path annotations must match the placeholders in the URL exactly, and here
     * the wallet placeholder is spelled walletId.
     */
    @GET("{walletId}/{transaction_number}")
    fun getTransactionByNumber(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("walletId") walletId: String,
        @Path("transaction_number") transactionNumber: String
    ): NetworkCall<ClientTransactionDto>

    /**
     * Creating a transaction posts to the withdraw path.
     */
    @POST("withdraw")
    fun createTransaction(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Body transactionRequestDto: TransactionRequestDto
    ): NetworkCall<ClientTransactionDto>

    /**
     * Retrofit binds path values by name, not by position, so transactionNumber being listed first
     * does not change the URL order of wallet_id followed by transaction_number.
     */
    @PUT("{wallet_id}/{transaction_number}")
    fun updateClientFields (
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("transaction_number") transactionNumber: String,
        @Path("wallet_id") walletId: String,
        @Body updatedClientTransactionDto: UpdatedClientTransactionDto
    ): NetworkCall<ClientTransactionDto>

    /**
     * Cancellation is addressed by transaction number alone, with no wallet segment in the path.
     */
    @POST("{transaction_number}/cancel")
    fun cancel(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("transaction_number") transactionNumber: String,
    ): NetworkCall<ClientTransactionDto>

    /**
     * The body and path parameters can appear in any order, because Retrofit matches them by their
     * annotations.
     */
    @PUT("{walletId}/{transaction_number}/global_category")
    fun assignTransactionToGlobalCategory(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Body assignDto: GlobalCategoryAssignDto,
        @Path("walletId") walletId: String,
        @Path("transaction_number") transactionNumber: String,
    ): NetworkCall<ClientTransactionDto>
}
