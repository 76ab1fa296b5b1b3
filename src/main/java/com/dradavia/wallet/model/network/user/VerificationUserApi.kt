/*
 * Declares the Retrofit endpoints for identity verification documents, with the wallet client
 * headers as the default for every call. Document types are looked up per country, and the user's
 * current document is fetched. Uploads are multipart requests with a JSON part, a required front
 * file and an optional back file, and they return a NetworkCall instead of suspending.
 */
package com.dradavia.wallet.model.network.user

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.getWalletClientHeaders
import com.dradavia.wallet.model.util.verification.UserDocumentDto
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface VerificationUserApi {

    /**
     * The country code is sent as the country_code query parameter, and the answer may be null.
     */
    @GET("document/document_types")
    suspend fun getSocTypesForCountry(@Query("country_code") countryCode: String,
                                      @HeaderMap headers: Map<String, String> = getWalletClientHeaders()): List<String>?

    @GET("document")
    suspend fun getUserVerificationDoc(@HeaderMap headers: Map<String, String> = getWalletClientHeaders()): UserDocumentDto?

    @Multipart
    @POST("document")
    fun uploadUserVerificationDoc(@HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
                                  @Part("json") json: RequestBody,
                                  @Part fileFront: MultipartBody.Part,
                                  @Part fileBack: MultipartBody.Part?
    ): NetworkCall<UserDocumentDto?>

}
