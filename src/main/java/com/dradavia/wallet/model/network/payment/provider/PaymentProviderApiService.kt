/*
 * Declares the Retrofit endpoints for listing currencies and tokens, requesting quotes, placing
 * payments and exchanges with payment providers, and looking up transactions. The routes are
 * grouped under the sell_fiat, sell_digital and exchange path prefixes. Retrofit builds the
 * implementation from the annotations, and every path resolves against the base URL of the
 * Retrofit instance that creates it. Each method takes a header map that defaults to
 * walletClientHeaders, so Kotlin callers can leave it out. Return types differ: most use
 * NetworkCall, while a few return a plain Call, a bare body from a suspend function, or a
 * Response, and each choice changes how errors reach the caller.
 */
package com.dradavia.wallet.model.network.payment.provider

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.walletClientHeaders
import com.dradavia.wallet.model.util.payment.ExchangeFixQuoteResponseDto
import com.dradavia.wallet.model.util.payment.ExchangeQuoteRequestDto
import com.dradavia.wallet.model.util.payment.ExchangeQuoteResponseDto
import com.dradavia.wallet.model.util.payment.ExchangeRequestDto
import com.dradavia.wallet.model.util.payment.FixedExchangeRequestDto
import com.dradavia.wallet.model.util.payment.PaymentCurrencyDetailsDto
import com.dradavia.wallet.model.util.payment.ProviderExchangeFixQuoteResponse
import com.dradavia.wallet.model.util.payment.ProviderExchangeFloatingQuoteResponse
import com.dradavia.wallet.model.util.payment.ProviderQuoteResponse
import com.dradavia.wallet.model.util.payment.QuoteResponseDto
import com.dradavia.wallet.model.util.token.PaymentTokenDetailsDto
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.CurrencyDetailsDto
import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.dradavia.wallet.model.util.web.currency.ExchangeCurrencyDto
import com.dradavia.wallet.model.util.web.providers.FiatPaymentResponseDtoSellCryptoPaymentDto
import com.dradavia.wallet.model.util.web.providers.MoonpayPaymentRequestDto
import com.dradavia.wallet.model.util.web.providers.PaymentFiatCurrencyDto
import com.dradavia.wallet.model.util.web.providers.PaymentRequestDto
import com.dradavia.wallet.model.util.web.providers.QuoteRequestDto
import com.dradavia.wallet.model.util.web.providers.QuoteResponse
import com.dradavia.wallet.model.util.web.providers.SimplexPaymentRequestDto
import com.dradavia.wallet.model.util.web.providers.SymplexBuyPaymentResponseDto
import com.dradavia.wallet.model.util.web.tokens.ExchangeTokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Routes that contain a {provider_code} segment address one provider by its code, and the same
 * route without that segment is the general variant.
 */
interface PaymentProviderApiService {

    /**
     * Sends counter_currency as a query parameter and returns the same element type as the
     * provider-scoped list below, so callers can handle both lists alike.
     */
    @GET("sell_fiat/fiat_currencies")
    fun getDefaultFiatList(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Query("counter_currency") counterCurrency: String
    ): NetworkCall<List<PaymentFiatCurrencyDto>>

    @GET("{provider_code}/sell_fiat/fiat_currencies")
    fun getFiatListForProvider(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("provider_code") providerCode: String,
        @Query("counter_currency") digitalCurrencyCoingeckoId: String
    ): NetworkCall<List<PaymentFiatCurrencyDto>>

    /**
     * Returns a single currency rather than a list, with both codes placed into path segments.
     */
    @GET("{provider_code}/sell_fiat/fiat_currencies/{currency_code}")
    fun getFiatCurrencyForProvider(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("provider_code") providerCode: String,
        @Path("currency_code") currencyCode: String,
        @Query("counter_currency") digitalCurrencyCoingeckoId: String
    ): NetworkCall<PaymentFiatCurrencyDto>

    @GET("sell_fiat/digital_currencies")
    fun getDefaultDigitalCoinsList(
        @HeaderMap headers: Map<String, String> = walletClientHeaders
    ): NetworkCall<List<CurrencyDto>>

