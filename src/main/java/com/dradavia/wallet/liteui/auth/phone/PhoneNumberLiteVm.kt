/*
 * Drives the phone-number step of registration. A click normalises the number, sends a
 * start-registration request and routes the result to one of three outcomes: a bundle that opens
 * the verification-code screen, an update dialog, or an error message. A nullable progress state
 * is set around the request. Each resume asks a device registration limiter whether the limit is
 * exceeded, then publishes a blocked state and, when blocked, a dialog event. A registration
 * attempt is recorded only after a success response that carries a token, a phone and an expiry.
 */
package com.dradavia.wallet.liteui.auth.phone

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.auth.verify.VerificationCodeFragmentLite
import com.dradavia.wallet.model.capitalizeForPhoneNumber
import com.dradavia.wallet.model.analyticstrack.RegistrationEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.auth.counter.CountRegistrationLimiterImpl
import com.dradavia.wallet.model.auth.counter.ICountRegistrationLimiter
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.network.auth.AuthEntryPoint
import com.dradavia.wallet.model.network.auth.StartRegistrationServerError
import com.dradavia.wallet.model.network.auth.StartRegistrationSuccess
import com.dradavia.wallet.model.network.auth.StartRegistrationViolationError
import com.dradavia.wallet.model.util.web.auth.ConfirmPhoneResponseDto
import com.dradavia.wallet.model.util.web.auth.StartRegistrationRequestDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhoneNumberLiteVm : ViewModel() {

    /**
     * One-shot events use buffered channels exposed through receiveAsFlow, so each event reaches a
     * single collector. Events sent while nothing collects wait in the buffer.
     */
    private val _openVerificationCodeScreenFlow = Channel<Bundle>(Channel.BUFFERED)
    val openVerificationCodeScreenFlow: Flow<Bundle> = _openVerificationCodeScreenFlow.receiveAsFlow()
    private val _errorDialogFlow = Channel<String>(Channel.BUFFERED)
    val errorDialogFlow: Flow<String> = _errorDialogFlow.receiveAsFlow()
    private val _updateDialogFlow = Channel<Boolean>(Channel.BUFFERED)
    val updateDialogFlow: Flow<Boolean> = _updateDialogFlow.receiveAsFlow()

    /**
     * Null means no request has started yet. It becomes true on click and false once the response
     * is handled.
     */
    private val _showProgressFlow = MutableStateFlow<Boolean?>(null)
    val showProgressFlow: StateFlow<Boolean?> = _showProgressFlow.asStateFlow()

    private val registrationLimiter: ICountRegistrationLimiter = CountRegistrationLimiterImpl()


    /**
     * Stays null until the first limiter check runs in onViewResumed.
     */
    private val _isScreenBlocked = MutableStateFlow<Boolean?>(null)
    val isScreenBlocked: StateFlow<Boolean?> = _isScreenBlocked.asStateFlow()

    private val _showBlockedDialog = Channel<Boolean>(Channel.BUFFERED)
    val showBlockedDialog: Flow<Boolean> = _showBlockedDialog.receiveAsFlow()

    /**
     * The blocked state is set before the dialog event, so the dialog is sent only when the limit
     * is exceeded.
     */
    private suspend fun checkLimitOfRegistrationFromThisDevice() = withContext(Dispatchers.Default) {
        val isExceeded = registrationLimiter.isLimitRegistrationExceeded()
        _isScreenBlocked.value = isExceeded
        if (isExceeded) {
            _showBlockedDialog.send(true)
        }
    }

    /**
     * All three values are packed into one BundleData under a single key.
     */
    private fun getVerificationCodeBundle(phone: String, token: String, time: String) = bundleOf(
        "key_bundle_data" to VerificationCodeFragmentLite.BundleData(
            phone,
            token,
            time
        )
    )


    /**
     * If token, phone or expiry is null, the coroutine returns without recording an attempt or
     * navigating, and no error is shown.
     */
    private fun openVerificationSmsCodeScreen(sendConfirmationCodeResponseDto: ConfirmPhoneResponseDto) {
        viewModelScope.launch {
            val token = sendConfirmationCodeResponseDto.token ?: return@launch
            val phone = sendConfirmationCodeResponseDto.phone ?: return@launch
            val confirmCodeTime = sendConfirmationCodeResponseDto.tokenExpiryAt ?: return@launch

            // The attempt is counted before the navigation event, so it is counted even if the
            // screen never opens.
            registrationLimiter.addAttemptRegistration(phone)

            _openVerificationCodeScreenFlow.send(
                getVerificationCodeBundle(
                    phone,
                    token,
                    confirmCodeTime
                )
            )
        }
    }

    fun onClickVerificationCode(number: String) {
        val phone = number.capitalizeForPhoneNumber()

        // Progress is switched on synchronously, before the request coroutine starts.
        _showProgressFlow.value = true

        trackAnalyticsEvent(RegistrationEvents.REGISTRATION_START.value)


        val requestDto = StartRegistrationRequestDto().apply {
            this.phone = phone
            referenceCode = SpModule.referrerCode
        }
        // The request runs in the application-wide scope rather than viewModelScope, so it can
        // finish and send events after this ViewModel is cleared.
        App.applicationScope.launch {
            when (val response = AuthEntryPoint.startRegistration(requestDto)) {
                is StartRegistrationSuccess -> {
                    openVerificationSmsCodeScreen(response.response)
                }

                is StartRegistrationViolationError -> {
                    _updateDialogFlow.send(true)
                }

                is StartRegistrationServerError -> {
                    // A null server message is sent as an empty string.
                    _errorDialogFlow.send(response.message.orEmpty())
                }
            }
            // Reached after any of the three outcomes, so progress always ends false, including
            // after navigation.
            _showProgressFlow.value = false
        }


    }

    /**
     * The check repeats on every resume, so the blocked state follows the limiter's current count.
     */
    fun onViewResumed() {
        viewModelScope.launch {
            checkLimitOfRegistrationFromThisDevice()
        }
    }


}
