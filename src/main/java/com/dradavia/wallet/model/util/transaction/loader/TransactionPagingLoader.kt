/*
 * Builds a paged stream of stored transactions filtered by wallet, by currency, or not at all.
 * transactionsPagingFlow packs its arguments into a request filter for TransactionRemoteMediator,
 * which Paging calls to load more data. Pages are read from a database PagingSource chosen by
 * getPagingSourceFactory. Paging calls the factory lambda again after every invalidation, so it
 * must return a fresh source each time.
 */
package com.dradavia.wallet.model.util.transaction.loader

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.dradavia.wallet.App
import com.dradavia.wallet.model.db.local.LocalDb
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.transaction.TransactionRequestScopeParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer

// Picks the local source: by wallet first, then by currency, else all transactions
private fun getPagingSourceFactory(
    dbInstance: LocalDb,
    walletId: String?,
    currency: String?,
    tokenPlatform: TokenPlatform?,
    isTokenTransaction: Boolean
): PagingSource<Int, TransactionDtoEntity> {
    // walletId wins when both it and currency are set, so the currency filter then applies only to
    // the remote filter.
    return when {
        walletId != null -> dbInstance.transactionDao().getTransactionsForWalletDataSource(walletId)
        currency != null -> dbInstance.transactionDao()
            .getTransactionsForCurrencyDataSource(currency, tokenPlatform, isTokenTransaction)

        else -> dbInstance.transactionDao().getAllTransactionsDataSource()
    }
}

@OptIn(ExperimentalPagingApi::class)
fun transactionsPagingFlow(
    walletId: String? = null,
    currency: String? = null,
    isTokenTransaction: Boolean = false,
    tokenPlatform: TokenPlatform? = null,
    isGasTankInclude: Boolean? = null,
): Flow<PagingData<TransactionDtoEntity>> {

    val dbInstance = App.localDbInstance

    // isGasTankInclude reaches only this remote filter and never the local source; size matches
    // the pager's pageSize of 20.
    val filter = TransactionRequestScopeParams(
        walletId = walletId,
        isGasTankInclude = isGasTankInclude,
        currency = currency,
        isTokenTransaction = isTokenTransaction,
        tokenPlatform = tokenPlatform,
        size = 20,
    )

    // buffer() lets the pager keep emitting while a slow collector is still handling earlier
    // PagingData.
    return Pager(
        config = PagingConfig(pageSize = 20, enablePlaceholders = false),
        remoteMediator = TransactionRemoteMediator(filter, dbInstance),
        pagingSourceFactory = {
            getPagingSourceFactory(
                dbInstance = dbInstance,
                walletId = walletId,
                currency = currency,
                tokenPlatform = tokenPlatform,
                isTokenTransaction = isTokenTransaction
            )
        }
    ).flow.buffer()
}
