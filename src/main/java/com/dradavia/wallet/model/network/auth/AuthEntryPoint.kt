/*
 * Wraps ApiAuthService calls for the registration flow: start, confirm phone (with resend
 * available), then complete. Suspend replies are mapped from Result into result types, and
 * callback-based calls go straight to enqueue. complete fills in this device's id and info before
 * sending. The object can also clear stored tokens and relaunch the app on its launch screen, and
 * it builds an AES-encrypted JSON bundle of device details.
 */
package com.dradavia.wallet.model.network.auth

import android.content.Intent
import android.os.Build
import com.dradavia.wallet.App
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.dradavia.wallet.model.helper.getDeviceInfo
import com.dradavia.wallet.model.helper.network.auth.Result
import com.dradavia.wallet.model.keystore.AESCrypt
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.auth.CompleteRegistrationRequestDto
import com.dradavia.wallet.model.util.web.auth.ConfirmPhoneResponseDto
import com.dradavia.wallet.model.util.web.auth.OAuth2AccessToken
import com.dradavia.wallet.model.util.web.auth.PhoneCodeConfirmationRequestDto
import com.dradavia.wallet.model.util.web.auth.ResendConfirmationCodeRequestDto
import com.dradavia.wallet.model.util.web.auth.StartRegistrationRequestDto
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object AuthEntryPoint : IAuthEntryPoint {

    const val APP_MARKET_URL = "https://play.google.com/store/apps/details?id=com.example.app"

    /**
     * Error code in a FieldsError body that marks a start request as a constraint violation rather
     * than a general server error.
     */
    private const val VIOLATION_ERROR_KEY: String = "constraint_violation"

    override suspend fun startRegistration(request: StartRegistrationRequestDto): StartRegistrationResult {
        val response = ClientInstance.authRetrofitInstance.startRegistrationSuspend(
            request = request
        )

        return when (response) {
            is Result.Success -> {
                // A success whose data is null is treated as a constraint violation and returns
                // early from the function.
                StartRegistrationSuccess(response.data ?: return StartRegistrationViolationError)
            }

            is Result.FieldsError -> {
                getErrorType(response)
            }
            is Result.Error -> {
                StartRegistrationServerError(response.value?.errorDescription)
            }
            is Result.NetworkError -> StartRegistrationServerError(response.message)
        }
    }

    /**
     * Example: a FieldsError whose error equals constraint_violation yields
     * StartRegistrationViolationError; any other code, or a null value, yields
     * StartRegistrationServerError carrying the description, which may be null.
     */
    private fun getErrorType(response: Result.FieldsError): StartRegistrationResult {
        return if (response.value?.error == VIOLATION_ERROR_KEY) {
            StartRegistrationViolationError
        } else {
            StartRegistrationServerError(response.value?.errorDescription)
        }
    }

    override fun resend(
        request: ResendConfirmationCodeRequestDto,
        onResult: (NetworkResult<ConfirmPhoneResponseDto>) -> Unit
    ) {
        // Runs asynchronously, so this returns at once and the outcome reaches the caller only
        // through onResult.
        return ClientInstance.authRetrofitInstance.resend(
            request = request
        ).enqueue(onResult)
    }

    /**
     * Maps each Result kind one to one: Success becomes Success with data that may be null,
     * NetworkError becomes Error with its message, Error becomes UnauthorizedError, and
     * FieldsError becomes BadRequest, the last two keeping the error body.
     */
    override suspend fun confirmCodeSuspend(request: PhoneCodeConfirmationRequestDto): ConfirmPhoneResult {
        when(
            val response = ClientInstance.authRetrofitInstance.confirmPhoneSuspend(
                request = request
            )
        ) {
            is Result.Success ->
                return ConfirmPhoneResult.Success(
                    response = response.data
                )

            is Result.NetworkError -> return ConfirmPhoneResult.Error(response.message)

            is Result.Error -> return ConfirmPhoneResult.UnauthorizedError(response.value)

            is Result.FieldsError -> return ConfirmPhoneResult.BadRequest(response.value)
        }
    }

    override fun complete(
        request: CompleteRegistrationRequestDto,
        onResult: (NetworkResult<OAuth2AccessToken>) -> Unit
    ) {
        // The caller's request is changed in place, so any deviceId and deviceInfo it already held
        // are overwritten with this device's values.
        val deviceInfo = getDeviceInfo()

        request.deviceId = deviceInfo.deviceId
        request.deviceInfo = deviceInfo.deviceInfo

        ClientInstance.authRetrofitInstance.complete(
            request = request
        ).enqueue(onResult)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    private fun encrypt(data: String): AESCrypt.CryptoDeviceData = AESCrypt().encrypt(data)

    /**
     * Clears both stored tokens, then relaunches the app's launch activity with CLEAR_TOP and
     * CLEAR_TASK and OPEN_BLOCKED_DIALOG set to true. If the app instance, package name or launch
     * intent is missing, it stops once the tokens are cleared and starts nothing.
     */
    fun dropToStartScreen() {
        SpModule.saveAccessToken("")
        SpModule.saveRefreshToken("")

        val context = App.instance?.baseContext ?: return
        val packageManager = context.packageManager
        val launchIntent = packageManager?.getLaunchIntentForPackage(context.packageName ?: return)

        launchIntent?.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )

        launchIntent?.putExtra("OPEN_BLOCKED_DIALOG", true)

        App.instance?.startActivityWithIntent(launchIntent ?: return)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Collects identifiers from getDeviceInfo and android.os.Build, stores a null phone number as
     * an empty string, converts the object to JSON and returns it encrypted.
     */
    fun getAdditionalDeviceInfo(phoneNumber: String?): AESCrypt.CryptoDeviceData {
        val id: String = getDeviceInfo().deviceId
        val model: String = Build.MODEL
        // CODENAME is the development codename, "REL" on release builds; the version sent is the
        // API level as text, for example "33" when SDK_INT is 33.
        val systemName: String = Build.VERSION.CODENAME
        val systemVersion: String = Build.VERSION.SDK_INT.toString()
        val deviceName: String = Build.DEVICE
        val manufacturer: String = Build.MANUFACTURER
        val brand: String = Build.BRAND

        val additionalDeviceInfo = AdditionalDeviceInfo(
            id = id,
            model = model,
            systemName = systemName,
            systemVersion = systemVersion,
            deviceName = deviceName,
            manufacturer = manufacturer,
            brand = brand,
            phoneNumber = phoneNumber ?: ""
        )

        return encrypt(data = jsonConverter().toJson(additionalDeviceInfo))
    }
}
