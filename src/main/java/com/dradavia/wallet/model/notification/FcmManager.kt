/*
 * Registers, refreshes and checks the device's push notification token with the notification
 * backend. Every request is keyed by the same deviceId, read once when the manager is created.
 * When no usable token is passed in, the last known token is fetched from FcmService, and only
 * then is the request sent. Each network call is asynchronous. Outcomes are only logged, except in
 * isDeviceRegistered, which hands a Boolean back through its callback.
 */
package com.dradavia.wallet.model.notification

import android.util.Log

import com.dradavia.wallet.model.helper.deviceInfo
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.notification.NotificationTokenRegisterDto
import com.dradavia.wallet.model.util.notification.NotificationTokenUpdateDto

class FcmManager : IFcmManager {

    /**
     * Read once at construction, so all three requests from one instance use the same id even if
     * deviceInfo changes later.
     */
    private val deviceId: String = deviceInfo.deviceId

    /**
     * The callback runs only on the Success and Failure branches; any other result type is logged
     * and the callback is never called.
     */
    override fun isDeviceRegistered(isRegister: (Boolean) -> Unit) {
        Log.d("LOG_TOKEN", "1. deviceId = $deviceId")
        ClientInstance.notificationRetrofitInstance.getStatus(
            deviceId = deviceId
        ).enqueue { networkResult ->
            when (networkResult) {
                is NetworkResult.Success -> {
                    // A whitespace-only token counts as not registered, the same as an empty one.
                    isRegister(!networkResult.data.token.isBlank())
                }

                is NetworkResult.Failure -> {
                    // A failed check reports false, so callers cannot tell "not registered" from
                    // "check failed".
                    isRegister(false)
                    Log.d("LOG_TOKEN", "notifications: error of check registration. e = ${networkResult.data.message}")
                }

                else -> Log.d("LOG_TOKEN", "notifications: error of check registration. Unknown error")
            }
        }
    }

    override fun refreshToken() {
        Log.d("LOG_TOKEN", "3. deviceId = $deviceId")
        // The refresh request is built inside the callback, so nothing is sent until FcmService
        // supplies a token.
        FcmService.checkLastToken { notificationToken ->
            ClientInstance.notificationRetrofitInstance.refresh(
                deviceId = deviceId,
                token = NotificationTokenUpdateDto(
                    notificationToken = notificationToken
                )
            ).enqueue { networkResult ->
                when (networkResult) {
                    is NetworkResult.Success -> {
                        Log.d("LOG_TOKEN", "notifications: token was successfully refreshed")
                    }

                    is NetworkResult.Failure -> {
                        Log.d("LOG_TOKEN", "notifications: error of refresh token. e = ${networkResult.data.message}")
                    }

                    else -> Log.d("LOG_TOKEN", "notifications: error of refresh token. Unknown error")
                }
            }
        }
    }

    /**
     * A token of "abc" goes straight to sendToken, while null or "" falls through to
     * FcmService.checkLastToken; since sendToken returns Unit, let never yields null, so run fires
     * only for a missing or blank token.
     */
    override fun registerToken(token: String?) {
        token?.takeIf { it.isNotBlank() }
            ?.let {
                sendToken(it)
            } ?: run {
            FcmService.checkLastToken {
                sendToken(it)
            }
        }
    }

    private fun sendToken(token: String) {
        // Needed because the token from checkLastToken is not filtered before reaching here,
        // unlike the one passed to registerToken.
        if (token.isBlank()) {
            Log.d("LOG_TOKEN", "notifications: FCM token is empty!")
            return
        }

        val registerDto = NotificationTokenRegisterDto(
            notificationToken = token,
            notificationPlatform = PLATFORM
        )
        Log.d("LOG_TOKEN", "2. deviceId = $deviceId")
        ClientInstance.notificationRetrofitInstance.registration(
            deviceId = deviceId,
            notificationTokenRegisterDto = registerDto
        ).enqueue { networkResult ->
            when (networkResult) {
                is NetworkResult.Success -> {
                    Log.d("LOG_TOKEN", "notifications: token was successfully registered. " +
                            "notificationToken = ${networkResult.data.token}, platform = ${networkResult.data.platform}")
                }

                is NetworkResult.Failure -> {
                    Log.d("LOG_TOKEN", "notifications: error of registration token. e = ${networkResult.data.message}")
                }

                else -> Log.d("LOG_TOKEN", "notifications: error of registration token. Unknown error")
            }
        }
    }

    companion object {
        /**
         * Sent as notificationPlatform in every registration request.
         */
        const val PLATFORM = "FCM"
    }
}
