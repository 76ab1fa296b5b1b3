/*
 * Declares how crypto coin and token lists are fetched, either for a given provider code or as
 * defaults, and how buy currencies are looked up. The list fetches return nothing and report
 * through two callbacks, one that receives the list and one that receives an error message string.
 * The buy-currency lookups are suspend functions that return their result directly.
 */
package com.dradavia.wallet.model.network.payment.provider.crypto

import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.dradavia.wallet.model.util.web.currency.buy.BuyCurrency
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto

interface ICryptoPaymentProvider {

    /**
     * The provider code may be null here, while getCryptoCoinsListForProvider requires one.
     */
    fun getCryptoCoins(
        providerCode: String?,
        list: (List<CurrencyDto>) -> Unit,
        onError: (String) -> Unit,
    )

    fun getCryptoCoinsListForProvider(
        providerCode: String,
        list: (List<CurrencyDto>) -> Unit,
        onError: (String) -> Unit
    )

    fun getCryptoTokens(
        providerCode: String?,
        list: (List<TokenDetailsDto>) -> Unit,
        onError: (String) -> Unit,
    )
    suspend fun getCurrencyByCode(selectedTitle: String): BuyCurrency?
    suspend fun getBuyDefaultCurrencies(): List<BuyCurrency>

    fun getDefaultCryptoCoins(
        listCryptoCurrencies: (List<CurrencyDto>) -> Unit,
        onError: (String) -> Unit,
    )

    fun getDefaultCryptoTokens(
        listCryptoCurrencies: (List<TokenDetailsDto>) -> Unit,
        onError: (String) -> Unit,
    )

    fun dropCaches()
}
