/*
 * Retrofit declarations for the avatar and profile endpoints. Each method sends
 * getWalletClientHeaders by default. The avatar GET and HEAD requests carry the caller's
 * If-Modified-Since value, and HEAD only checks without downloading the image. Every method except
 * getUserProfileSuspend returns a call wrapper that RemoteUserEntryPoint enqueues, while
 * getUserProfileSuspend returns the body directly inside a coroutine.
 */
package com.dradavia.wallet.model.network.user

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.error.NetworkCallWithoutBody
import com.dradavia.wallet.model.network.getWalletClientHeaders
import com.dradavia.wallet.model.util.user.UserProfileDto
import com.dradavia.wallet.model.util.user.UserProfileRequestDto
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

interface UserApiService {

    @GET("avatar")
    fun getUserAvatar(@HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
                      @Header("If-Modified-Since") modifiedSince: String,
    ): NetworkCall<ResponseBody>

    /**
     * HEAD responses carry no body, hence Void.
     */
    @HEAD("avatar")
    fun checkUserAvatar(@HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
                        @Header("If-Modified-Since") modifiedSince: String,
    ): NetworkCall<Void>

    @GET("profile")
    fun getUserProfile(@HeaderMap headers: Map<String, String> = getWalletClientHeaders()): NetworkCall<UserProfileDto?>

    /**
     * Same endpoint as getUserProfile, but it suspends and returns the parsed profile instead of a
     * call wrapper.
     */
    @GET("profile")
    suspend fun getUserProfileSuspend(@HeaderMap headers: Map<String, String> = getWalletClientHeaders()): UserProfileDto?

    @Multipart
    @PUT("avatar")
    fun saveUserAvatar(@HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
                       @Part file: MultipartBody.Part,
    ): NetworkCallWithoutBody

    /**
     * POST and the PUT below send the same request body to profile and differ only in the HTTP
     * method.
     */
    @POST("profile")
    fun saveUserProfile(@HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
                        @Body userProfileRequestDto: UserProfileRequestDto,
    ): NetworkCall<UserProfileDto>

    @PUT("profile")
    fun updateUserProfile(@HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
                           @Body userProfileRequestDto: UserProfileRequestDto): NetworkCall<UserProfileDto>
}
