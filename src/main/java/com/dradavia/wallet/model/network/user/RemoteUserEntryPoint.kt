/*
 * Implements the user contract over userRetrofitInstance and keeps the avatar's Last-Modified
 * value in SpModule, so avatar requests are conditional. getUserAvatar stores that header from
 * each response, and checkUserAvatar and getUserAvatar both send the stored value as
 * If-Modified-Since. The profile and avatar-upload calls hand their results to the caller
 * unchanged.
 */
package com.dradavia.wallet.model.network.user

import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.NotModifiedError
import com.dradavia.wallet.model.network.error.transformOnSuccess
import com.dradavia.wallet.model.util.user.UserProfileDto
import com.dradavia.wallet.model.util.user.UserProfileRequestDto
import java.io.InputStream
import okhttp3.Headers
import okhttp3.MultipartBody

object RemoteUserEntryPoint : IRemoteUserEntryPoint {
    private fun getAvatarLastModifiedDate() = SpModule.avatarLastModifiedString.orEmpty()

    internal fun saveAvatarLastModifiedDate(headers: Headers?) {
        // Header names are matched case-insensitively as substrings, and the last match wins. With
        // null headers or no match, the stored date stays as it was.
        headers?.lastOrNull { it.first.contains("Last-Modified", true) }?.let {
            SpModule.saveAvatarLastModifiedDate(it.second)
        }
    }

    /**
     * A Success, or a Failure whose data is NotModifiedError, means the avatar exists; any other
     * failure or result reports false.
     */
    override fun checkUserAvatar(onResult: (exist: Boolean) -> Unit) {
        ClientInstance.userRetrofitInstance
                .checkUserAvatar(modifiedSince = getAvatarLastModifiedDate()).enqueue { result ->
            when (result) {
                is NetworkResult.Success -> { onResult(true) }
                is NetworkResult.Failure -> { onResult(result.data is NotModifiedError) }

                else -> { onResult(false) }
            }
        }
    }

    override fun getUserAvatar(onResult: (NetworkResult<Pair<InputStream, String?>>) -> Unit) {
        ClientInstance.userRetrofitInstance
                .getUserAvatar(modifiedSince = getAvatarLastModifiedDate()).enqueueWithHeaders { result, headers ->
            saveAvatarLastModifiedDate(headers)
            // On success the body becomes a byte stream paired with the Filename header; other
            // results pass through transformOnSuccess.
            onResult((result transformOnSuccess { value -> value.byteStream() to headers.getAvatarFileNameFromHeader() }))
        }
    }

    override fun getUserProfile(onResult: (NetworkResult<UserProfileDto?>) -> Unit) {
        ClientInstance.userRetrofitInstance.getUserProfile().enqueue(onResult)
    }

    override fun saveUserAvatar(data: MultipartBody.Part, onResult: (NetworkResult<Void?>) -> Unit) {
        ClientInstance.userRetrofitInstance.saveUserAvatar(file = data).enqueue(onResult)
    }

    override fun saveUserProfile(userProfileRequestDto: UserProfileRequestDto, onResult: (NetworkResult<UserProfileDto>) -> Unit) {
        ClientInstance.userRetrofitInstance.saveUserProfile(userProfileRequestDto = userProfileRequestDto).enqueue(onResult)
    }

    override fun updateUserProfile(userProfileRequestDto: UserProfileRequestDto, onResult: (NetworkResult<UserProfileDto>) -> Unit) {
        ClientInstance.userRetrofitInstance.updateUserProfile(userProfileRequestDto = userProfileRequestDto).enqueue(onResult)
    }
}
