/*
 * Paging 3 remote mediator that fetches transaction pages from the network and upserts them into
 * the local Room database, from which the paged list is read. A page cursor and a has-next flag
 * live on the instance between load calls: refresh resets them, prepend stops at once and append
 * continues from the cursor. Before each request it looks up the currency's or token's id in local
 * DAOs and writes it and the page into the shared request params.
 */
package com.dradavia.wallet.model.util.transaction.loader

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.dradavia.wallet.model.db.local.LocalDb
import com.dradavia.wallet.model.helper.toEntity
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.UnknownError
import com.dradavia.wallet.model.network.transaction.RemoteTransactionEntryPoint
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.transaction.TransactionRequestScopeParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
internal class TransactionRemoteMediator(private val requestParams: TransactionRequestScopeParams, private val db: LocalDb): RemoteMediator<Int, TransactionDtoEntity>() {

    /**
     * Persist across load calls on this instance; only REFRESH resets them to page 0 with more
     * pages expected.
     */
    private var nextPage = 0
    private var hasNext = true

    override suspend fun initialize(): InitializeAction {
        // Forces a network refresh on start even if the database already holds rows.
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, TransactionDtoEntity>): MediatorResult {

        return withContext(Dispatchers.Default){

            when (loadType) {
                LoadType.REFRESH -> {
                    hasNext = true
                    nextPage = 0
                }
                // Paging only runs forward from page 0, so there is never anything before the
                // first page.
                LoadType.PREPEND -> return@withContext MediatorResult.Success(endOfPaginationReached = true)

                else -> {}
            }

            // A null flag counts as a plain currency transaction.
            val isToken = requestParams.isTokenTransaction == true

            val currencyTitle = requestParams.currency ?: ""

            val cryptoCurrency =if(!isToken) db.currenciesDao().getCurrencyByTitle(currencyTitle)?.fullName else null
            // Tokens are matched by title and platform, with ERC20 used when no platform is given.
            val token = if(isToken) db.tokensDao().getTokenByTitle(currencyTitle, requestParams.tokenPlatform ?: TokenPlatform.ERC20)?.coinGeckoId else null

            // Mutates the params object held by the mediator, so these values carry into the
            // request below and into later calls.
            requestParams.coingeckoId = if(!isToken) cryptoCurrency else token
            requestParams.page = nextPage

            // Runs after the params are updated, so once the last page has loaded an append ends
            // pagination without a network call.
            if(!hasNext){ return@withContext MediatorResult.Success(endOfPaginationReached = true) }

            val networkState = RemoteTransactionEntryPoint.getTransactionPagedList(requestParams)

            when (networkState) {
                is NetworkResult.Success -> {
                    val res = networkState.data

                    // A missing flag is treated as the last page.
                    hasNext = res.hasNext ?: false

                    val list = res.content?.map { it.toEntity(isTokenTransaction = isToken, isTransactionGasFee = requestParams.isGasTankInclude) } ?: listOf()

                    db.transactionDao().upsertList(list)

                    // The cursor advances only when more pages exist; for example, page 0
                    // returning hasNext true makes the next append request page 1.
                    if(hasNext){ nextPage++ }
                    MediatorResult.Success(endOfPaginationReached = !hasNext)
                }

                is NetworkResult.Failure -> {
                    // The failure's message is wrapped so Paging reports a load error.
                    MediatorResult.Error(Exception(networkState.data.message))
                }

                else -> {
                    MediatorResult.Error(Exception(UnknownError().message))
                }
            }
        }



    }

}
