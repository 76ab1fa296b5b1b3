/*
 * Builds and sends a sell quote request for the provider currently selected in the shared
 * SellProviderManager, and reports the amount range a currency allows. paymentProviderQuote chains
 * two private readers of that selection: getProviderCode supplies the path code and
 * getQuoteRequestDto the body, and only then is the call enqueued. Both readers stop when nothing
 * is selected, so setSelectedProvider must run first.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager

import android.util.Log
import android.util.Range
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.payment.QuoteResponseDto
import com.dradavia.wallet.model.util.web.providers.QuoteRequestDto
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.ISellSendInteractor
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.ISellSendInteractor.Empty
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.ISellSendInteractor.Regular
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.SellSendInteractorImpl
import java.math.BigDecimal

class SellPayManager : ISellPayManager {

    /**
     * Currency list source for getRange, referenced as a shared singleton rather than constructed
     * here.
     */
    private val sellSendInteractor: ISellSendInteractor = SellSendInteractorImpl

    /**
     * Supplies the selected provider's code enum name for the quote call. A blank code is only
     * logged and is still passed on as an empty string.
     */
    private fun getProviderCode(onResult: (code: String) -> Unit) {
        SellProviderManager.getSelectedProvider().let { providerQuoteResponse ->
            if (providerQuoteResponse == null) {
                Log.d("LOG_TAG", "selected provider must not be null")
                // Returning here skips onResult, so paymentProviderQuote neither sends a request
                // nor calls back.
                return
            }

            var codeProvider: String = providerQuoteResponse.code?.name ?: ""
            if (codeProvider.isBlank()) {
                Log.d("LOG_TAG", "codeProvider from providerQuoteResponse must not be empty")
            }

            onResult(codeProvider)
        }
    }

    /**
     * Copies the selected quote's digital amount, fiat currency and coin id into a request.
     * Missing values are logged and sent as 0.0 or empty strings instead of stopping the call.
     */
    private fun getQuoteRequestDto(onResult: (QuoteRequestDto) -> Unit) {
        SellProviderManager.getSelectedProvider().let { providerQuoteResponse ->
            // 1. get data from providerQuoteResponse
            if (providerQuoteResponse == null) {
                Log.d("LOG_TAG", "selected provider must not be null")
                return
            }

            var amount: Double = providerQuoteResponse.quote?.digitalAmount ?: 0.0
            if (amount == 0.0) {
                Log.d("LOG_TAG", "amount from providerQuoteResponse must not be 0.0")
            }

            var fiatCurrency: String = providerQuoteResponse.quote?.fiatCurrency ?: ""
            if (fiatCurrency.isBlank()) {
                Log.d("LOG_TAG", "fiatCurrency from providerQuoteResponse must not be empty")
            }

            val digitalCurrencyCoingeckoId =
                providerQuoteResponse.quote?.digitalCurrency?.coingeckoId ?: ""
            if (digitalCurrencyCoingeckoId.isBlank()) {
                Log.d(
                    "LOG_TAG",
                    "digitalCurrencyCoingeckoId from providerQuoteResponse must not be empty"
                )
            }

            // 2. return quote request dto
            val quoteRequestDto = QuoteRequestDto().apply {
                // Going through Double.toString keeps the short decimal form, so 0.1 becomes "0.1"
                // instead of the long binary expansion that BigDecimal(0.1) gives. toPlainString
                // turns 1.0E-5 into "0.000010" without an exponent.
                this.amount = BigDecimal(amount.toString()).toPlainString()
                this.fiatCurrency = fiatCurrency
                this.digitalCurrencyCoingeckoId = digitalCurrencyCoingeckoId
            }
            onResult(quoteRequestDto)
        }
    }

    /**
     * Uses the entry whose code matches. A missing entry or bound falls back to zero at the bottom
     * and Double.MAX_VALUE at the top, which is also the whole range for Empty. Range throws if an
     * entry's min is above its max.
     */
    override suspend fun getRange(code: String): Range<BigDecimal> =
        when (val state = sellSendInteractor.getListCurrencies(code)) {
            is Regular -> {
                // For example, an entry with min 20 and no max yields the range [20,
                // Double.MAX_VALUE].
                val minAmount: BigDecimal =
                    state.data
                        .firstOrNull { e -> e.code == code }?.minAmount ?: BigDecimal.ZERO
                val maxAmount: BigDecimal =
                    state.data
                        .firstOrNull { e -> e.code == code }?.maxAmount ?: BigDecimal(Double.MAX_VALUE)
                Range(minAmount, maxAmount)
            }

            is Empty -> Range(BigDecimal.ZERO, BigDecimal(Double.MAX_VALUE))
        }

    /**
     * The callbacks nest, so the code and the body are both read before the request is sent. Each
     * network outcome produces one onResult call.
     */
    override fun paymentProviderQuote(
        onResult: (
            isSuccess: Boolean,
            providerQuote: QuoteResponseDto?,
            errorMessage: String,
        ) -> Unit,
    ) {
        getProviderCode { providerCode ->
            getQuoteRequestDto { quoteRequestDto ->
                // 1. get quote from provider
                ClientInstance
                    .paymentProviderRetrofitInstance
                    .getSellQuoteForPaymentProvider(
                        providerCode = providerCode,
                        quoteRequestDto = quoteRequestDto,
                    ).enqueue { networkResult ->
                        // 2. manage the result of get quote
                        when (networkResult) {
                            is NetworkResult.Success -> {
                                val providerQuote = networkResult.data
                                // Every branch posts to the main thread, so onResult always runs
                                // there; a success carries an empty error message.
                                inMainThread {
                                    onResult(true, providerQuote, "")
                                }
                            }

                            is NetworkResult.Failure -> {
                                // A failure passes the server's message through as it is, with a
                                // null quote.
                                val errorMessage = networkResult.data.message
                                inMainThread {
                                    onResult(false, null, errorMessage)
                                }
                            }

                            else -> {
                                // Any other NetworkResult kind gets the generic R.string.msg_error
                                // text.
                                Log.d(
                                    "LOG_TAG",
                                    "error of receive quote for provider."
                                )
                                inMainThread {
                                    onResult(
                                        false,
                                        null,
                                        getString(R.string.msg_error)
                                    )
                                }
                            }
                        }
                    }
            }
        }
    }

}
