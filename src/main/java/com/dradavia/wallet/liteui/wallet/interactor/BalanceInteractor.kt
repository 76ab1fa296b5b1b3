/*
 * Decides whether a currency holds funds and exposes its stored balance as display strings. The
 * funds check reads the local transaction count and stored balance first, and calls the remote
 * transaction API only when those do not already show funds. The two observe methods pass the
 * balance DAO flow, keyed by the constructor's currency, through the crypto or fiat mapping flow.
 */
package com.dradavia.wallet.liteui.wallet.interactor

import com.dradavia.wallet.App
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.transaction.TransactionRequestScopeParams
import kotlinx.coroutines.flow.Flow
import java.math.BigDecimal

/**
 * A null currency makes the observe methods query the DAO with empty code and platform strings;
 * isHasFundsFlow ignores this field and uses its own argument.
 */
class BalanceInteractor(
    private val cryptoCurrency: CryptoCurrency?
) : IBalanceInteractor {

    /**
     * Loads every matching transaction row (code, platform, token flag) and counts them in memory.
     */
    private suspend fun getCountOfTransactionFromLocalDb(
        cryptoCurrency: CryptoCurrency
    ): Int {
        return App.localDbInstance.transactionDao().getTransactionsForCurrency(
            currency = cryptoCurrency.code,
            platform = cryptoCurrency.platform,
            isTokenTransactions = cryptoCurrency.isToken
        ).size
    }

    /**
     * Uses default scope params apart from currency, page 0 and size 1, and reads only
     * totalElements.
     */
    private suspend fun getCountOfTransactionFromRemoteDb(
        currencyCoinGeckoId: String?
    ): Int {
        // A single-item page is enough to read the total number of transactions
        val requestParams = TransactionRequestScopeParams(page = 0, size = 1)
        return try {
            ClientInstance.transactionRetrofitInstance.getListTransactionSuspend(
                walletId = requestParams.walletId,
                isGasTankInclude = requestParams.isGasTankInclude,
                currency = currencyCoinGeckoId,
                dateFrom = requestParams.dateFrom,
                dateTo = requestParams.dateTo,
                status = requestParams.status,
                page = requestParams.page,
                size = 1,
                sortColumn = requestParams.sortColumn,
                sortDirection = requestParams.sortDirection
            )
        } catch (e: Exception) {
            // Any exception becomes null, so a failed request and a null totalElements both give
            // 0, the same as having no transactions.
            null
        }?.totalElements ?: 0
    }

    private suspend fun isBalanceEmpty(code: String): Boolean {
        // True only if a stored balance parses and equals zero; compareTo makes "0.00" count as
        // zero. A missing row or an unparsable value gives false.
        return App.localDbInstance.balanceDao().getBalance(code)?.cryptoBalance
            ?.toBigDecimalOrNull()?.let { decimal ->
                decimal.compareTo(BigDecimal.ZERO) == 0
            } ?: false
    }

    override suspend fun isHasFundsFlow(
        cryptoCurrency: CryptoCurrency
    ): Boolean {
        val localDbTransactionsCount = getCountOfTransactionFromLocalDb(cryptoCurrency)
        val isBalanceEmpty = isBalanceEmpty(cryptoCurrency.code)
        // Example: 3 local transactions and balance "0.5" return true with no network call; 0
        // local transactions, or balance "0", fall through to the remote count.
        if (localDbTransactionsCount > 0 && !isBalanceEmpty) return true
        val activeCryptoCurrencyTransactionCount =
            getCountOfTransactionFromRemoteDb(cryptoCurrency.coingeckoId)
        return activeCryptoCurrencyTransactionCount > 0
    }

    override fun observeCryptoBalance(): Flow<String> = CryptoBalanceMappedFlow(
        App.localDbInstance.balanceDao().getBalanceFlow(
            cryptoId = cryptoCurrency?.code.orEmpty(),
            tokenPlatform = cryptoCurrency?.platform?.name.orEmpty()
        )
    )

    override fun observeFiatBalance(): Flow<String> = FiatBalanceMappedFlow(
        App.localDbInstance.balanceDao().getBalanceFlow(
            cryptoId = cryptoCurrency?.code.orEmpty(),
            tokenPlatform = cryptoCurrency?.platform?.name.orEmpty()
        )
    )
}
