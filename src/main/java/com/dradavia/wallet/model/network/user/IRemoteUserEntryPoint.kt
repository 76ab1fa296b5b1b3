/*
 * Callback-based contract for the user's remote avatar and profile. Every method reports
 * asynchronously through onResult instead of returning a value. getUserAvatar yields a stream plus
 * an optional file name, and checkUserAvatar reduces its response to a boolean.
 */
package com.dradavia.wallet.model.network.user

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.user.UserProfileDto
import com.dradavia.wallet.model.util.user.UserProfileRequestDto
import java.io.InputStream
import okhttp3.MultipartBody

interface IRemoteUserEntryPoint {

    fun checkUserAvatar(onResult: (Boolean) -> Unit)

    fun getUserAvatar(onResult: (NetworkResult<Pair<InputStream, String?>>) -> Unit)

    fun getUserProfile(onResult: (NetworkResult<UserProfileDto?>) -> Unit)

    fun saveUserAvatar(data: MultipartBody.Part, onResult: (NetworkResult<Void?>) -> Unit)

    fun saveUserProfile(userProfileRequestDto: UserProfileRequestDto, onResult: (NetworkResult<UserProfileDto>) -> Unit)

    fun updateUserProfile(userProfileRequestDto: UserProfileRequestDto, onResult: (NetworkResult<UserProfileDto>) -> Unit)

}
