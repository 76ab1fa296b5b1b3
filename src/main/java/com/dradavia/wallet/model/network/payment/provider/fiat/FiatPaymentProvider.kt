/*
 * Fetches fiat currency lists and single fiat currency details from the payment provider backend,
 * using the Retrofit service returned by ClientInstance. Every request that names a coin first
 * turns the coin id and an optional token platform into one counter currency string with
 * getCounterCurrency. Three methods report through success and error callbacks and return at once.
 * getFiatCurrencyForProvider instead suspends until its enqueued call answers. The class keeps no
 * state between calls.
 */
package com.dradavia.wallet.model.network.payment.provider.fiat

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.toFiatCurrencyList
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.payment.provider.PaymentProviderApiService
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.providers.PaymentFiatCurrencyDto
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import wallet.core.jni.CoinType

class FiatPaymentProvider : IFiatPaymentProvider {

    /**
     * Builds the counter currency the backend expects. With a platform whose name is P and coin id
     * "x", the result is "P/x". With a null platform, the coin id is returned unchanged.
     */
    private fun getCounterCurrency(digitalCurrencyCoingeckoId: String, platform: TokenPlatform?): String {
        return platform?.let {
            "${it.name}/${digitalCurrencyCoingeckoId}"
        } ?: digitalCurrencyCoingeckoId
    }

    private fun CryptoCurrency.getCounterCurrency(): String {
        return if (isToken){
           "${(item as CryptoCurrency.Token).platform}/${coingeckoId}"
         }else{
           coingeckoId
         }

    }

    override fun getDefaultFiatCurrencies(
        digitalCurrencyCoingeckoId: String,
        tokenPlatform: TokenPlatform?,
        listFiatCurrencies: (List<PaymentFiatCurrencyDto>) -> Unit,
        onError: (String) -> Unit
    ) {
        // Fall back to Bitcoin when no coin is given
        val finalCoingeckoID = if (digitalCurrencyCoingeckoId.isEmpty()) {
            // Only an exact empty string takes this branch. An id made only of spaces is sent
            // unchanged.
            getCurrencyCoinGeckoID(getTitleCurrency(CoinType.BITCOIN).uppercase())
        }else{
            digitalCurrencyCoingeckoId
        }

        // The counter currency is built from the fallback id, so a token platform passed with an
        // empty id is paired with the Bitcoin id.
        ClientInstance.getPaymentProviderRetrofitInstance().getDefaultFiatList(
            counterCurrency = getCounterCurrency(finalCoingeckoID, tokenPlatform)
        ).enqueue { result -> inMainThread {
            when (result) {
                is NetworkResult.Success -> {
                    // Success and failure are both delivered inside inMainThread.
                    listFiatCurrencies(result.data)
                }
                is NetworkResult.Failure -> {
                    onError(result.data.message)
                }
            }
        } }
    }

    override suspend fun getFiatCurrencyForProvider(
        providerCode: String,
        currencyCode: String,
        digitalCurrencyCoingeckoId: String,
        platform: TokenPlatform?
    ) : PaymentFiatCurrencyDto {
        // Each branch checks isActive so that an answer arriving after the coroutine was cancelled
        // does not resume a finished continuation.
        return suspendCancellableCoroutine { cont ->
            ClientInstance.getPaymentProviderRetrofitInstance().getFiatCurrencyForProvider(
                providerCode = providerCode.uppercase(),
                currencyCode = currencyCode,
                digitalCurrencyCoingeckoId = getCounterCurrency(digitalCurrencyCoingeckoId, platform)
            ).enqueue { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        if (cont.isActive) cont.resume(result.data)
                    }
                    is NetworkResult.Failure -> {
                        // A failure's message is wrapped in a plain Exception, which the caller
                        // sees as a thrown exception.
                        if (cont.isActive) cont.resumeWithException(Exception(result.data.message))
                    }
                    else -> {
                        // This branch covers any NetworkResult kind other than Success and
                        // Failure.
                        if (cont.isActive) cont.resumeWithException(Exception("Unknown error"))
                    }
                }
            }
        }
    }

    override fun getFiatListForProvider(
        digitalCurrencyCoingeckoId: String,
        tokenPlatform: TokenPlatform?,
        providerCode: String,
        list: (List<FiatCurrency>) -> Unit,
        onError: () -> Unit
    ) {
        // The provider code is uppercased here and in getFiatCurrencyForProvider, but the currency
        // code there is sent as given.
        ClientInstance.getPaymentProviderRetrofitInstance().getFiatListForProvider(
            providerCode = providerCode.uppercase(),
            digitalCurrencyCoingeckoId = getCounterCurrency(digitalCurrencyCoingeckoId, tokenPlatform)
        ).enqueue { result ->
            when (result) {
                is NetworkResult.Success -> inMainThread { toFiatCurrencyList(result.data, list) }
                is NetworkResult.Failure -> onError()
                else -> {}
            }
        }
    }

    override fun getSellDefaultFiatCurrencies(
        listFiatCurrencies: (List<String>) -> Unit,
        onError: (String) -> Unit
    ) {
        ClientInstance.getPaymentProviderRetrofitInstance().getSellFiat()
            .enqueue { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        listFiatCurrencies(result.data)
                    }
                    else -> {
                        // Every result other than Success reaches onError. Only a Failure supplies
                        // its message; otherwise an empty string is passed.
                        onError((result as? NetworkResult.Failure)?.data?.message ?: "")
                    }
                }
            }
    }
}
