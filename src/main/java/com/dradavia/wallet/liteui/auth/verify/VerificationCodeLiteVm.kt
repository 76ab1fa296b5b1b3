/*
 * ViewModel for the SMS-code step of registration. It reads a token and phone number from the
 * saved state, starts the SMS Retriever and publishes the formatted phone number. A code typed by
 * the user goes to onCodeWasEntered. A code read from an SMS goes through onSmsCodeEntered and
 * postSmsCode first. Both are sent to AuthEntryPoint.confirmCodeSuspend. A confirmed code leads to
 * runRegistrationFlow, which either completes registration with the saved PIN or opens PIN
 * creation. One-off UI commands go through a buffered channel and lasting UI states through a
 * StateFlow. Confirm and resend share the two token fields.
 */
package com.dradavia.wallet.liteui.auth.verify

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.auth.verify.viewstate.EventState
import com.dradavia.wallet.liteui.auth.verify.viewstate.SingleEventState
import com.dradavia.wallet.liteui.auth.verify.viewstate.ViewState
import com.dradavia.wallet.liteui.auth.verify.viewstate.ViewStateData
import com.dradavia.wallet.liteui.pin.create.CreatePinCodeFragmentLite
import com.dradavia.wallet.model.analyticstrack.RegistrationEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelper
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelperImpl
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.auth.AuthEntryPoint
import com.dradavia.wallet.model.network.auth.ConfirmPhoneResult
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.notification.FcmManager
import com.dradavia.wallet.model.util.PersonalInfo
import com.dradavia.wallet.model.util.web.auth.CompleteRegistrationRequestDto
import com.dradavia.wallet.model.util.web.auth.ConfirmPhoneResponseDto
import com.dradavia.wallet.model.util.web.auth.OAuth2AccessToken
import com.dradavia.wallet.model.util.web.auth.PhoneCodeConfirmationRequestDto
import com.dradavia.wallet.model.util.web.auth.ResendConfirmationCodeRequestDto
import com.dradavia.wallet.ui.pin.check.controller.CheckPinController
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Takes its start data from SavedStateHandle under "key_bundle_data". It expects a
 * VerificationCodeFragmentLite.BundleData there.
 */
