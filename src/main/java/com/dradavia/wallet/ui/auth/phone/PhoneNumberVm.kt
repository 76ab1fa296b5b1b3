/*
 * Starts phone registration and reports the outcome to the screen. The entered number is formatted
 * and sent with the stored referrer code to AuthEntryPoint.startRegistration inside
 * App.applicationScope, and the result goes to exactly one output. On success, a Bundle with
 * phone, token and expiry is posted to a single-event LiveData that opens the code screen. A
 * server error goes to showErrorDialogs, and a violation error sends true into a channel that is
 * exposed as a Flow for the update-app dialog. showProgressLiveData is set true before the launch
 * and posted false after the result is handled.
 */
package com.dradavia.wallet.ui.auth.phone

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.dradavia.wallet.App
import com.dradavia.wallet.model.capitalizeForPhoneNumber
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.network.auth.AuthEntryPoint
import com.dradavia.wallet.model.network.auth.StartRegistrationServerError
import com.dradavia.wallet.model.network.auth.StartRegistrationSuccess
import com.dradavia.wallet.model.network.auth.StartRegistrationViolationError
import com.dradavia.wallet.model.util.web.auth.ConfirmPhoneResponseDto
import com.dradavia.wallet.model.util.web.auth.StartRegistrationRequestDto
import com.dradavia.wallet.ui.base.BaseViewModel

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PhoneNumberVm : BaseViewModel() {

    val openVerificationCodeScreenLiveData = SingleLiveEvent<Bundle>()

    val titleLiveData = MutableLiveData<Int>()
    val showProgressLiveData = MutableLiveData<Boolean>()

    /**
     * A buffered channel lets send return without waiting for a collector until the buffer fills,
     * and receiveAsFlow hands each value to just one collector.
     */
    private val _showUpdateAppDialog: Channel<Boolean> = Channel(Channel.BUFFERED)
    val showUpdateAppDialog: Flow<Boolean> = _showUpdateAppDialog.receiveAsFlow()

    /**
     * These keys must match the ones the verification code screen reads from its arguments.
     */
    private fun getVerificationCodeBundle(phoneNumber: String, token: String, expAt: String): Bundle {
        return Bundle().also { bundle ->
            bundle.putString("tag_phone_number", phoneNumber)
            bundle.putString("tag_token", token)
            bundle.putString("tag_token_exp_at", expAt)
        }
    }

    /**
     * If token, phone or tokenExpiryAt is null, nothing is posted and no navigation happens,
     * though progress is still cleared afterwards.
     */
    private fun openVerificationSmsCodeScreen(sendConfirmationCodeResponseDto: ConfirmPhoneResponseDto) {
        val token = sendConfirmationCodeResponseDto.token ?: return
        val phone = sendConfirmationCodeResponseDto.phone ?: return
        val tokenExpiryAt = sendConfirmationCodeResponseDto.tokenExpiryAt ?: return
        openVerificationCodeScreenLiveData.postValue(getVerificationCodeBundle(phone, token, tokenExpiryAt))
    }

    fun onClickVerificationCode(number: String) {
        val numberFormatted = number.capitalizeForPhoneNumber()
        // Set synchronously before the launch, while the reset at the end uses postValue, which
        // works from any thread.
        showProgressLiveData.value = true
        App.applicationScope.launch {
            val request = StartRegistrationRequestDto().apply {
                phone = numberFormatted
                referenceCode = SpModule.referrerCode
            }

            // Only one of the three outputs fires for each result: navigation, the error dialog,
            // or the update dialog signal.
            when (val result = AuthEntryPoint.startRegistration(request)) {
                is StartRegistrationSuccess -> openVerificationSmsCodeScreen(result.response)
                is StartRegistrationServerError -> showErrorDialogs(result.message)
                is StartRegistrationViolationError -> _showUpdateAppDialog.send(true)
            }
            // Reached after whichever branch ran, including a success whose response lacked a
            // field.
            showProgressLiveData.postValue(false)
        }
    }

}
