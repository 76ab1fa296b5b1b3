/*
 * Keeps the locally stored personal info in step with the remote user profile and avatar. Each
 * public method starts a call through RemoteUserEntryPoint and reports back through a callback,
 * where null means success. On success the returned profile fields or avatar path are written into
 * the PersonalInfo held by Keystore, and a fresh PersonalInfo is used when none is stored yet.
 * Saving personal info tries an update first and creates the profile only when the server answers
 * with NotFoundError. Avatar uploads and downloads both write the bitmap to a local file and then
 * store that file's path.
 */
package com.dradavia.wallet.model.network.user

import android.graphics.Bitmap
import com.dradavia.wallet.model.helper.saveAvatarBitmap
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.NotFoundError
import com.dradavia.wallet.model.util.PersonalInfo
import com.dradavia.wallet.model.util.user.UserProfileDto
import com.dradavia.wallet.model.util.user.UserProfileRequestDto

class UserProfileManager {

    companion object {

        private var instance: UserProfileManager? = null

        /**
         * Returns one shared instance, creating it on the first call; later calls return the same
         * object despite the name.
         */
        fun newInstance(): UserProfileManager {
            if (instance == null) {
                instance = UserProfileManager()
            }
            return instance as UserProfileManager
        }
    }

    /**
     * Success and most failures end in onResult, but a NotFoundError calls only notExists, so the
     * caller can choose to create the profile instead.
     */
    private fun updateUserProfile(userProfileRequestDto: UserProfileRequestDto,
                                  onResult: (error: String?) -> Unit,
                                  notExists: () -> Unit) {
        RemoteUserEntryPoint.updateUserProfile(userProfileRequestDto) {
            if (it is NetworkResult.Success) {
                // A success with null data still reports success and leaves the cache untouched.
                it.data?.let(::saveNewPersonalInfoInCache)
                onResult(null)
            }

            if (it is NetworkResult.Failure) {
                when (it.data) {
                    is NotFoundError -> {
                        notExists()
                    }
                    else -> {
                        onResult(it.data.message)
                    }
                }
            }
        }
    }

    /**
     * Unlike the update path, every failure here, NotFoundError included, goes straight to
     * onResult with its message.
     */
    private fun createUserProfile(userProfileRequestDto: UserProfileRequestDto,
                                  onResult: (error: String?) -> Unit) {
        RemoteUserEntryPoint.saveUserProfile(userProfileRequestDto) {
            if (it is NetworkResult.Success) {
                it.data?.let(::saveNewPersonalInfoInCache)
                onResult(null)
            }

            if (it is NetworkResult.Failure) {
                onResult(it.data.message)
            }
        }
    }

    private fun createUserAvatarInRemote(image: Bitmap,
                                         onResult: (avatarPath: String?) -> Unit,
                                         error: (error: String?) -> Unit) {
        val part = createAvatarMultipart(image)
        RemoteUserEntryPoint.saveUserAvatar(part) {
            if (it is NetworkResult.Success) {
                // The reported avatar name comes from the headers of the part that was sent, not
                // from the server's response.
                val avatarName = part.headers.getAvatarFileNameFromHeader()
                onResult(avatarName)
            }

            if (it is NetworkResult.Failure) {
                error(it.data.message)
            }
        }
    }

    /**
     * Only these eight fields are overwritten, so avatarPath and any other fields already in the
     * stored PersonalInfo are kept.
     */
    private fun saveNewPersonalInfoInCache(userProfileResultDto: UserProfileDto) {
        val keyStorePersonalInfo = Keystore.personalInfo ?: PersonalInfo()
        keyStorePersonalInfo.apply {
            firstName = userProfileResultDto.firstName
            lastName = userProfileResultDto.lastName
            email = userProfileResultDto.email
            emailStatus = userProfileResultDto.emailStatus
            address = userProfileResultDto.address
            phoneNumber = userProfileResultDto.phoneNumber
            isRewardsEnable = userProfileResultDto.rewardEnable
            isLoggingEnabled = userProfileResultDto.loggingEnabled
        }
        Keystore.savePersonalInfo(keyStorePersonalInfo)
    }

    /**
     * Changes only avatarPath and leaves every other stored field as it was.
     */
    internal fun updateAvatarInPersonalInfo(path: String) {
        val keyStorePersonalInfo = Keystore.personalInfo ?: PersonalInfo()
        keyStorePersonalInfo.apply {
            avatarPath = path
        }
        Keystore.savePersonalInfo(keyStorePersonalInfo)
    }

    private fun downloadUserAvatar(onResult: (error: NetworkError?) -> Unit) {
        // When checkUserAvatar reports false, nothing is downloaded and success is reported.
        RemoteUserEntryPoint.checkUserAvatar { exist ->
            if (!exist) {
                onResult(null)
                return@checkUserAvatar
            }

            RemoteUserEntryPoint.getUserAvatar {
                if (it is NetworkResult.Success) {
                    // The success payload carries the avatar stream together with the file name it
                    // is saved under.
                    val (inputStream, avatarFileName) = it.data
                    if (inputStream == null) return@getUserAvatar
                    val avatarDocument = inputStream.saveAvatarBitmap(avatarFileName)
                    updateAvatarInPersonalInfo(avatarDocument.path)
                    onResult(null)
                }

                if (it is NetworkResult.Failure) {
                    // A missing avatar on the server counts as success, the same as when
                    // checkUserAvatar reports false.
                    if (it.data is NotFoundError) {
                        onResult(null)
                    } else {
                        onResult(it.data)
                    }
                }
            }
        }
    }

    /**
     * Only first name, last name and email are sent, whatever else personalInfo holds. The result
     * callback receives the outcome of the update or, if the profile was not found, of the create
     * that follows.
     */
    fun savePersonalInfo(personalInfo: PersonalInfo,
                         result: (error: String?) -> Unit) {
        val request = UserProfileRequestDto().apply {
            firstName = personalInfo.firstName
            lastName = personalInfo.lastName
            email = personalInfo.email
        }
        updateUserProfile(request, result) {
            createUserProfile(request, result)
        }
    }

    /**
     * After a successful upload, the same bitmap is saved locally under the file name taken from
     * the upload headers. That local path is then stored, so the cache points to the local copy.
     * Upload errors pass their message straight to onResult.
     */
    fun saveUserAvatar(image: Bitmap,
                       onResult: (error: String?) -> Unit) {
        createUserAvatarInRemote(image,
            onResult = { fileName ->
                val avatarDocument = image.saveAvatarBitmap(fileName)
                updateAvatarInPersonalInfo(avatarDocument.path)
                onResult(null)
            },
            error = onResult)
    }

    /**
     * NotFoundError is reported as null, so a user without a profile is not treated as an error,
     * and the cache is left as it was.
     */
    fun updateCachedPersonalInfo(onResult: (error: NetworkError?) -> Unit) {
        RemoteUserEntryPoint.getUserProfile {
            if (it is NetworkResult.Success) {
                it.data?.let(::saveNewPersonalInfoInCache)
                onResult(null)
            }

            if (it is NetworkResult.Failure) {
                when (it.data) {
                    is NotFoundError -> {
                        onResult(null)
                    }
                    else -> {
                        onResult(it.data)
                    }
                }
            }
        }
    }

    fun updateCachedUserAvatar(onResult: (error: NetworkError?) -> Unit) {
        downloadUserAvatar(onResult)
    }

}