class VerificationCodeLiteVm(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    companion object {
        /**
         * Resolved inside the companion object, so javaClass here is the companion's class.
         */
        private val TAG = javaClass.canonicalName
        /**
         * Sets both the parsed code length and the six-digit regex in onSmsCodeEntered, so
         * changing it changes both.
         */
        private const val CODE_LENGTH = 6
        /**
         * Time the autodetected code stays on screen, with editing blocked, before it is
         * submitted.
         */
        private const val ON_CODE_AUTODETECTED_DELAY = 1_000L
        /**
         * With the unknown region "ZZ", libphonenumber parses only numbers written with a leading
         * "+" and a country code.
         */
        private const val DEFAULT_REGION = "ZZ"
        private const val RESEND_MESSAGE_HIDE_DELAY = 3_000L

        /**
         * Base delay for showing the resend button again. onResendMessageDisappeared multiplies it
         * by resendCodeClickCount.
         */
        const val RESEND_BUTTON_HIDE_INITIAL_DELAY = 30_000L
    }

    /**
     * Buffered, so events sent while nothing collects are kept until collected. receiveAsFlow
     * hands each event to just one collector. send is a suspend call, which is why callers wrap it
     * in viewModelScope.launch.
     */
    internal val _singleEventsFlow = Channel<SingleEventState>(Channel.BUFFERED)
    val singleEventsFlow: Flow<SingleEventState> = _singleEventsFlow.receiveAsFlow()

    /**
     * Holds only the latest UI state and is null until init sets the phone number.
     */
    private val _eventsFlow = MutableStateFlow<EventState?>(null)
    val eventsFlow: StateFlow<EventState?> = _eventsFlow.asStateFlow()
    /**
     * Starts as the bundle token. It is replaced by the token in DUPLICATED or PHONE_CONFIRMATION
     * resend responses.
     */
    private var registrationToken: String = ""
    /**
     * Takes priority over registrationToken for confirm and resend when it is non-empty. It is
     * cleared on every resend click and overwritten after a rejected code.
     */
    private var temporaryTokenForRegistration: String = ""
    private var phoneNumber: String? = ""
    /**
     * Starts at 1 and grows by one per resend click. After the first click it is 2, so the button
     * waits 2 × 30 000 = 60 000 ms.
     */
    private var resendCodeClickCount = 1L

    init {
        val bundleDataFromFragment =
            savedStateHandle.get<VerificationCodeFragmentLite.BundleData>("key_bundle_data")

        // A missing bundle leaves both the token and the phone number as empty strings.
        val token = bundleDataFromFragment?.token ?: ""
        val phoneNumber = bundleDataFromFragment?.phoneNumber ?: ""

        startSmsRetriever()
        // Must be set before getFormattedPhoneNumber runs, because that method reads the field and
        // not this local.
        this.phoneNumber = phoneNumber
        _eventsFlow.value = EventState.PhoneNumber(getFormattedPhoneNumber())
        registrationToken = token
        // Both tokens start equal, so the first confirm uses the bundle token either way.
        temporaryTokenForRegistration = registrationToken
        trackAnalyticsEvent(RegistrationEvents.PHONE_NUMBER_ENTERED.value)
    }

    /**
     * True only for exactly six entries, each in 0..9. So [1,2,3,4,5,6] passes, while [1,2,3] and
     * [1,2,3,4,5,10] fail.
     */
    private fun checkIsCodeCorrect(code: List<Int>): Boolean {
        if (code.size != CODE_LENGTH) return false
        for (charCode in code) {
            if (charCode < 0 || charCode > 9) return false
        }
        return true
    }

    /**
     * Sends the completion request. On success it saves the PIN and phone number, refreshes the
     * currency cache, resumes the session and stores tokens. It then reports whether the tokens
     * were saved, registers the FCM token and logs the event. An expired result reports false
     * without saving anything. A failure shows the server message, reports false and drops to the
     * start screen.
     */
    private fun complete(
        completeRegistrationRequestDto: CompleteRegistrationRequestDto,
        pin: String,
        isSuccess: (Boolean) -> Unit,
    ) {
        AuthEntryPoint.complete(completeRegistrationRequestDto) { result: NetworkResult<OAuth2AccessToken> ->
            if (result is NetworkResult.Success) {
                val expired = result.data.expired
                // A null expired flag counts as not expired.
                if (expired == null || expired == false) {
                    SpModule.savePin(pin)
                    savePhoneNumber()
                    viewModelScope.launch {
                        buyCurrencyHelper.updateCache()
                    }
                    CheckPinController.resumeSession()
                    // isSuccess follows the token save alone, although the PIN and phone number
                    // are already stored by this point.
                    val saved = saveTokens(result.data)
                    isSuccess(saved)
                    FcmManager().registerToken()
                    trackAnalyticsEvent(RegistrationEvents.SUCCESS_REGISTRATION.value)
                } else {
                    isSuccess(false)
                }
            } else if (result is NetworkResult.Failure) {
                viewModelScope.launch {
                    _singleEventsFlow.send(SingleEventState.ShowErrorDialog(result.data.message))
                }
                isSuccess(false)
                // The caller's false branch runs before this call, since isSuccess is invoked
                // first.
                AuthEntryPoint.dropToStartScreen()
            }
        }
    }

    /**
     * The request carries only the confirmed token. The PIN goes straight to complete to be saved
     * locally.
     */
    private fun completeRegistrationUser(pin: String, token: String, isSuccess: (Boolean) -> Unit) {
        val completeRegistrationRequestDto = CompleteRegistrationRequestDto()
        completeRegistrationRequestDto.token = token
        complete(completeRegistrationRequestDto, pin, isSuccess)
    }

    /**
     * Needs App.instance to be set; the cast to Context fails on null.
     */
    private fun context(): Context = App.instance?.applicationContext as Context

    private fun getCreatePinCodeBundle(
        smsCode: String,
        token: String,
        phoneNumber: String,
    ): Bundle {
        val createPinCodeData = CreatePinCodeFragmentLite.CreatePinData(
            smsCode,
            token,
            phoneNumber,
        )
        // Packs smsCode, token and phoneNumber as CreatePinData under "key_create_pin_code_data".
        return bundleOf("key_create_pin_code_data" to createPinCodeData)
    }

    /**
     * Falls back to the raw number when parsing throws, since runCatching turns the exception into
     * null. For example, "+14155552671" becomes "+1 415-555-2671", while a number without "+"
     * comes back unchanged.
     */
    private fun getFormattedPhoneNumber(): String {
        val phoneNumber = phoneNumber ?: ""
        val phoneUtil: PhoneNumberUtil? = PhoneNumberUtil.createInstance(context())
        val number: Phonenumber.PhoneNumber? = runCatching {
            phoneUtil?.parse(
                phoneNumber,
                DEFAULT_REGION
            )
        }.getOrNull()
        if (phoneUtil == null || number == null) return phoneNumber
        return phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    }

    private fun getUnknownErrorMessage(): String {
        return context().getString(com.dradavia.wallet.R.string.msg_unknown_exception)
    }

    /**
     * A null status ends here with no change. Other statuses leave the tokens as they are. Both
     * handled statuses restart the retriever so the new SMS can be caught.
     */
    private fun handleSendCodeResult(requestDto: ConfirmPhoneResponseDto) {
        when (requestDto.status ?: return) {
            // Only registrationToken changes here, so temporaryTokenForRegistration keeps whatever
            // value it holds.
            ConfirmPhoneResponseDto.Companion.Status.DUPLICATED -> {
                registrationToken = requestDto.token ?: ""
                startSmsRetriever()
            }
            ConfirmPhoneResponseDto.Companion.Status.PHONE_CONFIRMATION -> {
                registrationToken = requestDto.token ?: ""
                // Both tokens take the new value, so the next confirm or resend uses it.
                temporaryTokenForRegistration = registrationToken
                startSmsRetriever()
            }
            else -> {}
        }
    }

    /**
     * True only when the token is non-empty and the status is PHONE_CONFIRMATION or DUPLICATED.
     * The when has no else, so its four listed statuses cover every status value.
     */
    private fun onConfirmCodeResult(
        request: ConfirmPhoneResponseDto,
        token: String?,
    ): Boolean {
        if (token.isNullOrEmpty()) return false
        return when (request.status ?: return false) {
            ConfirmPhoneResponseDto.Companion.Status.PHONE_CONFIRMATION,
            ConfirmPhoneResponseDto.Companion.Status.DUPLICATED -> true
            ConfirmPhoneResponseDto.Companion.Status.CONFIRMED,
            ConfirmPhoneResponseDto.Companion.Status.PHONE_CONFIRMATION_ERROR -> false
        }
    }

    /**
     * Re-enables code editing, then branches on onConfirmCodeResult. On a confirmed result it
     * starts registration. Otherwise it keeps the returned token, which may be empty, for the next
     * attempt and reports an incorrect code.
     */
    private fun onConfirmSuccess(data: ConfirmPhoneResponseDto?, codeString: String) {
        if (data == null) {
            Log.d("LOG_TAG", "ConfirmPhoneResponseDto is NULL!")
            onErrorResult()
            return
        }

        trackAnalyticsEvent(RegistrationEvents.SMS_ENTERED_SUCCESS.value)

        viewModelScope.launch {
            _singleEventsFlow.send(SingleEventState.EditCodeBlocked(false))
        }

        val token = data.token
        val isConfirmed = onConfirmCodeResult(data, token)
        if (isConfirmed) {
            // token is non-null here, because onConfirmCodeResult returns false for a null or
            // empty token.
            runRegistrationFlow(codeString, token!!, phoneNumber ?: "")
        } else {
            temporaryTokenForRegistration = token ?: ""
            viewModelScope.launch {
                _singleEventsFlow.send(SingleEventState.IncorrectSmsCode)
            }
        }
    }

    /**
     * All three events are sent from one coroutine, so the dialog, the unblock and the back
     * navigation reach the channel in that order. A null message becomes the unknown-error string.
     */
    private fun onErrorResult(message: String? = null) {
        val infoMessage = message ?: getUnknownErrorMessage()
        viewModelScope.launch {
            _singleEventsFlow.send(SingleEventState.ShowErrorDialog(infoMessage))
            _singleEventsFlow.send(SingleEventState.EditCodeBlocked(false))
            _singleEventsFlow.send(SingleEventState.NavigateUp)
        }
    }

    /**
     * Suspends on the confirm call and routes the result. Success goes to onConfirmSuccess. Each
     * error type passes its own description to onErrorResult.
     */
    private suspend fun onTrySendCode(codeString: String, verificationToken: String) {
        val request = PhoneCodeConfirmationRequestDto()
        request.code = codeString
        request.token = verificationToken

        val result = AuthEntryPoint.confirmCodeSuspend(request)

        when {
            result is ConfirmPhoneResult.Success -> {
                onConfirmSuccess(result.response, codeString)
            }
            result is ConfirmPhoneResult.BadRequest -> {
                onErrorResult(result.fieldsErrorDto?.errorDescription)
            }
            result is ConfirmPhoneResult.UnauthorizedError -> {
                onErrorResult(result.errorDto?.errorDescription)
            }
            result is ConfirmPhoneResult.Error -> {
                onErrorResult(result.errorMessage)
            }
        }
    }

    /**
     * Sends a navigation action with the create-PIN bundle through the event channel.
     */
    private fun openCreatePinScreen(smsCode: String, token: String, phoneNumber: String) {
        viewModelScope.launch {
            val bundle = getCreatePinCodeBundle(smsCode, token, phoneNumber)
            _singleEventsFlow.send(
                SingleEventState.OpenTargetScreen(
                    com.dradavia.wallet.liteui.R.id.action_fragmentVerificationCodeLite_to_fragmentCreatePinLite,
                    bundle
                )
            )
        }
    }

    private fun openEnterPinCodeScreen() {
        viewModelScope.launch {
            _singleEventsFlow.send(SingleEventState.OpenEnterPinScreen)
        }
    }

    /**
     * Returns null unless the string is exactly six digit characters that map to values 0..9. For
     * example, "004217" gives [0,0,4,2,1,7] and "12a456" gives null.
     */
    private fun parseCodeToIntList(code: String): List<Int>? {
        if (code.length != CODE_LENGTH) return null
        val bufferList = ArrayList<Int>()
        for (char in code) {
            if (!Character.isDigit(char)) return null
            bufferList.add(Character.getNumericValue(char))
        }
        return if (checkIsCodeCorrect(bufferList)) bufferList else null
    }

    /**
     * Shows the code and blocks editing right away. After ON_CODE_AUTODETECTED_DELAY it unblocks
     * and submits. The wait runs in its own CoroutineScope on Dispatchers.Default, then switches
     * to Main for the send and onCodeWasEntered.
     */
    private suspend fun postSmsCode(code: List<Int>) {
        _singleEventsFlow.send(SingleEventState.Code(code))
        _singleEventsFlow.send(SingleEventState.EditCodeBlocked(true))
        CoroutineScope(Dispatchers.Default).launch {
            delay(ON_CODE_AUTODETECTED_DELAY)
            withContext(Dispatchers.Main) {
                _singleEventsFlow.send(SingleEventState.EditCodeBlocked(false))
                // onCodeWasEntered checks the code again and blocks editing again while the
                // request is in flight.
                onCodeWasEntered(code)
            }
        }
    }

    /**
     * Reuses local data only when all three hold: a non-blank saved PIN, a phone number equal to
     * the saved personal info, and a non-blank mnemonic. Completion then leads to PIN entry on
     * success and to PIN creation on failure. A fresh install with no PIN goes straight to PIN
     * creation.
     */
    private fun runRegistrationFlow(codeString: String, token: String, phoneNumber: String) {
        val pin = SpModule.getPin()
        val personalInfo = SpModule.getPersonalInfo()
        val mnemonic = Keystore.getMnemonic()
        val isMnemonicEmpty = mnemonic.isBlank()
        if (pin.isNotBlank() && phoneNumber == personalInfo?.phoneNumber && !isMnemonicEmpty) {
            completeRegistrationUser(pin, token) { isSuccess: Boolean ->
                if (isSuccess) {
                    openEnterPinCodeScreen()
                } else if (!isSuccess) {
                    openCreatePinScreen(codeString, token, phoneNumber)
                }
            }
        } else {
            openCreatePinScreen(codeString, token, phoneNumber)
        }
    }

    /**
     * Writes a PersonalInfo built from the raw phoneNumber field only.
     */
    internal fun savePhoneNumber() {
        Keystore.savePersonalInfo(
            PersonalInfo(
                phoneNumber = phoneNumber,
            )
        )
    }

    /**
     * Stores tokens only when both are non-empty. If either is null or empty, nothing is written
     * and it returns false.
     */
    internal fun saveTokens(oauth: OAuth2AccessToken): Boolean {
        val accessToken = oauth.accessToken
        val refreshToken = oauth.refreshToken
        if (accessToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
            return false
        } else {
            Keystore.saveAccessToken(accessToken)
            Keystore.saveRefreshToken(refreshToken)
            return true
        }
    }

    /**
     * A successful start emits StartSmsRetriever(true). A failure is only logged, so the user can
     * still type the code.
     */
    private fun startSmsRetriever() {
        val client = SmsRetriever.getClient(context())
        val task: Task<Void?> = client.startSmsRetriever()
        task.addOnSuccessListener { // Successfully started retriever, expect broadcast intent
            viewModelScope.launch {
                _singleEventsFlow.send(SingleEventState.StartSmsRetriever(true))
            }
        }

        task.addOnFailureListener { e: Exception ->
            // Failed to start retriever, inspect Exception for more details
            Log.e("LOG_TAG", "Error starting sms retriever: " + e.message)
        }
    }

    /**
     * Resends with the temporary token, or the registration token when the temporary one is empty.
     * It then clears the temporary token, counts the click and publishes the resend UI states.
     * Success updates tokens through handleSendCodeResult. Failure shows the server message.
     */
    fun onClickResendCode() {
        trackAnalyticsEvent(RegistrationEvents.SMS_REQUEST_RESEND.value)
        AuthEntryPoint.resend(
            ResendConfirmationCodeRequestDto(temporaryTokenForRegistration.ifEmpty { registrationToken })
        ) { result: NetworkResult<ConfirmPhoneResponseDto> ->
            if (result is NetworkResult.Success) {
                handleSendCodeResult(result.data)
            }

            if (result is NetworkResult.Failure) {
                viewModelScope.launch {
                    _singleEventsFlow.send(SingleEventState.ShowErrorDialog(result.data.message))
                }
            }
        }

        // After this, confirm falls back to registrationToken unless a response sets the temporary
        // token again.
        temporaryTokenForRegistration = ""
        resendCodeClickCount++
        _eventsFlow.value = EventState.ResendButton(ViewStateData(ViewState.GONE))
        _eventsFlow.value = EventState.ResendMessage(ViewStateData(ViewState.VISIBLE))
        _eventsFlow.value = EventState.ResendMessage(ViewStateData(ViewState.GONE, RESEND_MESSAGE_HIDE_DELAY))
    }

    fun onClickSupport() {
        viewModelScope.launch {
            _singleEventsFlow.send(SingleEventState.OpenSupportScreen)
        }
    }

    /**
     * An invalid code is only logged as an analytics error. A valid one blocks editing and is
     * joined into a string, for example [1,2,3,4,5,6] becomes "123456", before the confirm
     * request.
     */
    fun onCodeWasEntered(smsVerificationCode: List<Int>) {
        if (!checkIsCodeCorrect(smsVerificationCode)) {
            trackAnalyticsEvent(RegistrationEvents.SMS_ENTERING_ERROR.value)
            return
        }

        viewModelScope.launch {
            _singleEventsFlow.send(SingleEventState.EditCodeBlocked(true))
        }
        val codeString = smsVerificationCode.joinToString(separator = "")
        // Use the temporary token when present, otherwise fall back to the registration token.
        val verificationToken = if (temporaryTokenForRegistration.isEmpty()) {
            registrationToken
        } else {
            temporaryTokenForRegistration
        }
        viewModelScope.launch {
            onTrySendCode(codeString, verificationToken)
        }
    }

    fun onPinCorrect() {
        viewModelScope.launch {
            _singleEventsFlow.send(SingleEventState.OpenDashboard)
        }
    }

    /**
     * The delay grows with each resend: 2 × 30 000 = 60 000 ms after one click and 90 000 ms after
     * two.
     */
    fun onResendMessageDisappeared() {
        _eventsFlow.value = EventState.ResendButton(
            ViewStateData(
                ViewState.VISIBLE,
                (resendCodeClickCount * RESEND_BUTTON_HIDE_INITIAL_DELAY)
            )
        )
    }

    /**
     * Takes the first run of six digits in the SMS text. "Your code 123456" gives "123456", and
     * "1234567" gives "123456". Nothing happens if the message is null, empty or has no such run.
     */
    fun onSmsCodeEntered(message: String?) {
        if (message.isNullOrEmpty()) return

        val pattern = Pattern.compile("[0-9]{$CODE_LENGTH}")
        val matcher = pattern.matcher(message)
        if (!matcher.find()) {
            Log.w(TAG, "Sms received but couldn't find code in message")
            return
        }
        val code = matcher.group(0) ?: run {
            Log.w(TAG, "Error while parsing sms message. Group not found")
            return
        }

        val codeList = parseCodeToIntList(code) ?: run {
            Log.w(TAG, "Error while parsing sms message. Code is invalid")
            return
        }
        viewModelScope.launch {
            postSmsCode(codeList)
        }
    }

    /**
     * Initialized after the init block, since initializers run in declaration order. It is read
     * only inside complete's callback, never during init.
     */
    private val buyCurrencyHelper: BuyCurrencyHelper = BuyCurrencyHelperImpl
}
