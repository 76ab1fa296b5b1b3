/*
 * Wraps callback-based Retrofit calls to a payment-provider service in suspend functions, so
 * callers can await fixed or floating exchange quotes and the result of an exchange order. The
 * quote calls use an enqueue overload that returns a NetworkResult, which they map to SuccessQuote
 * or ErrorQuote. executeExchange uses a plain Retrofit Callback and maps a 2xx response to Success
 * and anything else to ExchangeError, after logging an analytics event chosen by the stored UI
 * version. The class keeps no state between calls.
 */
package com.dradavia.wallet.ui.operations.payment.enter.exchange.overview

import com.dradavia.wallet.model.analyticstrack.ExchangeLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.ExchangeProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.payment.provider.PaymentProviderApiService
import com.dradavia.wallet.model.util.payment.ExchangeQuoteRequestDto
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.ui.UiVersion
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExchangeOverviewWebInteractor {

    /**
     * Suspends until the enqueue callback delivers a NetworkResult. A Failure becomes ErrorQuote,
     * which carries only the failure's message, and a Success becomes SuccessQuote wrapping the
     * returned data.
     */
    suspend fun quoteFixedProvider(
        providerCode: String,
        exchangeRequestDto: ExchangeQuoteRequestDto
    ): ExchangePayResult {
        return suspendCoroutine { continuation ->

            ClientInstance.paymentProviderRetrofitInstance.getExchangeProviderQuotesFixed(
                providerCode = providerCode, exchangeQuotes = exchangeRequestDto
            ).enqueue {
                when (it) {

                    is NetworkResult.Failure -> {
                        continuation.resume(ErrorQuote(message = it.data.message))
                    }
                    is NetworkResult.Success -> {
                        continuation.resume(SuccessQuote(data = it.data))
                    }
                }
            }
        }
    }



    /**
     * Follows the same flow as quoteFixedProvider but calls the floating quote endpoint. The
     * result types are identical, so callers know which kind of quote they have only from the
     * method they called.
     */
    suspend fun quoteFloatingProvider(
        providerCode: String,
        exchangeRequestDto: ExchangeQuoteRequestDto
    ):  ExchangePayResult{
        return suspendCoroutine { continuation ->

            ClientInstance.paymentProviderRetrofitInstance.getExchangeProviderQuotesFloating(
                providerCode = providerCode, exchangeQuotes = exchangeRequestDto
            ).enqueue {
                when (it) {

                    is NetworkResult.Failure -> {
                        continuation.resume(ErrorQuote(message = it.data.message))
                    }
                    is NetworkResult.Success -> {
                        continuation.resume(SuccessQuote(data = it.data))
                    }
                }
            }
        }
    }



    /**
     * The cast to T is unchecked, and the continuation only ever resumes with Success or
     * ExchangeError. A caller that picks any other subtype for T, such as SuccessQuote, gets a
     * ClassCastException where it uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : ExchangePayResult> executeExchange(exchangePayFloating:Call<ClientTransactionDto>): T =
        suspendCoroutine { continuation ->

            exchangePayFloating.enqueue(object : Callback<ClientTransactionDto> {
                override fun onResponse(
                    call: Call<ClientTransactionDto>,
                    response: Response<ClientTransactionDto>
                ) {
                    // isSuccessful means a 2xx status, but the body can still be null. That is why
                    // Success holds a nullable value.
                    if (response.isSuccessful){
                        val newData = response.body()
                        continuation.resume(Success(data = newData) as T)
                    }else{

                        // Non-2xx responses are logged as client errors. LITE selects the Lite
                        // event, and every other UI version selects the Pro event.
                        if (SpModule.uiVersion == UiVersion.LITE){
                            trackAnalyticsEvent(ExchangeLiteCryptoAssetsEvents.COMPLETE_ORDER_CLIENT_ERROR.value)
                        }else{

                            trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.COMPLETED_EXCHANGE_PAYMENT_CLIENT_ERROR.value)
                        }

                        // For example, a 400 response produces ExchangeError with the response's
                        // status message and errorCode 400.
                        val error = ExchangeError(message = response.message(), errorCode = response.code())
                        continuation.resume(error as T)

                    }
                }

                // Retrofit calls this method when no usable HTTP response arrives. Such failures
                // are logged as server errors, split by UI version in the same way as onResponse.
                override fun onFailure(call: Call<ClientTransactionDto>, t: Throwable) {

                if (SpModule.uiVersion == UiVersion.LITE){
                    trackAnalyticsEvent(ExchangeLiteCryptoAssetsEvents.COMPLETE_ORDER_SERVER_ERROR.value)
                }else{

                    trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.COMPLETED_EXCHANGE_PAYMENT_SERVER_ERROR.value)
                }

                    // An empty string stands in when the throwable has no localized message, and -1
                    // marks that no HTTP status was received.
                    val error = ExchangeError(message = t.localizedMessage.orEmpty(), errorCode = -1)
                    continuation.resume(error as T)


                }
            })
        }




    //Wrapper class
    sealed class ExchangePayResult {

    }

    /**
     * Used only by executeExchange. The data is nullable because response.body() may be null even
     * on success.
     */
    data class Success<T>(val data: T?) : ExchangePayResult()
    data class ExchangeError(val message: String, val errorCode: Int) : ExchangePayResult()


    /**
     * Used only by the quote methods. Unlike ExchangeError, ErrorQuote carries no status code,
     * because NetworkResult.Failure exposes only a message here.
     */
    data class SuccessQuote<T>(val data:  T): ExchangePayResult()
    data class ErrorQuote(val message: String): ExchangePayResult()


}
