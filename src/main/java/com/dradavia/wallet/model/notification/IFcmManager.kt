/*
 * Push-token operations that FcmService calls: register, refresh, and a callback-based
 * registration check.
 */
package com.dradavia.wallet.model.notification

interface IFcmManager {
    fun registerToken(token: String? = "")
    fun refreshToken()
    fun isDeviceRegistered(isRegister: (Boolean) -> Unit)
}
