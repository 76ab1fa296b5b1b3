/*
 * Declares the Retrofit endpoints of the wallet service: creating, reading, renaming and deleting
 * wallets, fiat currency settings, gas tank wallets and spaces. Paths are relative to the base URL
 * of the Retrofit instance built from this interface. Every method sends a header map that
 * defaults to walletClientHeaders, so callers pass only the path, query or body values. Most calls
 * return a NetworkCall wrapper for callback use, while the two suspend variants return the decoded
 * DTO, or null, straight to a coroutine.
 */
package com.dradavia.wallet.model.network.wallet

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.walletClientHeaders
import com.dradavia.wallet.model.util.web.currency.CreateWalletDto
import com.dradavia.wallet.model.util.web.fiat.DefaultFiatCurrencyRequestDto
import com.dradavia.wallet.model.util.web.fiat.FiatCurrencyInfoDto
import com.dradavia.wallet.model.util.web.tokens.TokenPlatformDto
import com.dradavia.wallet.model.util.web.wallet.ClientInfoDto
import com.dradavia.wallet.model.util.web.wallet.MnemonicInfoDto
import com.dradavia.wallet.model.util.web.wallet.UpdatedWalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletDto

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit generates the implementation, so each method maps to one HTTP request with no
 * client-side logic beyond argument binding.
 */
interface WalletApiService {
    /**
     * The relative URL "." resolves against the base URL, so with a base URL ending in a slash the
     * request goes to that base path itself.
     */
    @POST(".")
    fun registerWallet(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Body dto: CreateWalletDto
    ): NetworkCall<WalletDto>

    /**
     * The walletId value is URL-encoded by Retrofit before being placed into the path segment.
     */
    @GET("{wallet_id}")
    fun getWallet(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("wallet_id") walletId: String
    ): NetworkCall<WalletDto>

    /** Fetches a wallet by its id (coroutine path). */
    @GET("{wallet_id}")
    suspend fun getWalletSuspend(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("wallet_id") walletId: String
    ): WalletDto?

    @PUT(".")
    fun updateWalletName(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Body updatedWalletDto: UpdatedWalletDto
    ): NetworkCall<WalletDto>

    /**
     * Retrofit omits a query parameter whose value is null, so a null currency or the default null
     * fiatCurrency sends no parameter at all rather than an empty one.
     */
    @GET("all")
    fun getAllWallets(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Query("currency") currency: String?,
        @Query("include_gas_tank") includeGasTank: Boolean,
        @Query("fiat_currency") fiatCurrency: String? = null
    ): NetworkCall<List<WalletDto>>

    /** Fetches every wallet for the currency (coroutine path). */
    @GET("all")
    suspend fun getAllWalletsSuspend(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Query("currency") currency: String?,
        @Query("include_gas_tank") includeGasTank: Boolean,
        @Query("fiat_currency") fiatCurrency: String? = null
    ): List<WalletDto>?

    @GET("info")
    fun getWalletsInfo(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Query("fiat_currency") systemFiatCurrency: String?
    ): NetworkCall<ClientInfoDto>

    /**
     * Takes no arguments besides headers, so the result depends only on the headers sent.
     */
    @GET("fiat_currencies")
    fun getFiatCurrenciesInfo(
        @HeaderMap headers: Map<String, String> = walletClientHeaders
    ): NetworkCall<FiatCurrencyInfoDto>

    /**
     * Shares its path with getFiatCurrenciesInfo and differs only in using PUT with a request
     * body.
     */
    @PUT("fiat_currencies")
    fun setDefaultFiatCurrency(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Body defaultFiatCurrencyRequestDto: DefaultFiatCurrencyRequestDto
    ): NetworkCall<FiatCurrencyInfoDto>

    /**
     * The Unit type means any response body is ignored and only success or failure matters.
     */
    @DELETE("{wallet_id}")
    fun deleteWallet(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("wallet_id") walletId: String
    ): NetworkCall<Unit>

    /**
     * Uses the same CreateWalletDto body as registerWallet but posts it to the gas_tank path.
     */
    @POST("gas_tank")
    fun registerGasTank(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Body dto: CreateWalletDto
    ): NetworkCall<WalletDto>

    /**
     * The TokenPlatformDto is turned into the path segment by Retrofit's string conversion, which
     * by default uses toString().
     */
    @GET("{platform}/gas_tank")
    fun getGasTank(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Path("platform") platformDto: TokenPlatformDto
    ): NetworkCall<WalletDto>

    /**
     * The fiat currency is non-null here, unlike getWalletsInfo, so this query parameter is always
     * sent.
     */
    @GET("spaces")
    fun getSpaces(
        @HeaderMap headers: Map<String, String> = walletClientHeaders,
        @Query("fiat_currency") systemFiatCurrency: String
    ): NetworkCall<HashMap<String, MnemonicInfoDto>>
}
