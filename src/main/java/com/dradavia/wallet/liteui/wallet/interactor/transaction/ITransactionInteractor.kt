/*
 * Declares the transaction operations the wallet screens use. One returns a paging flow of
 * transaction entities for a single cryptocurrency. One turns an entity into a UI model from an
 * optional fiat currency and the entity before it. Four suspend lookups take a transaction id, and
 * most of them also take a wallet id. They return details, status and an external number, which
 * may be null, and a currency string, which is never null.
 */
package com.dradavia.wallet.liteui.wallet.interactor.transaction

import androidx.paging.PagingData
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.TransactionUtilUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.StatusTransaction
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import kotlinx.coroutines.flow.Flow

interface ITransactionInteractor {

    fun transactionsFlow(cryptoCurrency: CryptoCurrency): Flow<PagingData<TransactionDtoEntity>>
    /**
     * previousTransaction is nullable, so callers may pass null for an entity that has no
     * predecessor, such as the first item of a page.
     */
    suspend fun convertToTransactionUtilUi(source: TransactionDtoEntity, fiat: FiatCurrency?, previousTransaction: TransactionDtoEntity?): TransactionUtilUi
    suspend fun getTransaction(transactionId: String, walletId: String): ClientTransactionDto?
    suspend fun getCurrencyByTransactionId(transactionId: String): String
    suspend fun getStatusTransaction(transactionId: String, walletId: String): StatusTransaction?
    suspend fun transactionExternalNumber(walletId: String,transactionId: String): String?

}
