/*
 * Loads a stored PersonalInfo record, keeps a separate editable copy of it, and checks each field
 * as the user types or changes focus to drive warning flags and a done flag. Display data and
 * warnings are published through two StateFlows, and one-off actions (progress, error, close) go
 * through a buffered channel read as a Flow. onInit has to run first: until it finishes, the
 * working copy is null and typed values are dropped. Saving sends the working copy to
 * UserProfileManager and turns its callback into channel actions.
 */
package com.dradavia.wallet.liteui.profile.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.liteui.profile.info.viewstate.UserActionState
import com.dradavia.wallet.liteui.profile.info.viewstate.UserInfoData
import com.dradavia.wallet.liteui.profile.info.viewstate.UserInfoWarningData
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.validateEmail
import com.dradavia.wallet.model.helper.validateFirstName
import com.dradavia.wallet.model.helper.validateLastName
import com.dradavia.wallet.model.helper.validatePersonalInfo
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.user.UserProfileManager
import com.dradavia.wallet.model.util.PersonalInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PersonalInfoLiteVm : ViewModel() {
    /**
     * Snapshot of the record as loaded, used only to tell whether the user changed anything.
     */
    private var initialPersonalInfo: PersonalInfo? = null
    /**
     * Working copy that the typing handlers change; it is a copy so that edits never alter the
     * snapshot it is compared with.
     */
    private var changedPersonalInfo: PersonalInfo? = null

    private val userInfoData: UserInfoData by lazy { UserInfoData() }
    internal val userInfoWarningData: UserInfoWarningData by lazy { UserInfoWarningData() }
    private val _userInfoFlow: MutableStateFlow<UserInfoData> = MutableStateFlow(userInfoData)
    internal val userInfoFlow: StateFlow<UserInfoData> = _userInfoFlow.asStateFlow()
    internal val _userInfoWarningFlow: MutableStateFlow<UserInfoWarningData> = MutableStateFlow(userInfoWarningData)
    internal val userInfoWarningFlow: StateFlow<UserInfoWarningData> = _userInfoWarningFlow.asStateFlow()
    internal val _userActionFlow = Channel<UserActionState>(Channel.BUFFERED)
    internal val userActionFlow: Flow<UserActionState> = _userActionFlow.receiveAsFlow()

    private suspend fun getPersonalInfoFromStorage() {
        withContext(Dispatchers.IO) {
            initialPersonalInfo = Keystore.personalInfo
            // With nothing stored, the snapshot stays null while the working copy is a fresh
            // PersonalInfo, so any valid entry counts as a change.
            changedPersonalInfo = initialPersonalInfo?.copy() ?: PersonalInfo()
        }
    }

    private fun resolveEmailWarning(email: String?) {
        userInfoWarningData.isEmailWarningShow = !validateEmail(email)
        _userInfoWarningFlow.value = userInfoWarningData
    }

    private fun resolveFirstNameWarning(firstName: String?) {
        userInfoWarningData.isFirstNameWarningShow = !validateFirstName(firstName)
        _userInfoWarningFlow.value = userInfoWarningData
    }

    private fun resolveLastNameWarning(lastName: String?) {
        userInfoWarningData.isLastNameWarningShow = !validateLastName(lastName)
        _userInfoWarningFlow.value = userInfoWarningData
    }

    /**
     * Done needs the whole record to pass validatePersonalInfo, to differ from the snapshot, and
     * to pass each field check. For example, retyping exactly the stored values leaves it false.
     */
    private fun resolvePersonalInfoDone() {
        (validatePersonalInfo(changedPersonalInfo) && initialPersonalInfo != changedPersonalInfo
                && validateEmail(changedPersonalInfo?.email)
                && validateFirstName(changedPersonalInfo?.firstName)
                && validateLastName(changedPersonalInfo?.lastName)).let {
            userInfoWarningData.isDone = it
            _userInfoWarningFlow.value = userInfoWarningData
        }
    }

    private suspend fun tryGetPhoneNumberFromPersonalData() {
        withContext(Dispatchers.IO) {
            // The phone number comes from SpModule rather than the Keystore record, and is null if
            // nothing is stored there.
            userInfoData.phoneNumber = SpModule.getPersonalInfo()?.phoneNumber
            _userInfoFlow.value = userInfoData
        }
    }

    private fun updatePersonalInfo() {
        // Only non-null fields are copied into the display data, so a missing field keeps its
        // current display value.
        changedPersonalInfo?.firstName?.let {
            userInfoData.firstName = it
            _userInfoFlow.value = userInfoData
        }
        changedPersonalInfo?.lastName?.let {
            userInfoData.lastName = it
            _userInfoFlow.value = userInfoData
        }
        changedPersonalInfo?.email?.let {
            userInfoData.email = it
            _userInfoFlow.value = userInfoData
        }

        // Warnings and the done flag are worked out only after the fields are filled in, so they
        // reflect the loaded values.
        resolveFirstNameWarning(changedPersonalInfo?.firstName)
        resolveLastNameWarning(changedPersonalInfo?.lastName)
        resolveEmailWarning(changedPersonalInfo?.email)
        resolvePersonalInfoDone()
    }

    fun getUserActionFlow() = userActionFlow
    fun getUserInfoFlow() = userInfoFlow
    fun getUserInfoWarningFlow() = userInfoWarningFlow

    /**
     * Leaving the field re-checks the stored email, which can raise or clear the warning.
     */
    fun omEmailFocusChanged() {
        resolveEmailWarning(changedPersonalInfo?.email)
    }

    fun onEmailTyped(email: String) {
        // The trimmed text is stored, but the check below uses the untrimmed input. Typing can
        // only clear the warning, never raise it; raising waits for a focus or keyboard change.
        changedPersonalInfo?.email = email.trim()
        resolvePersonalInfoDone()
        if (validateEmail(email)) {
            userInfoWarningData.isEmailWarningShow = false
            _userInfoWarningFlow.value = userInfoWarningData
        }
    }

    fun onFirstNameFocusChanged() {
        resolveFirstNameWarning(changedPersonalInfo?.firstName)
    }

    fun onFirstNameTyped(firstName: String) {
        changedPersonalInfo?.firstName = firstName.trim()
        resolvePersonalInfoDone()
        if (validateFirstName(firstName)) {
            userInfoWarningData.isFirstNameWarningShow = false
            _userInfoWarningFlow.value = userInfoWarningData
        }
    }

    /**
     * Order matters: the working copy must be loaded before updatePersonalInfo reads it.
     */
    fun onInit() {
        viewModelScope.launch {
            getPersonalInfoFromStorage()
            tryGetPhoneNumberFromPersonalData()
            updatePersonalInfo()
        }
    }

    /**
     * Re-checks all three fields and the done flag at once, so warnings held back while typing
     * appear now.
     */
    fun onKeyboardVisibilityChanged() {
        resolveEmailWarning(changedPersonalInfo?.email)
        resolveFirstNameWarning(changedPersonalInfo?.firstName)
        resolveLastNameWarning(changedPersonalInfo?.lastName)
        resolvePersonalInfoDone()
    }

    fun onLastNameFocusChanged() {
        resolveLastNameWarning(changedPersonalInfo?.lastName)
    }

    fun onLastNameTyped(lastName: String) {
        changedPersonalInfo?.lastName = lastName.trim()
        resolvePersonalInfoDone()
        if (validateLastName(lastName)) {
            userInfoWarningData.isLastNameWarningShow = false
            _userInfoWarningFlow.value = userInfoWarningData
        }
    }

    /**
     * Returns the Job so the caller can wait for or cancel the save. A null or invalid record
     * returns before any progress is shown.
     */
    fun onSaveClicked(): Job = viewModelScope.launch {
        val personalInfo = changedPersonalInfo ?: return@launch
        if (!validatePersonalInfo(personalInfo)) return@launch
        _userActionFlow.send(UserActionState.ShowProgress(true))

        // The analytics event is tracked whether or not the save failed.
        UserProfileManager().savePersonalInfo(personalInfo) { error ->
            trackAnalyticsEvent(ProfileEvents.ENTERED_PERSONAL_INFO.value)
            // The callback is not a suspend function, so a new coroutine is started to call the
            // suspending send.
            viewModelScope.launch {
                _userActionFlow.send(UserActionState.ShowProgress(false))
                // Done is recomputed from validatePersonalInfo alone, without comparing against
                // the snapshot.
                userInfoWarningData.isDone = validatePersonalInfo(personalInfo)
                _userInfoWarningFlow.value = userInfoWarningData
                if (error != null) {
                    _userActionFlow.send(UserActionState.ShowError(error))
                } else {
                    _userActionFlow.send(UserActionState.CloseWindow)
                }
            }
        }
    }
}
