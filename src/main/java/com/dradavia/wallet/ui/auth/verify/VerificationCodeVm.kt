/*
 * Drives the SMS verification step of sign-up. The phone number and token come from the
 * SavedStateHandle at creation, and the SMS Retriever starts at once. A code arrives either from
 * the user or from an auto-read SMS: an SMS is parsed, shown, held for a second and then submitted
 * through the same path. onCodeWasEntered checks that the code is six digits and sends it with the
 * current token. On a good reply the flow either finishes registration with the stored PIN or
 * moves on to PIN creation. Every outcome reaches the Fragment through single-shot LiveData events
 * or the dialog channel, and resends and wrong codes swap which of the two token fields gets sent.
 */
package com.dradavia.wallet.ui.auth.verify

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.RegistrationEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelper
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelperImpl
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.auth.AuthEntryPoint
import com.dradavia.wallet.model.network.auth.ConfirmPhoneResult
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.notification.FcmManager
import com.dradavia.wallet.model.statistic.log
import com.dradavia.wallet.model.util.PersonalInfo
import com.dradavia.wallet.model.util.web.auth.CompleteRegistrationRequestDto
import com.dradavia.wallet.model.util.web.auth.ConfirmPhoneResponseDto
import com.dradavia.wallet.model.util.web.auth.OAuth2AccessToken
import com.dradavia.wallet.model.util.web.auth.PhoneCodeConfirmationRequestDto
import com.dradavia.wallet.model.util.web.auth.ResendConfirmationCodeRequestDto
import com.dradavia.wallet.ui.auth.ViewState
import com.dradavia.wallet.ui.auth.ViewStateData
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.pin.check.controller.CheckPinController
import com.google.android.gms.auth.api.phone.SmsRetriever
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerificationCodeVm(savedStateHandle: SavedStateHandle) : BaseViewModel() {

	/**
	 * Used as the fallback token whenever temporaryTokenForRegistration is empty; the resend
	 * response replaces it on the PHONE_CONFIRMATION and DUPLICATED statuses.
	 */
	private var registrationToken: String = ""
	/**
	 * Sent in preference to registrationToken when it is non-empty; it is cleared on every resend
	 * and refilled from the confirm response when that reply does not lead on to registration.
	 */
	private var temporaryTokenForRegistration: String = ""
	private var phoneNumber: String? = ""
	/**
	 * Starts at 1 and grows by one per resend, scaling the resend button delay: after the first
	 * resend it is 2, so the button comes back after 30000 * 2 = 60000 ms.
	 */
	private var resendCodeClickCount: Long = 1

	private val buyCurrencyHelper: BuyCurrencyHelper = BuyCurrencyHelperImpl

	val navigateUpLiveData = SingleLiveEvent<Any?>()
	val resendCodeLiveData = SingleLiveEvent<Int>()
	val openTargetPinScreenLiveData = SingleLiveEvent<Pair<Int, Bundle>>()
	val phoneNumberLiveData = MutableLiveData<String>()
	val codeLiveData = SingleLiveEvent<List<Int>>()
	val editCodeBlocked = SingleLiveEvent<Boolean>()
	val startSmsRetriever = SingleLiveEvent<Boolean>()
	val incorrectSmsCodeLiveData = SingleLiveEvent<Boolean>()
	val resendButtonLiveData = MutableLiveData<ViewStateData>()
	val resendMessageLiveData = MutableLiveData<ViewStateData>()
	val openSupportScreenLiveData = SingleLiveEvent<Boolean?>()

	/**
	 * A buffered channel read through receiveAsFlow, so each message goes to a single collector
	 * once.
	 */
	private val _showInfoDialogEvent = Channel<String>(Channel.BUFFERED)
	val showInfoDialogEvent = _showInfoDialogEvent.receiveAsFlow()

	init {
		// Missing arguments become empty strings, and both token fields start from the same value.
		val regToken = savedStateHandle.get<String>(TAG_TOKEN) ?: ""
		val phoneNumber = savedStateHandle.get<String>(TAG_PHONE_NUMBER) ?: ""
		startSmsRetriever()
		this.phoneNumber = phoneNumber
		phoneNumberLiveData.value = getFormattedPhoneNumber()

		registrationToken = regToken
		temporaryTokenForRegistration = regToken
	}

	fun onSmsCodeEntered(message: String?) {
		if (message == null || message.isEmpty()) {
			return
		}
		// Finds the first run of six consecutive ASCII digits; for "Code: 482913" the match is
		// "482913", and a longer run such as "1234567" yields its first six digits, "123456".
		val pattern = Pattern.compile("[0-9]{$CODE_LENGTH}")
		val matcher = pattern.matcher(message)
		if (!matcher.find()) {
			Log.w(TAG, "Sms received but couldn't find code in message $message")
			return
		}
		val codeString = matcher.group(0)
		if (codeString == null) {
			Log.w(TAG, "Error while parsing sms message. Group not found")
			return
		}
		val code = parseCodeToIntList(codeString)
		if (code == null) {
			Log.w(TAG, "Error while parsing sms message. Code is invalid")
			return
		}
		postSmsCode(code)
	}

	fun onClickSupport() {
		openSupportScreenLiveData.call()
	}

	fun onCodeWasEntered(smsVerificationCode: List<Int>) {
		// Lists of the wrong size or with values outside 0..9 are dropped silently, apart from an
		// analytics event.
		if (!checkIsCodeCorrect(smsVerificationCode)) {
			trackAnalyticsEvent(RegistrationEvents.SMS_ENTERING_ERROR.value)
			return
		}
		editCodeBlocked.postValue(true)
		val codeString = smsVerificationCode.joinToString(separator = "")
		// Picks the temporary token when it has one, else the registration token.
		val token = when {
			temporaryTokenForRegistration.isEmpty() -> registrationToken
			else -> temporaryTokenForRegistration
		}
		viewModelScope.launch { onTrySendCode(codeString, token) }
	}

	/**
	 * Sets codeLiveData with setValue, so this must run on the main thread. Input stays blocked
	 * for 1000 ms before the code is unblocked and submitted on Main. The scope is a fresh one,
	 * not viewModelScope, so clearing the ViewModel does not cancel the delayed submit.
	 */
	private fun postSmsCode(code: List<Int>) {
		codeLiveData.value = code
		editCodeBlocked.postValue(true)
		CoroutineScope(Dispatchers.Default).launch {
			delay(ON_CODE_AUTODETECTED_DELAY)
			withContext(Dispatchers.Main) {
				editCodeBlocked.postValue(false)
				onCodeWasEntered(code)
			}
		}
	}

	/**
	 * Returns null on a wrong length or a non-digit character. The final takeIf also rejects
	 * digits whose numeric value falls outside 0..9.
	 */
	private fun parseCodeToIntList(code: String): List<Int>? {
		if (code.length != CODE_LENGTH) {
			return null
		}
		val resultCodeList = ArrayList<Int>()
		for (element in code) {
			if (!Character.isDigit(element)) {
				return null
			}
			val digit = Character.getNumericValue(element)
			resultCodeList.add(digit)
		}
		return resultCodeList.takeIf { checkIsCodeCorrect(it) }
	}

	private fun checkIsCodeCorrect(code: List<Int>): Boolean {
		if (code.size != CODE_LENGTH) {
			return false
		}
		return code.all { it in 0..9 }
	}

	private suspend fun onTrySendCode(codeString: String, verificationToken: String) {
		val requestDto = PhoneCodeConfirmationRequestDto().apply {
			code = codeString
			token = verificationToken
		}
		// Every failure type is reduced to an optional message for onErrorResult.
		when (val result = AuthEntryPoint.confirmCodeSuspend(requestDto)) {
			is ConfirmPhoneResult.Success -> onConfirmSuccess(result.response, codeString)
			is ConfirmPhoneResult.BadRequest -> onErrorResult(result.fieldsErrorDto?.errorDescription)
			is ConfirmPhoneResult.UnauthorizedError -> onErrorResult(result.errorDto?.errorDescription)
			is ConfirmPhoneResult.Error -> onErrorResult(result.errorMessage)
		}
	}

	/**
	 * A missing body counts as an error with the generic message.
	 */
	private fun onConfirmSuccess(data: ConfirmPhoneResponseDto?, codeString: String) {
		if (data == null) {
			Log.d("LOG_TAG", "ConfirmPhoneResponseDto is NULL!")
			onErrorResult(null)
			return
		}
		editCodeBlocked.postValue(false)

		val token = data.token
		// token!! below is reached only when onConfirmCodeResult returned true, which requires a
		// non-empty token.
		val isCodeCorrect = onConfirmCodeResult(data, token)
		if (isCodeCorrect) {
			runRegistrationFlow(codeString, token!!, phoneNumber ?: "")
			return
		}
		// The reply's token becomes the one used for the next attempt, and the screen is told the
		// code was wrong.
		temporaryTokenForRegistration = token ?: ""
		incorrectSmsCodeLiveData.postValue(true)
	}

	/**
	 * With no message, the localized unknown-error text is used. The dialog goes out through the
	 * channel, and input is then unblocked and the screen navigates up on the main thread.
	 */
	private fun onErrorResult(message: String?) {
		val errorMessage = message ?: getUnknownErrorMessage()
		trackAnalyticsEvent(RegistrationEvents.SMS_ENTERING_ERROR.value)
		viewModelScope.launch {
			_showInfoDialogEvent.send(errorMessage)
		}
		inMainThread {
			editCodeBlocked.postValue(false)
			navigateUpLiveData.call()
		}
	}

	private fun getUnknownErrorMessage(): String {
		return context().getString(R.string.msg_unknown_exception)
	}

	/**
	 * Only PHONE_CONFIRMATION or DUPLICATED together with a non-empty token count as success; a
	 * null status, CONFIRMED or PHONE_CONFIRMATION_ERROR return false.
	 */
	private fun onConfirmCodeResult(request: ConfirmPhoneResponseDto, token: String?): Boolean {
		if (token.isNullOrEmpty()) {
			return false
		}
		return when (request.status) {
			null -> false
			ConfirmPhoneResponseDto.Companion.Status.CONFIRMED -> false
			ConfirmPhoneResponseDto.Companion.Status.PHONE_CONFIRMATION_ERROR -> false
			ConfirmPhoneResponseDto.Companion.Status.PHONE_CONFIRMATION -> true
			ConfirmPhoneResponseDto.Companion.Status.DUPLICATED -> true
		}
	}

	/**
	 * The shortcut needs three things: a stored PIN, a stored phone number equal to this one and a
	 * non-blank mnemonic. If the completion call then fails, or returns no tokens, the user goes
	 * to PIN creation instead of PIN entry.
	 */
	private fun runRegistrationFlow(smsVerificationCode: String,
	                                token: String,
	                                phoneNumber: String) {
		val pin = SpModule.pin
		val userInfo = SpModule.personalInfo
		val isMnemonicAvailable = Keystore.mnemonic.isNotBlank()

		if (pin.isNotBlank() && phoneNumber == userInfo?.phoneNumber && isMnemonicAvailable) {
			completeRegistrationUser(pin, token) { isSuccess ->
				when {
					isSuccess -> openEnterPinCodeScreen()
					!isSuccess -> openCreatePinScreen(smsVerificationCode, token, phoneNumber)
				}
			}
			return
		}
		openCreatePinScreen(smsVerificationCode, token, phoneNumber)
	}

	/**
	 * With region "ZZ" only numbers written with a leading "+" parse; anything else throws and the
	 * raw string is shown as is. For example, "+14155550123" formats as "+1 415-555-0123".
	 */
	private fun getFormattedPhoneNumber(): String {
		val originalNumber = phoneNumber ?: ""
		val phoneUtil = PhoneNumberUtil.createInstance(context())
		val number = try {
			phoneUtil?.parse(originalNumber, DEFAULT_REGION)
		} catch (e: NumberParseException) {
			null
		} ?: return originalNumber
		return phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
	}

	/**
	 * Handles the resend reply. PHONE_CONFIRMATION replaces both tokens, while DUPLICATED replaces
	 * only registrationToken, leaving the temporary one empty as the resend left it. Both restart
	 * the SMS Retriever for the new message, and other statuses change nothing.
	 */
	private fun handleSendCodeResult(requestDto: ConfirmPhoneResponseDto) {
		when (requestDto.status) {
			ConfirmPhoneResponseDto.Companion.Status.PHONE_CONFIRMATION -> {
				registrationToken = requestDto.token ?: ""
				temporaryTokenForRegistration = requestDto.token ?: ""
				startSmsRetriever()
			}
			ConfirmPhoneResponseDto.Companion.Status.DUPLICATED -> {
				registrationToken = requestDto.token ?: ""
				startSmsRetriever()
			}
			else -> {
				return
			}
		}
	}

	private fun getCreatePinCodeBundle(smsVerificationCode: String,
	                                   registrationToken: String,
	                                   phoneNumber: String): Bundle {
		val bundle = Bundle()
		bundle.putString(TAG_VERIFICATION_SMS_CODE, smsVerificationCode)
		bundle.putString(TAG_TOKEN, registrationToken)
		bundle.putString(TAG_PHONE_NUMBER, phoneNumber)
		return bundle
	}

	private fun openCreatePinScreen(smsVerificationCode: String,
	                                registrationToken: String,
	                                phoneNumber: String) {
		val pinCodeBundle = getCreatePinCodeBundle(smsVerificationCode, registrationToken, phoneNumber)
		// Passes the code, token and phone under the companion keys with the navigation action id.
		openTargetPinScreenLiveData.postValue(R.id.action_signUpFragment_to_createPinCodeFragment to pinCodeBundle)
	}

	private fun openEnterPinCodeScreen() {
		val emptyBundle = Bundle(1)
		openTargetPinScreenLiveData.postValue(R.id.startFragment to emptyBundle)
	}

	private fun completeRegistrationUser(
		savedPin: String,
		registrationToken: String,
		responseCallback: (Boolean) -> Unit
	) {
		// The request builder always supplies a non-null DTO, so complete is the path taken.
		getCompleteRegistrationRequestDto(registrationToken) { requestDto ->
			if (requestDto != null) {
				complete(requestDto, savedPin, responseCallback)
				return@getCompleteRegistrationRequestDto
			}
			Log.d("LOG_TAG",
				"error of receive CompleteRegistrationRequestDto for registration device id on back side.")
		}
	}

	private fun getCompleteRegistrationRequestDto(
		token: String,
		onResult: (CompleteRegistrationRequestDto?) -> Unit
	) {
		onResult(CompleteRegistrationRequestDto().apply {
			this.token = token
		})
	}

	private fun complete(
		requestDto: CompleteRegistrationRequestDto,
		pin: String,
		isCompleted: (Boolean) -> Unit
	) {
		// An expired reply reports false and saves nothing. Otherwise the PIN and phone are saved,
		// the currency cache is refreshed, the PIN session resumes and the tokens are stored; the
		// callback gets whether both tokens were present. The FCM token is registered only after
		// the callback has run.
		AuthEntryPoint.complete(requestDto) { result ->
			when (result) {
				is NetworkResult.Success -> {
					log("af_complete_registration", "af_success")
					if (result.data.expired == true) {
						isCompleted(false)
						return@complete
					}
					SpModule.savePin(pin)
					savePhoneNumber()
					viewModelScope.launch {
						buyCurrencyHelper.updateCache()
					}
					CheckPinController.resumeSession()
					val hasTokens = saveTokens(result.data)
					isCompleted(hasTokens)
					FcmManager().registerToken()

				}
				is NetworkResult.Failure -> {
					showErrorDialogs(result.data)
					isCompleted(false)
					AuthEntryPoint.dropToStartScreen()
				}
				else -> {
					// do nothing
				}
			}
		}
	}

	private fun savePhoneNumber() {
		val personalInfo = PersonalInfo(phoneNumber = phoneNumber)
		Keystore.savePersonalInfo(personalInfo)
	}

	/**
	 * Stores nothing unless both the access and the refresh token are non-empty.
	 */
	private fun saveTokens(response: OAuth2AccessToken): Boolean {
		val accessToken = response.accessToken
		val refreshToken = response.refreshToken
		if (accessToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
			return false
		}
		Keystore.apply {
			saveAccessToken(accessToken)
			saveRefreshToken(refreshToken)
		}
		return true
	}

	private fun startSmsRetriever() {
		// A success only raises the startSmsRetriever event; a failure is logged and the code must
		// then be typed by hand.
		val client = SmsRetriever.getClient(context())
		client.startSmsRetriever()
			.addOnSuccessListener {
				startSmsRetriever.value = true
			}
			.addOnFailureListener { exception ->
				Log.e("LOG_TAG", "Error starting sms retriever: ${exception.message}")
			}
	}

	/**
	 * Brings the resend button back after 30000 ms times the resend count.
	 */
	fun onResendMessageDisappeared() {
		resendButtonLiveData.value =
			ViewStateData(viewState = ViewState.VISIBLE, delayMillis = RESEND_BUTTON_HIDE_INITIAL_DELAY * resendCodeClickCount)
	}

	fun onClickResendCode() {
		// The request is asynchronous. The temporary token is cleared right after it is sent, so
		// until the reply arrives any submission uses registrationToken.
		AuthEntryPoint.resend(ResendConfirmationCodeRequestDto(temporaryTokenForRegistration.ifEmpty { registrationToken })) { result ->
			if (result is NetworkResult.Success) {
				handleSendCodeResult(result.data)
			}
			if (result is NetworkResult.Failure) {
				showErrorDialogs(result.data)
			}
		}
		temporaryTokenForRegistration = ""
		resendCodeClickCount++
		resendButtonLiveData.value = ViewStateData(ViewState.GONE)
		resendMessageLiveData.value = ViewStateData(viewState = ViewState.VISIBLE)
		// The second assignment replaces the VISIBLE state with GONE, carrying a 3000 ms delay.
		resendMessageLiveData.value =
			ViewStateData(viewState = ViewState.GONE, delayMillis = RESEND_MESSAGE_HIDE_DELAY)
	}

	companion object {

		private val TAG = VerificationCodeVm::class.java.canonicalName
		private const val RESEND_MESSAGE_HIDE_DELAY = 3000L
		private const val DEFAULT_REGION = "ZZ"
		/**
		 * Shared by the SMS regex, the parser and the validity check.
		 */
		private const val CODE_LENGTH = 6
		private const val ON_CODE_AUTODETECTED_DELAY = 1000L

		const val TAG_TOKEN = "tag_token"
		const val TAG_TOKEN_EXP_AT = "tag_token_exp_at"
		const val TAG_PHONE_NUMBER = "tag_phone_number"
		const val TAG_VERIFICATION_SMS_CODE = "target_sms_screen"
		/**
		 * Public so the screen can use the same base delay for the resend button.
		 */
		const val RESEND_BUTTON_HIDE_INITIAL_DELAY = 30000L
	}
}
