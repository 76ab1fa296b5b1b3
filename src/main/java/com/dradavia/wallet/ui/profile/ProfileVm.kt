/*
 * ProfileVm drives the profile screen through LiveData that the UI observes. On creation it
 * refreshes the cached personal info and avatar from the server once. initLifecycleDependencyLogic
 * fills the remaining values from local storage, the biometric check, the keystore and the
 * installed package. onPersonalInfoChanged stores a PersonalInfo and recomputes the phone, name,
 * avatar and warning values from it. User actions either write settings, start background work or
 * fire one-shot events that the screen turns into navigation.
 */
package com.dradavia.wallet.ui.profile

import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.model.Event
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.biometric.BiometricHelper
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.BiometricUiManager
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.compressAvatarSize
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.formatUserName
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.loadAsAvatar
import com.dradavia.wallet.model.helper.validatePersonalInfo
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.error.NoConnectionError
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.user.UserProfileManager
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.PersonalInfo
import com.dradavia.wallet.ui.UiVersion
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.pin.check.controller.ExcludeCheckPinProcessType
import com.dradavia.wallet.ui.pin.check.controller.getProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileVm : BaseViewModel() {

    val phoneLiveData = MutableLiveData<String>()
    val nameLiveData = SingleLiveEvent<String>()
    val avatarLiveData = SingleLiveEvent<String>()
    val openImageChooserActivityLiveData = SingleLiveEvent<Boolean>()
    val profileInfoWarningLiveData = MutableLiveData<Boolean>()
    val showExportWalletOptionLiveData = MutableLiveData<Boolean>()
    val showBiometricOptionLiveData = SingleLiveEvent<Boolean>()
    val biometricIconResourceLiveData = SingleLiveEvent<Int>()
    val biometricTitleResourceLiveData = SingleLiveEvent<Int>()
    val showBiometricsEnabledLiveData = SingleLiveEvent<Boolean>()

    var personalInfoLiveData = DispatcherLiveData<Event<PersonalInfo?>>()
    var versionLiveData = SingleLiveEvent<String>()
    var defaultCurrencyLiveData = DispatcherLiveData<Event<FiatCurrency?>>()
    var openFiatCurrencyDialogLiveData = SingleLiveEvent<String>()
    val openTermsLiveData = SingleLiveEvent<Boolean?>()
    val openSupportActivityLiveData = SingleLiveEvent<Boolean?>()
    val openUiVersionLiveData = SingleLiveEvent<Boolean?>()
    val uiVersionLiveData = MutableLiveData<UiVersion>()
    var openEarningsScreenLiveData = SingleLiveEvent<Unit>()
    var isShowRewardMenuItem = MutableLiveData<Boolean>()
    val latestNewsCountLiveData = SingleLiveEvent<Int>()

    /**
     * Holds the last value passed to onPersonalInfoChanged, and every update helper reads it. It
     * stays null until the first call, so the phone shows an empty string until then.
     */
    private var personalInfo: PersonalInfo? = null
    private val biometricUiManager by lazy { BiometricUiManager() }

    init {
        // Launched in viewModelScope, so the refresh is cancelled if the ViewModel is cleared. Its
        // results are not returned here and only update the cached data.
        viewModelScope.launch {
            updateUserInfo()
        }
    }

    private fun checkProfileInfoValid() {
        profileInfoWarningLiveData.value = !validatePersonalInfo(personalInfo)
    }

    private fun updateAvatar() {
        // Skips re-emitting an unchanged path so avatar observers do not reload the same image.
        // For example, a change to the name alone leaves the avatar event untouched.
        if (avatarLiveData.value == personalInfo?.avatarPath) return
        avatarLiveData.value = personalInfo?.avatarPath
    }

    private fun updateName() {
        nameLiveData.value = formatUserName(personalInfo)
    }

    private fun updatePhone() {
        // A null PersonalInfo or a null phone number becomes an empty string, so the field is
        // cleared rather than left holding an old number.
        phoneLiveData.value = personalInfo?.phoneNumber.orEmpty()
    }

    /**
     * Calls both cache refreshes in order on the IO dispatcher, each through a new
     * UserProfileManager instance. Failures are only logged, and NoConnectionError is not logged
     * at all, so being offline stays silent.
     */
    private suspend fun updateUserInfo() {
        withContext(Dispatchers.IO) {
            UserProfileManager.newInstance().updateCachedPersonalInfo {
                if (it !is NoConnectionError) Log.e("LOG_TAG", "error updateCachedPersonalInfo, e = ${it?.message}")
            }

            UserProfileManager.newInstance().updateCachedUserAvatar {
                if (it !is NoConnectionError) Log.e("LOG_TAG", "error updateCachedUserAvatar, e = ${it?.message}")
            }
        }
    }

    /**
     * Writes several LiveData values with .value, which LiveData only allows on the main thread.
     * Each emission of the personal-info and default-currency flows is wrapped in an Event before
     * it reaches observers.
     */
    fun initLifecycleDependencyLogic() {
        FiatCurrencyManager.updateFiatCurrenciesFromRemoteIfNeed()
        personalInfoLiveData.dispatch(SpModule.getPersonalInfoFlow().asLiveData()) {
            Event(it)
        }

        defaultCurrencyLiveData.dispatch(FiatCurrencyManager.getDefaultFiatCurrencyFlow().asLiveData()) {
            Event(it)
        }

        uiVersionLiveData.value = SpModule.uiVersion
        // Reads the stored personal info directly, because the personalInfo field may still be
        // null before the first onPersonalInfoChanged call.
        isShowRewardMenuItem.value = SpModule.personalInfo?.isRewardsEnable

        val showBioOption = BiometricHelper.checkIfBiometricsAvailable(context())
        showBiometricOptionLiveData.value = showBioOption
        // The icon and title are only computed when biometrics are available. Otherwise these two
        // events keep whatever they held before.
        if (showBioOption) {
            val iconResource = biometricUiManager.getBiometricIconResource()
            biometricIconResourceLiveData.postValue(iconResource)
            val titleResource = biometricUiManager.getBiometricProfileTitleResource()
            biometricTitleResourceLiveData.postValue(titleResource)
        }

        showBiometricsEnabledLiveData.value = SpModule.isBiometricsEnabled

        // The export option is offered only when a non-empty mnemonic is stored.
        showExportWalletOptionLiveData.value = Keystore.getMnemonic().isNotEmpty()

        latestNewsCountLiveData.value = SpModule.getUnreadCount()

        // The version and build numbers come from the installed package.
        val packageInfo = context().packageManager.getPackageInfo(context().packageName, 0)
        versionLiveData.value = context().getString(
            com.dradavia.wallet.R.string.format_version,
            packageInfo.versionName,
            packageInfo.versionCode.toString()
        )
    }

    fun onAvatarClicked() {
        // Starts the ChangeAvatar process from getProcess before asking the screen to open the
        // image chooser.
        getProcess(ExcludeCheckPinProcessType.ChangeAvatar).start()
        openImageChooserActivityLiveData.value = true
    }

    /**
     * Tracks the on or off analytics event first, then persists the new setting.
     */
    fun onBiometricsSettingSwitched(enabled: Boolean) {
        trackAnalyticsEvent(
            if (enabled) ProfileEvents.TURNED_BIOMETRICS_ON.value
            else ProfileEvents.TURNED_BIOMETRICS_OFF.value
        )
        SpModule.isBiometricsEnabled = enabled
    }

    fun onClickSupport() {
        trackAnalyticsEvent(ProfileEvents.OPEN_SUPPORT_CHAT.value)
        openSupportActivityLiveData.call()
    }

    fun onClickTerms() {
        openTermsLiveData.call()
    }

    fun onClickUiVersion() {
        openUiVersionLiveData.call()
    }

    fun onDefaultCurrencyChanged(currencyTitle: String?) {
        // Returns without doing anything when the title is null or equals the current default's
        // title. For example, picking "USD" while "USD" is already the default sends no remote
        // save.
        inWorkerThread {
            if (currencyTitle == null) return@inWorkerThread
            val defCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
            if (defCurrency?.title == currencyTitle) return@inWorkerThread
            FiatCurrencyManager.saveDefaultFiatCurrencyOnRemote(currencyTitle)
        }
    }

    fun onGalleryImageDone(success: Boolean, data: Intent?) {
        // A cancelled pick does nothing, and so does a result without a data Uri.
        if (!success) return

        data?.data?.loadAsAvatar({ imageBitmap ->
            trackAnalyticsEvent(ProfileEvents.UPLOADED_AVATAR.value)
            val compressFile = imageBitmap.compressAvatarSize()
            // the source bitmap is released once the upload has finished
            UserProfileManager.newInstance().saveUserAvatar(compressFile) {
                imageBitmap.recycle()
            }
        }, {})
    }

    fun onOpenDefaultFiatCurrencyDialogClicked() {
        // The title may be null when no default currency exists. postValue delivers it whatever
        // thread the callback runs on.
        execute({ FiatCurrencyManager.getDefaultFiatCurrency()?.title }) { result ->
            openFiatCurrencyDialogLiveData.postValue(result)
        }
    }

    fun onOpenEarningsScreenClicked() {
        trackAnalyticsEvent(ProfileEvents.OPEN_EARNINGS.value)
        // Emits Unit because the event carries no data, only the signal to open the screen.
        openEarningsScreenLiveData.value = Unit
    }

    fun onPersonalInfoChanged(personalInfo: PersonalInfo?) {
        // The field is stored before the helpers run, because each of them reads it.
        this.personalInfo = personalInfo
        updatePhone()
        updateName()
        updateAvatar()
        checkProfileInfoValid()
    }
}
