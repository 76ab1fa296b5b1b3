/*
 * Every service property is a lazy Retrofit proxy that api() builds on its first read. Each proxy
 * has its own Retrofit instance but shares one of two OkHttp clients. Its base URL is a root
 * followed by a path segment, and the same service interface can be mounted under several paths.
 * Reading a property for the first time does the Retrofit setup on the calling thread; later reads
 * return the same proxy.
 */
package com.dradavia.wallet.model.network

import com.dradavia.wallet.BuildConfig
import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.dradavia.wallet.model.helper.network.auth.ResultCallAdapterFactory
import com.dradavia.wallet.model.network.analytic.IAnalyticApiService
import com.dradavia.wallet.model.network.auth.ApiAuthService
import com.dradavia.wallet.model.network.auth.RefreshTokenApiUser
import com.dradavia.wallet.model.network.auth.TokenAuthenticator
import com.dradavia.wallet.model.network.category.CategoryApiService
import com.dradavia.wallet.model.network.crypto.btc.ApiBtcRemoteService
import com.dradavia.wallet.model.network.crypto.etc.ApiEtcRemoteService
import com.dradavia.wallet.model.network.crypto.xrp.ApiXrpRemoteService
import com.dradavia.wallet.model.network.currency.ApiCurrencyCoinGecko
import com.dradavia.wallet.model.network.currency.CurrencyApiService
import com.dradavia.wallet.model.network.error.NetworkCallAdapterFactory
import com.dradavia.wallet.model.network.news.NewsApiService
import com.dradavia.wallet.model.network.notification.INotificationApi
import com.dradavia.wallet.model.network.payment.provider.PaymentProviderApiService
import com.dradavia.wallet.model.network.rewards.RewardsApiService
import com.dradavia.wallet.model.network.token.ITokenApiService
import com.dradavia.wallet.model.network.transaction.TransactionApiService
import com.dradavia.wallet.model.network.user.UserApiService
import com.dradavia.wallet.model.network.user.VerificationUserApi
import com.dradavia.wallet.model.network.user.ZendeskApiService
import com.dradavia.wallet.model.network.wallet.WalletApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Backend services live under BuildConfig.API_BASE_URL and refresh the access token on 401 through
 * TokenAuthenticator; auth, token refresh and the price API use a client without it.
 */
object ClientInstance {
    /**
     * walletClient comes from plainClient through newBuilder, so both share one connection pool
     * and dispatcher and differ only in the authenticator.
     */
    private val plainClient = OkHttpClient()
    private val walletClient = plainClient.newBuilder().authenticator(TokenAuthenticator).build()

    /**
     * T is reified so that T::class.java can name the interface. Retrofit requires root + path to
     * end with '/', so every path here either ends in one or is empty and leaves the root to
     * supply it. Otherwise baseUrl throws on the first read of that property. Under lazy's default
     * synchronized mode, concurrent first reads still build one instance.
     */
    private inline fun <reified T> api(path: String, client: OkHttpClient = walletClient, root: String = BuildConfig.API_BASE_URL) =
        lazy {
            // Retrofit asks call adapter factories in the order they were added.
            // NetworkCallAdapterFactory therefore sees each return type first and returns null for
            // anything that is not one of its two types, which lets ResultCallAdapterFactory try
            // next.
            Retrofit.Builder()
                .baseUrl(root + path)
                .client(client)
                .addCallAdapterFactory(NetworkCallAdapterFactory())
                .addCallAdapterFactory(ResultCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create(jsonConverter()))
                .build()
                .create(T::class.java)
        }

    val authRetrofitInstance: ApiAuthService by api("registration/", plainClient)
    val refreshTokenRetrofitInstance: RefreshTokenApiUser by api("oauth/", plainClient)
    /**
     * Empty path on a different root, so the price API's relative endpoints resolve directly
     * against PRICE_API_BASE_URL.
     */
    val coinGeckoRetrofitInstance: ApiCurrencyCoinGecko by api("", plainClient, BuildConfig.PRICE_API_BASE_URL)
    val walletRetrofitInstance: WalletApiService by api("wallet/")
    /**
     * Same interface as walletRetrofitInstance, mounted under user/properties/, so its relative
     * endpoints resolve there instead of under wallet/.
     */
    val userPropertiesRetrofitInstance: WalletApiService by api("user/properties/")
    val currencyRetrofitInstance: CurrencyApiService by api("currency/")
    val btcRetrofitInstance: ApiBtcRemoteService by api("btc/")
    val etcRetrofitInstance: ApiEtcRemoteService by api("eth/")
    val xrpRetrofitInstance: ApiXrpRemoteService by api("xrp/address/")
    val transactionRetrofitInstance: TransactionApiService by api("transaction/")
    val tokenRetrofitInstance: ITokenApiService by api("token/")
    val paymentProviderRetrofitInstance: PaymentProviderApiService by api("payment/")
    val analyticRetrofitInstance: IAnalyticApiService by api("analytics/balance/")
    /**
     * Same interface as analyticRetrofitInstance, but at the bare API root, so its endpoints need
     * their full paths.
     */
    val analyticCategoryRetrofitInstance: IAnalyticApiService by api("")
    val categoryRetrofitInstance: CategoryApiService by api("category/global/")
    val notificationRetrofitInstance: INotificationApi by api("notification/device/")
    val newsRetrofitServiceInstance: NewsApiService by api("news/")
    val rewardsRetrofitServiceInstance: RewardsApiService by api("rewards/")
    val userRetrofitInstance: UserApiService by api("user/")
    val verificationApiRetrofitInstance: VerificationUserApi by api("verification/")
    // Without the token refresh: InitZendeskManager.init runs again after every refresh.
    val zendeskRetrofitInstance: ZendeskApiService by api("", plainClient)

    /**
     * A Kotlin property's getter already has this JVM name, so a function with the same name would
     * clash. JvmName exposes these four functions to Java as walletService(),
     * paymentProviderService(), transactionService() and tokenService().
     */
    @JvmName("walletService") fun getWalletRetrofitInstance() = walletRetrofitInstance
    @JvmName("paymentProviderService") fun getPaymentProviderRetrofitInstance() = paymentProviderRetrofitInstance
    @JvmName("transactionService") fun getTransactionRetrofitInstance() = transactionRetrofitInstance
    @JvmName("tokenService") fun getTokenRetrofitInstance() = tokenRetrofitInstance
}
