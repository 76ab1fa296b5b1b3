/*
 * Drives a personal-info edit form: it loads the stored info from Keystore into an editable copy,
 * pushes its fields into LiveData for the view, and recomputes per-field warnings and the Done
 * flag as the user types or focus changes. initLifecycleDependencyLogic must run first, because
 * every handler reads changedPersonalInfo, and until it is set those handlers do nothing. Saving
 * sends the edited copy through UserProfileManager and reports progress, the Done state and either
 * a close or an error from the callback.
 */
package com.dradavia.wallet.ui.profile.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.validateEmail
import com.dradavia.wallet.model.helper.validateFirstName
import com.dradavia.wallet.model.helper.validateLastName
import com.dradavia.wallet.model.helper.validatePersonalInfo
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.user.UserProfileManager
import com.dradavia.wallet.model.util.PersonalInfo
import com.dradavia.wallet.ui.base.BaseViewModel

class PersonalInfoVm :BaseViewModel() {

    //region livedata
    val firstNameLiveData = MutableLiveData<String>()
    val lastNameLiveData = MutableLiveData<String>()
    val emailLiveData = MutableLiveData<String>()
    val phoneNumberLiveData = DispatcherLiveData<String>()
    val firstNameWarningLiveData = MutableLiveData<Boolean>()
    val lastNameWarningLiveData = MutableLiveData<Boolean>()
    val showEmailWarningLiveData = MutableLiveData<Boolean>()
    val showDoneLiveData = MutableLiveData<Boolean>()
    val closeWindowLiveData = SingleLiveEvent<Boolean>()
    val showProgressLiveData = SingleLiveEvent<Boolean>()
    //endregion

    private var changedPersonalInfo: PersonalInfo? = null
    /**
     * Snapshot of what was loaded; the Done check compares the edited copy against it, so the two
     * must be separate objects.
     */
    private var initialPersonalInfo: PersonalInfo? = null

    private fun resolveEmailWarning(email: String?) {
        showEmailWarningLiveData.value = !validateEmail(
            email
        )
    }

    private fun resolveFirstNameWarning(firstName: String?) {
        firstNameWarningLiveData.value = !validateFirstName(
            firstName
        )
    }

    private fun resolveLastNameWarning(lastName: String?) {
        lastNameWarningLiveData.value = !validateLastName(
            lastName
        )
    }

    private fun resolvePersonalInfoDone() {
        // Done requires the whole info to be valid, differ from the loaded snapshot by != and pass
        // each field check.
        showDoneLiveData.value = validatePersonalInfo(changedPersonalInfo) &&
                initialPersonalInfo != changedPersonalInfo &&
                validateEmail(changedPersonalInfo?.email) &&
                validateFirstName(changedPersonalInfo?.firstName) &&
                validateLastName(changedPersonalInfo?.lastName)
    }

    private fun tryGetPhoneNumberFromPersonalData() {
        // The phone number comes from the SpModule flow rather than the edited copy; a null
        // emission is shown as an empty string.
        phoneNumberLiveData.dispatch(SpModule.personalInfoFlow.asLiveData(), {
            it?.phoneNumber ?: ""
        })
    }

    private fun updatePersonalInfo() {
        // let skips null fields, leaving those LiveData values unset, while the warnings below are
        // still computed for the null values.
        changedPersonalInfo?.firstName?.let { firstNameLiveData.value = it }
        changedPersonalInfo?.lastName?.let { lastNameLiveData.value = it }
        changedPersonalInfo?.email?.let { emailLiveData.value = it }
        resolveFirstNameWarning(changedPersonalInfo?.firstName)
        resolveLastNameWarning(changedPersonalInfo?.lastName)
        resolveEmailWarning(changedPersonalInfo?.email)
        resolvePersonalInfoDone()
    }

    fun initLifecycleDependencyLogic() {
        val loadedPersonalInfo = Keystore.personalInfo
        initialPersonalInfo = loadedPersonalInfo
        // A separate copy keeps in-place edits from reaching initialPersonalInfo; with nothing
        // stored, editing starts from an empty PersonalInfo and the snapshot stays null.
        changedPersonalInfo = loadedPersonalInfo?.copy() ?: PersonalInfo()

        tryGetPhoneNumberFromPersonalData()
        updatePersonalInfo()
    }

    fun omEmailFocusChanged() {
        resolveEmailWarning(changedPersonalInfo?.email)
    }

    fun onEmailTyped(email: String) {
        changedPersonalInfo?.email = email.trim()
        resolvePersonalInfoDone()
        // Typing can only clear the warning; it is raised only by the focus, keyboard and init
        // paths that call resolveEmailWarning.
        if (validateEmail(email)) {
            showEmailWarningLiveData.value = false
        }
    }

    fun onFirstNameFocusChanged() {
        resolveFirstNameWarning(changedPersonalInfo?.firstName)
    }

    fun onFirstNameTyped(firstName: String) {
        changedPersonalInfo?.firstName = firstName.trim()
        resolvePersonalInfoDone()
        if (validateFirstName(firstName)) {
            firstNameWarningLiveData.value = false
        }
    }

    /**
     * Re-runs every check at once, so warnings for all fields appear together when the keyboard
     * shows or hides.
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
            lastNameWarningLiveData.value = false
        }
    }

    fun onSaveClicked() {
        // Returns silently if init has not run or the data fails validation, so no progress is
        // shown.
        val personalInfo =  changedPersonalInfo?: return
        if (!validatePersonalInfo(personalInfo)) return

        showProgressLiveData.value = true
        // The callback updates LiveData through postValue, so it may run off the main thread; a
        // null errorId means success, and the analytics event is tracked on both outcomes.
        UserProfileManager().savePersonalInfo(personalInfo) { errorId ->
            trackAnalyticsEvent(ProfileEvents.ENTERED_PERSONAL_INFO.value)
            showProgressLiveData.postValue(false)
            // Recomputed from validity alone, so after a save Done no longer depends on the
            // difference from the snapshot.
            showDoneLiveData.postValue(validatePersonalInfo(personalInfo))
            if (errorId == null) {
                closeWindowLiveData.postValue(true)
            } else {
                showErrorDialogs(errorId)
            }

        }

    }
}