    /**
     * Same endpoint as getDefaultDigitalCoinsList, but as a suspend function that returns the body
     * directly. Retrofit throws HttpException on a non-2xx status and IOException on a network
     * failure, so callers must catch these instead of inspecting a wrapper.
     */
    @GET("sell_fiat/digital_currencies")
    suspend fun getDefaultDigitalCoinsListSuspend(
        @HeaderMap headers: Map<String, String> = walletClientHeaders
    ): List<CurrencyDto>

    @GET("sell_fiat/digital_tokens")
    fun getDefaultDigitalTokensList(
        @HeaderMap headers: Map<String, String> = walletClientHeaders
    ): NetworkCall<List<TokenDetailsDto>>

    /**
     * Suspend counterpart of getDefaultDigitalTokensList, with the same throwing behaviour as the
     * coin list above.
     */
    @GET("sell_fiat/digital_tokens")
    suspend fun getDefaultDigitalTokensListSuspend(
        @HeaderMap headers: Map<String, String> = walletClientHeaders
    ): List<TokenDetailsDto>

    @GET("{provider_code}/sell_fiat/digital_currencies")
    fun getDigitalCoinsListForProvider(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("provider_code") providerCode: String
    ): NetworkCall<List<CurrencyDto>>

    @GET("{provider_code}/sell_fiat/digital_tokens")
    fun getDigitalTokensListForProvider(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("provider_code") providerCode: String
    ): NetworkCall<List<TokenDetailsDto>>

    /**
     * Posts one QuoteRequestDto and gets an array of ProviderQuoteResponse. quote below posts the
     * same request type to a single provider's route and gets one QuoteResponse.
     */
    @POST("sell_fiat/quote")
    fun getQuotes(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Body cryptoCurrency: QuoteRequestDto
    ): NetworkCall<Array<ProviderQuoteResponse>>

    @POST("{provider_code}/sell_fiat/quote")
    fun quote(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("provider_code") providerCode: String,
        @Body request: QuoteRequestDto
    ): NetworkCall<QuoteResponse>

    /**
     * The provider code is fixed in the path, so this route always targets MOONPAY; paySimplex
     * does the same for SIMPLEX with its own request and response types.
     */
    @POST("MOONPAY/sell_fiat/pay")
    fun payMoonpay(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Body moonpayPaymentRequestDto: MoonpayPaymentRequestDto
    ): NetworkCall<FiatPaymentResponseDtoSellCryptoPaymentDto>

    @POST("SIMPLEX/sell_fiat/pay")
    fun paySimplex(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Body simplexPaymentRequestDto: SimplexPaymentRequestDto
    ): NetworkCall<SymplexBuyPaymentResponseDto>

    /**
     * Returns a raw Retrofit Call rather than NetworkCall, so the caller runs it with execute or
     * enqueue and can read the HTTP status code from the Response even when there is no body.
     */
    @GET("{order_reference}/transaction")
    fun getTransactionByOrderWithErrorCode(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("order_reference") orderReference: String
    ): Call<ClientTransactionDto>

    /**
     * The sell_digital listings mirror the sell_fiat ones but use payment-specific DTOs, and the
     * fiat list comes back as plain strings.
     */
    @GET("sell_digital/digital_currencies")
    fun getSellCrypto(
        @HeaderMap headers: Map<String, String> = walletClientHeaders
    ): NetworkCall<List<PaymentCurrencyDetailsDto>>

    @GET("sell_digital/digital_tokens")
    fun getSellTokens(
        @HeaderMap headers: Map<String, String> = walletClientHeaders
    ): NetworkCall<List<PaymentTokenDetailsDto>>

    @GET("sell_digital/fiat_currencies")
    fun getSellFiat(
        @HeaderMap headers: Map<String, String> = walletClientHeaders
    ): NetworkCall<List<String>>

    /**
     * Posts to the general sell_digital quote route and gets a List, whereas getQuotes gets an
     * Array from the sell_fiat route.
     */
    @POST("sell_digital/quote")
    fun getSellProviders(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Body request: QuoteRequestDto
    ): NetworkCall<List<ProviderQuoteResponse>>

    @POST("{provider_code}/sell_digital/quote")
    fun getSellQuoteForPaymentProvider(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("provider_code") providerCode: String,
        @Body quoteRequestDto: QuoteRequestDto
    ): NetworkCall<QuoteResponseDto>

