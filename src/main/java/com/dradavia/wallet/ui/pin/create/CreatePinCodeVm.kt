/*
 * Completes a user's registration once a PIN has been entered, then picks the next screen.
 * initLifecycleDependencyLogic must run first: it pauses the PIN session and stores the token and
 * phone number that later calls read. onPinCorrect shows progress and sends the token to the auth
 * backend. On success it stores the PIN, phone number and tokens, then resumes the session and
 * registers for push. It then checks the remote mnemonic hashes and either opens the start screen
 * or creates default wallets and opens mnemonic confirmation. Both outcomes reach the fragment
 * through the two one-shot live events.
 */
package com.dradavia.wallet.ui.pin.create

import android.util.Log
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.RegistrationEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.WalletHelper
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.mnemonic.RestoreState
import com.dradavia.wallet.model.network.auth.AuthEntryPoint
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.logNetworkResultIfError
import com.dradavia.wallet.model.network.wallet.MnemonicHashManager
import com.dradavia.wallet.model.notification.FcmManager
import com.dradavia.wallet.model.notification.IFcmManager
import com.dradavia.wallet.model.statistic.log
import com.dradavia.wallet.model.util.PersonalInfo
import com.dradavia.wallet.model.util.web.auth.CompleteRegistrationRequestDto
import com.dradavia.wallet.model.util.web.auth.OAuth2AccessToken
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.pin.check.controller.CheckPinController

class CreatePinCodeVm: BaseViewModel() {
    /**
     * postValue is used throughout because the results arrive in network callbacks, which may run
     * off the main thread.
     */
    val openTargetScreenLiveData: SingleLiveEvent<Int> = SingleLiveEvent()
    val manageProgressDialogLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Empty until initLifecycleDependencyLogic runs; it is then sent as the registration request
     * token.
     */
    private var authToken = ""
    private var phoneNumber = ""
    internal val fcmManager: IFcmManager by lazy { FcmManager() }

    private fun complete(completeRegistrationRequestDto: CompleteRegistrationRequestDto,
                         pin: String,
                         isSuccess: (result: Boolean) -> Unit) {
        // Only Success and Failure results are handled. On a failure, error dialogs are shown,
        // isSuccess gets false, an analytics event is tracked and the auth flow is sent back to
        // its start screen.
        AuthEntryPoint.complete(completeRegistrationRequestDto) { networkResult: NetworkResult<OAuth2AccessToken> ->
            if (networkResult is NetworkResult.Success) {
                log("af_complete_registration", "af_success")
                // A null expired flag counts as not expired; only an explicit true skips storing
                // anything and reports false.
                if (networkResult.data.expired == null || networkResult.data.expired == false) {
                    SpModule.savePin(pin)
                    savePhoneNumber()
                    // Resumes the session that initLifecycleDependencyLogic paused.
                    CheckPinController.resumeSession()
                    val result = saveTokens(networkResult.data)
                    // The PIN and phone number are already stored at this point, even when
                    // saveTokens reports false.
                    isSuccess(result)
                    fcmManager.registerToken()
                } else {
                    isSuccess(false)
                }
            } else if (networkResult is NetworkResult.Failure) {
                showErrorDialogs(networkResult.data)
                isSuccess(false)
                trackAnalyticsEvent(RegistrationEvents.CONFIRMATION_OF_ACCOUNT_CREATION_ERROR.value)
                AuthEntryPoint.dropToStartScreen()
            }
        }
    }

    private fun completeRegistrationUser(pin: String, isSuccess: (result: Boolean) -> Unit) {
        // A null request tracks an error event and logs it, but isSuccess is never called.
        getCompleteRegistrationRequestDto { dto: CompleteRegistrationRequestDto?  ->
            if (dto != null) {
                complete(dto, pin, isSuccess)
            } else {
                trackAnalyticsEvent(RegistrationEvents.CONFIRMATION_OF_ACCOUNT_CREATION_ERROR.value)
                Log.d("LOG_TAG", "error of receive CompleteRegistrationRequestDto for registration device id on back side.")
            }
        }
    }

    /**
     * Builds the request synchronously with only the token set and passes it straight to onResult.
     */
    private fun getCompleteRegistrationRequestDto(onResult: (CompleteRegistrationRequestDto?) -> Unit)
    {
        val completeRegistrationRequestDto = CompleteRegistrationRequestDto()
        completeRegistrationRequestDto.token = authToken
        onResult(completeRegistrationRequestDto)
    }

    internal fun openTargetScreen(withConfirmMnemonicFlow: Boolean) {
        if (withConfirmMnemonicFlow) {
            openTargetScreenLiveData.postValue(R.id.action_createPinCodeFragment_to_confirmMnemonicFragment)
        } else {
            openTargetScreenLiveData.postValue(R.id.action_createPinCodeFragment_to_startFragment)
        }
    }

    internal fun savePhoneNumber() {
        Keystore.savePersonalInfo(PersonalInfo(phoneNumber = phoneNumber))
    }

    /**
     * Both tokens must be non-empty before either is saved. For example, access "a" with refresh
     * "" saves nothing and returns false.
     */
    internal fun saveTokens(oauth2AccessToken: OAuth2AccessToken): Boolean {
        val accessToken = oauth2AccessToken.accessToken
        val refreshToken = oauth2AccessToken.refreshToken
        return if (!accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
            Keystore.saveAccessToken(accessToken)
            Keystore.saveRefreshToken(refreshToken)
            true
        } else {
            false
        }
    }

    fun initLifecycleDependencyLogic(token: String?, phoneNumber: String?) {
        // The PIN session stays paused while the PIN is being created; complete resumes it after a
        // successful registration.
        CheckPinController.pauseSession()
        this.authToken = token ?: ""
        this.phoneNumber = phoneNumber ?: ""
    }

    /**
     * The progress overlay is shown first, and every path that reaches a result below hides it
     * again.
     */
    fun onPinCorrect(correctPin: String) {
        manageProgressDialogLiveData.postValue(true)
        completeRegistrationUser(correctPin) { result: Boolean ->
            if (result) {
                // There are three outcomes. A network error only hides progress and leaves the
                // user here. An existing hash opens the start screen. Otherwise default wallets
                // are created, restore confirmation is marked NotCompleted and the mnemonic
                // confirmation screen opens.
                MnemonicHashManager.newInstance().checkIfAnyMnemonicHashExistOnRemote { anyHashExist: Boolean?,
                                                                                        networkError: NetworkError? ->
                    if (networkError != null) {
                        logNetworkResultIfError(NetworkResult.Failure(networkError))
                        manageProgressDialogLiveData.postValue(false)
                    } else if (anyHashExist == true) {
                        manageProgressDialogLiveData.postValue(false)
                        openTargetScreen(false)
                    } else {
                        WalletHelper.createDefaultWallets {
                            SpModule.saveMnemonicRestoreConfirmationState(RestoreState.NotCompleted)
                            manageProgressDialogLiveData.postValue(false)
                            openTargetScreen(true)
                        }
                    }
                }
            } else {
                // Registration did not succeed, so progress is hidden and the user stays on the
                // PIN screen.
                manageProgressDialogLiveData.postValue(false)
            }
        }
    }
}
