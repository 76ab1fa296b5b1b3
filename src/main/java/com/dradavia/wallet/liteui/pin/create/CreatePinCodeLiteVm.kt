/*
 * Finishes registration once the user has confirmed a new PIN, then sends the screen to wallet
 * restore or to the dashboard. The auth token and phone number are read from saved state.
 * Registration completes through nested callbacks: onPinCorrect calls completeRegistrationUser,
 * then getCompleteRegistrationRequestDto, then complete, and the outcome comes back through
 * isSuccess. init pauses the PIN-check session, and a successful completion resumes it. Three
 * buffered channels, exposed as flows, carry navigation action ids, progress-dialog visibility and
 * error messages to the UI.
 */
package com.dradavia.wallet.liteui.pin.create

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.analyticstrack.RegistrationEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.WalletHelper
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.auth.AuthEntryPoint
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.logNetworkResultIfError
import com.dradavia.wallet.model.network.wallet.MnemonicHashManager
import com.dradavia.wallet.model.notification.FcmManager
import com.dradavia.wallet.model.notification.IFcmManager
import com.dradavia.wallet.model.util.PersonalInfo
import com.dradavia.wallet.model.util.web.auth.CompleteRegistrationRequestDto
import com.dradavia.wallet.model.util.web.auth.OAuth2AccessToken
import com.dradavia.wallet.ui.pin.check.controller.CheckPinController
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CreatePinCodeLiteVm(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Events sent before the UI starts collecting are held in the buffer, and receiveAsFlow hands
     * each event to just one collector.
     */
    private val _openTargetScreenFlow = Channel<Int>(Channel.BUFFERED)
    val openTargetScreenFlow: Flow<Int> = _openTargetScreenFlow.receiveAsFlow()

    private val _manageProgressDialogFlow = Channel<Boolean>(Channel.BUFFERED)
    val manageProgressDialogFlow: Flow<Boolean> = _manageProgressDialogFlow.receiveAsFlow()

    private val _showErrorDialogFlow = Channel<String>(Channel.BUFFERED)
    val showErrorDialogFlow: Flow<String> = _showErrorDialogFlow.receiveAsFlow()

    /**
     * If no CreatePinData is stored under the key, this is an empty string, and that empty token
     * is still sent in the request.
     */
    private var authToken: String =
        savedStateHandle.get<CreatePinCodeFragmentLite.CreatePinData>("key_create_pin_code_data")?.token ?: ""

    private var phoneNumber: String =
        savedStateHandle.get<CreatePinCodeFragmentLite.CreatePinData>("key_create_pin_code_data")?.phoneNumber ?: ""

    private val fcmManager: IFcmManager by lazy { FcmManager() }

    private fun complete(
        completeRegistrationRequestDto: CompleteRegistrationRequestDto,
        pin: String,
        isSuccess: (isSuccess: Boolean) -> Unit
    ) {
        AuthEntryPoint.complete(completeRegistrationRequestDto) { responseData ->
            if (responseData is NetworkResult.Success) {
                // A null expired flag counts as not expired, so only an explicit true takes the
                // else branch.
                val expired = responseData.data.expired
                if (expired == null || !expired) {
                    // The PIN and phone number are stored before the tokens are checked, so they
                    // are kept even when saveTokens returns false.
                    SpModule.savePin(pin)
                    savePhoneNumber()
                    CheckPinController.resumeSession()
                    val oauth2Login = saveTokens(responseData.data)
                    // Success here means both tokens were present and saved. FCM token
                    // registration runs after the callback whatever its value.
                    isSuccess.invoke(oauth2Login)
                    fcmManager.registerToken()
                } else {
                    isSuccess.invoke(false)
                }
            } else if (responseData is NetworkResult.Failure) {
                // send is a suspend call, so it runs in a coroutine, and isSuccess(false) below is
                // invoked without waiting for it.
                viewModelScope.launch {
                    _showErrorDialogFlow.send(responseData.data.message)
                }
                isSuccess.invoke(false)
                trackAnalyticsEvent(eventName = RegistrationEvents.CONFIRMATION_OF_ACCOUNT_CREATION_ERROR.value)
                AuthEntryPoint.dropToStartScreen()
            }
        }
    }

    private fun completeRegistrationUser(pin: String, isSuccess: (isSuccess: Boolean) -> Unit) {
        getCompleteRegistrationRequestDto {
            if (it != null) {
                complete(it, pin, isSuccess)
            } else {
                trackAnalyticsEvent(eventName = RegistrationEvents.CONFIRMATION_OF_ACCOUNT_CREATION_ERROR.value)
                Log.d("LOG_TAG", "error of receive CompleteRegistrationRequestDto for registration device id on back side.")
            }
        }
    }

    /**
     * Builds the request synchronously from authToken and hands it back through the callback.
     */
    private fun getCompleteRegistrationRequestDto(onResult: (CompleteRegistrationRequestDto?) -> Unit) {
        val completeRegistrationRequestDto = CompleteRegistrationRequestDto()
        completeRegistrationRequestDto.token = authToken
        onResult.invoke(completeRegistrationRequestDto)
    }

    private suspend fun openTargetScreen(isMnemonicExistsOnRemote: Boolean) {
        // If a mnemonic hash exists remotely, the screen goes to wallet restore; otherwise it goes
        // to the dashboard.
        if (isMnemonicExistsOnRemote) _openTargetScreenFlow.send(R.id.action_fragmentCreatePinLite_to_restoreWalletFragment)
        else _openTargetScreenFlow.send(R.id.action_fragmentCreatePinLite_to_dashboardFragmentLite)
    }

    private fun savePhoneNumber() {
        Keystore.savePersonalInfo(
            PersonalInfo(
                phoneNumber = phoneNumber
            )
        )
    }

    private fun saveTokens(oauth2Login: OAuth2AccessToken): Boolean {
        val accessToken = oauth2Login.accessToken
        val refreshToken = oauth2Login.refreshToken
        // Both tokens must be non-null and non-empty. If either is missing, neither is stored and
        // the method returns false.
        return if (!accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
            Keystore.saveAccessToken(accessToken)
            Keystore.saveRefreshToken(refreshToken)
            true
        } else false
    }

    fun init() {
        CheckPinController.pauseSession()
    }

    fun onPinCorrect(correctPin: String) {
        // Shows the progress dialog before the network call. Each completion branch below sends
        // false to hide it again.
        viewModelScope.launch { _manageProgressDialogFlow.send(true) }
        completeRegistrationUser(correctPin) { isSuccess ->
            if (isSuccess) {
                MnemonicHashManager.newInstance().checkIfAnyMnemonicHashExistOnRemote { result, failure ->
                    if (failure != null) {
                        logNetworkResultIfError(NetworkResult.Failure(failure))
                        viewModelScope.launch { _manageProgressDialogFlow.send(false) }
                    } else if (result == true) {
                        viewModelScope.launch {
                            _manageProgressDialogFlow.send(false)
                            openTargetScreen(isMnemonicExistsOnRemote = true)
                        }
                    } else {
                        // Default wallets are created only when no remote mnemonic hash was found,
                        // and navigation waits for their completion callback.
                        WalletHelper.createDefaultWallets {
                            viewModelScope.launch {
                                _manageProgressDialogFlow.send(false)
                                openTargetScreen(isMnemonicExistsOnRemote = false)
                            }
                        }
                    }
                }
            } else {
                // A failed or expired registration only hides the dialog. Any error message was
                // already sent in complete.
                viewModelScope.launch {
                    _manageProgressDialogFlow.send(false)
                }

            }
        }
    }
}