    /**
     * Both sell_digital pay routes accept the same PaymentRequestDto and return the same response
     * type; the only difference is the provider segment fixed in the path.
     */
    @POST("MOONPAY/sell_digital/pay")
    fun paySellMoonpay(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Body paymentRequestDto: PaymentRequestDto
    ): NetworkCall<FiatPaymentResponseDtoSellCryptoPaymentDto>

    @POST("SIMPLEX/sell_digital/pay")
    fun paySellSimplex(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Body paymentRequestDto: PaymentRequestDto
    ): NetworkCall<FiatPaymentResponseDtoSellCryptoPaymentDto>

    /**
     * Floating and fixed exchanges use sibling routes with different request bodies. Both return a
     * raw Call of ClientTransactionDto, the same type that the transaction lookup returns.
     */
    @POST("{provider_code}/exchange/pay")
    fun exchangePayFloating(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("provider_code") providerCode: String,
        @Body exchangeRequestDto: ExchangeRequestDto
    ): Call<ClientTransactionDto>

    /**
     * Because the list is wrapped in Response, a non-2xx status does not throw; the caller must
     * check isSuccessful before reading body, which is null on failure. Network failures still
     * throw IOException.
     */
    @POST("exchange/quote")
    suspend fun getExchangeFloatingQuotes(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Body exchangeQuotes: ExchangeQuoteRequestDto
    ): Response<List<ProviderExchangeFloatingQuoteResponse>>

    /**
     * Both provider quote routes take ExchangeQuoteRequestDto. The floating route returns
     * ExchangeQuoteResponseDto and the fixed route returns ExchangeFixQuoteResponseDto.
     */
    @POST("{provider_code}/exchange/quote")
    fun getExchangeProviderQuotesFloating(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("provider_code") providerCode: String,
        @Body exchangeQuotes: ExchangeQuoteRequestDto
    ): NetworkCall<ExchangeQuoteResponseDto>


    @POST("{provider_code}/exchange/pay/fixed")
    fun exchangePayFixed(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("provider_code") providerCode: String,
        @Body exchangeRequestDto: FixedExchangeRequestDto
    ): Call<ClientTransactionDto>

    /**
     * Same Response contract as getExchangeFloatingQuotes, applied to the fixed-rate route.
     */
    @POST("exchange/quote/fixed")
    suspend fun getExchangeFixedQuotes(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Body exchangeQuotes: ExchangeQuoteRequestDto
    ): Response<List<ProviderExchangeFixQuoteResponse>>

    @POST("{provider_code}/exchange/quote/fixed")
    fun getExchangeProviderQuotesFixed(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("provider_code") providerCode: String,
        @Body exchangeQuotes: ExchangeQuoteRequestDto
    ): NetworkCall<ExchangeFixQuoteResponseDto>





    /**
     * The from and to lists take no query. currenciesFor filters by the currency query and returns
     * ExchangeCurrencyDto instead of CurrencyDetailsDto.
     */
    @GET("exchange/currencies_from")
    fun currenciesFrom(
        @HeaderMap headers: Map<String, String> = walletClientHeaders
    ): NetworkCall<List<CurrencyDetailsDto>>

    @GET("exchange/currencies_for")
    fun currenciesFor(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Query("currency") currency: String
    ): NetworkCall<List<ExchangeCurrencyDto>>

    @GET("exchange/currencies_to")
    fun currenciesTo(
        @HeaderMap headers: Map<String, String> = walletClientHeaders
    ): NetworkCall<List<CurrencyDetailsDto>>

    /**
     * Token listings follow the same pattern as the currency listings: tokensFor takes a currency
     * query and returns ExchangeTokenDetailsDto.
     */
    @GET("exchange/tokens_from")
    fun tokensFrom(
        @HeaderMap headers: Map<String, String> = walletClientHeaders
    ): NetworkCall<List<TokenDetailsDto>>

    @GET("exchange/tokens_for")
    fun tokensFor(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Query("currency") currency: String
    ): NetworkCall<List<ExchangeTokenDetailsDto>>

    @GET("exchange/tokens_to")
    fun tokensTo(
        @HeaderMap headers: Map<String, String> = walletClientHeaders
    ): NetworkCall<List<TokenDetailsDto>>
}
