/*
 * Fetches wallet info priced in the default fiat currency and turns it into the crypto currencies
 * whose balance is above zero. The public method reads the default fiat title. A private method
 * then wraps the callback-based request in a coroutine and resumes it once with the merged list,
 * coins first and then tokens.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.balance

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.currency.toCryptoCurrency
import com.dradavia.wallet.model.util.web.wallet.toCryptoCurrency
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SellBalanceManagerImpl : SellBalanceManager {

    override suspend fun getCurrenciesWithBalances(): List<CryptoCurrency> {
        // With no default fiat currency the title becomes an empty string, and the request is
        // still sent with it.
        return getCurrenciesWithBalance(FiatCurrencyManager.getDefaultFiatCurrency()?.title.orEmpty())
    }

    private suspend fun getCurrenciesWithBalance(systemFiatCurrency: String): List<CryptoCurrency> =
        suspendCoroutine { cont ->
            ClientInstance.walletRetrofitInstance
                .getWalletsInfo(systemFiatCurrency = systemFiatCurrency)
                .enqueue { result ->
                    // Only coins and tokens with a positive balance; unparsable balances count as zero
                    val currenciesWithBalances = when (result) {
                        is NetworkResult.Success -> {
                            // Tokens from every tokenInfo entry are flattened together, so a
                            // balance of "0.5" is kept while "0" or "abc" is dropped.
                            result.data.currencies
                                .filter { (it.balance.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO }
                                .map { it.toCryptoCurrency() } +
                            result.data.tokenInfo
                                .flatMap { it.value.tokens }
                                .filter { (it.balance.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO }
                                .map { it.toCryptoCurrency() }
                        }
                        else -> {
                            // A non-success result yields an empty list instead of throwing, so
                            // callers cannot tell a failed request from having no balances.
                            emptyList()
                        }
                    }
                    cont.resume(currenciesWithBalances)
                }
        }
}
