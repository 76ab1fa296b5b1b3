/*
 * Builds the wallet's recent-transaction list items from stored transaction records. Each record
 * is first converted to a fiat-amount item, and its amount is replaced by a crypto amount with a
 * currency code when the fiat balance is not primary. The local database's three most recent
 * transactions are exposed as a flow mapped this way. The remote fetch only writes its result back
 * into that database; it returns nothing to the caller.
 */
package com.dradavia.wallet.ui.operations.payments

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.convertToEntity
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toUi
import com.dradavia.wallet.model.helper.token.toTokenCode
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.transaction.RemoteTransactionEntryPoint
import com.dradavia.wallet.model.util.transaction.TransactionUi
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.transaction.TransactionRequestScopeParams
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RecentTransactionInteractor {

    private fun convertAmountFromFiatToCrypto(
        dtos: List<TransactionDtoEntity>,
        sourceInFiat: List<TransactionUi>
    ): List<TransactionUi> {
        // zip pairs records and items by index and drops any surplus if the lists differ in
        // length; the items are changed in place, not copied.
        return dtos.zip(sourceInFiat) { transactionDtoEntity, transactionUi ->
            transactionUi.amount = getCryptoAmount(transactionDtoEntity)
            transactionUi
        }
    }

    suspend fun dtoToTransactionUi(dtos: List<TransactionDtoEntity>): List<TransactionUi> {
        // A missing default fiat currency throws here, which also makes the observed flow fail.
        val currency = FiatCurrencyManager.getDefaultFiatCurrency()
            ?: throw IllegalStateException("Fiat currency is null")

        val isShowFiatAmount = CurrencyManager.newInstance().isFiatBalancePrimary()
        val sourceInFiat: List<TransactionUi> = dtos.toUi(currency)

        // The fiat amounts are kept only when the fiat balance is primary.
        return if (!isShowFiatAmount) {
            convertAmountFromFiatToCrypto(dtos, sourceInFiat)
        } else {
            sourceInFiat
        }
    }

    private fun getCryptoAmount(transaction: TransactionDtoEntity): String {
        val currencyCode = getCurrencyCode(transaction)
        // An absent or unparsable amount, such as "abc", becomes zero instead of failing.
        val amount: BigDecimal = transaction.transaction.amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val amountFiat = amount.toCryptoAmountString()
        // For amount "0.5" and title "BTC", the result is the formatted 0.5, a space, then "BTC".
        return "$amountFiat $currencyCode"
    }

    private fun getCurrencyCode(transaction: TransactionDtoEntity): String {
        // Falls back to the token code when the currency title is missing or blank
        val currencyTitle: String = if (!transaction.currencyTitle.isNullOrBlank()) {
            transaction.currencyTitle ?: ""
        } else {
            // If the token or its code is also absent, the code is empty and the amount string
            // ends in a space.
            transaction.transaction.token?.code?.toTokenCode() ?: ""
        }

        return currencyTitle
    }

    /**
     * Get all recent transactions flow (limit 3)
     * @return Flow of list of transactions
     */
    suspend fun observeRecentTransactionFlow(): Flow<List<TransactionUi>> {
        return App.localDbInstance.transactionDao()
            .getAllRecentTransactionsWithLimitFlow(limit = 3)
            .map {
                // A null list from the DAO is mapped as an empty one.
                dtoToTransactionUi(it.orEmpty())
            }
    }

    /**
     * Fetch recent transactions from remote (limit 3) and store them in the local database
     */
    suspend fun updateTransactionsFromRemote() {
        RemoteTransactionEntryPoint.getTransactionList(
            TransactionRequestScopeParams(
                page = 0,
                size = 3
            )
        ) { result: NetworkResult<List<ClientTransactionDto>> ->
            if (result is NetworkResult.Success) {
                // The write runs in the application scope, so it can finish after this method
                // returns; non-success results are ignored.
                App.applicationScope.launch {
                    App.localDbInstance.transactionDao().upsertList(result.data.convertToEntity())
                }
            }
        }
    }
}
