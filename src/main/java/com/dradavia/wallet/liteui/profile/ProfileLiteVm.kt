/*
 * Drives the lite profile screen by turning stored settings, keystore state and device
 * capabilities into a stream of ProfileEventStates, and by emitting one-shot navigation requests
 * as ScreenEventStates. The view calls onInit to fill the screen, then forwards clicks, the
 * biometrics switch, gallery results and personal info updates to the matching handlers.
 * Persistent state lives in SpModule and the managers. The view model itself holds only the two
 * flows, the last personal info and a lazily built biometric UI helper.
 */
package com.dradavia.wallet.liteui.profile

import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.profile.viewstate.ProfileEventStates
import com.dradavia.wallet.liteui.profile.viewstate.ScreenEventStates
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.biometric.BiometricHelper
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.BiometricUiManager
import com.dradavia.wallet.model.helper.compressAvatarSize
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.helper.formatUserName
import com.dradavia.wallet.model.helper.loadAsAvatar
import com.dradavia.wallet.model.helper.validatePersonalInfo
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.error.NoConnectionError
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.user.UserProfileManager
import com.dradavia.wallet.model.util.PersonalInfo
import com.dradavia.wallet.ui.pin.check.controller.ExcludeCheckPinProcessType
import com.dradavia.wallet.ui.pin.check.controller.getProcess
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ProfileLiteVm : ViewModel() {

    companion object {
        // Define an array of build types
        private val buildTypes = arrayOf("dev2Debug",
            "dev2Release", "uatDebug", "uatRelease")

        private val currentBuildType = "prodRelease"

        /**
         * Returns true only when currentBuildType is one of buildTypes. With "prodRelease", which
         * is not in the list, the result is false, so VerificationOption is published as false.
         */
        private fun isVerificationItemMenuVisible(): Boolean {
            return buildTypes.contains(currentBuildType)
        }
    }

    /**
     * Holds the latest screen state and starts as null until onInit or onPersonalInfoChanged sets
     * a value, so collectors must handle the initial null.
     */
    private val _profileEventFlow = MutableStateFlow<ProfileEventStates?>(null)
    val profileEventFlow = _profileEventFlow.asStateFlow()

    /**
     * The send call suspends only once the buffer is full. Because of receiveAsFlow, each event
     * goes to a single collector and is not replayed to a new one.
     */
    private val _screenEventFlow = Channel<ScreenEventStates>(Channel.BUFFERED)
    val screenEventFlow = _screenEventFlow.receiveAsFlow()

    /**
     * These flows are read straight from SpModule and FiatCurrencyManager, so this view model adds
     * no caching of its own for them.
     */
    val personalInfoFlow = SpModule.personalInfoFlow
    val defaultCurrencyFlow = FiatCurrencyManager.defaultFiatCurrencyFlow

    private var personalInfo: PersonalInfo? = null
    private val biometricUiManager by lazy { BiometricUiManager() }

    /**
     * Starts the ChangeAvatar process before asking the view to open the image chooser. The send
     * runs in viewModelScope because Channel.send is a suspending call.
     */
    fun onAvatarClicked() {
        getProcess(
            ExcludeCheckPinProcessType.ChangeAvatar
        ).start()

        viewModelScope.launch {
            _screenEventFlow.send(ScreenEventStates.OpenImageChooserActivity)
        }
    }

    /**
     * Records the analytics event that matches the new value, then persists it. onInit later reads
     * SpModule.isBiometricsEnabled back for ShowBiometricsEnable.
     */
    fun onBiometricsSettingSwitched(enabled: Boolean) {
        trackAnalyticsEvent(
            if (enabled) ProfileEvents.TURNED_BIOMETRICS_ON.value
            else ProfileEvents.TURNED_BIOMETRICS_OFF.value)
        SpModule.isBiometricsEnabled = enabled
    }

    fun onClickLatestNews() {
        viewModelScope.launch {
            _screenEventFlow.send(ScreenEventStates.OpenLatestNews)
        }
    }

    fun onClickSupport() {
        trackAnalyticsEvent(ProfileEvents.OPEN_SUPPORT_CHAT.value)
        viewModelScope.launch {
            _screenEventFlow.send(ScreenEventStates.OpenSupportActivity)
        }
    }

    fun onClickTerms() {
        viewModelScope.launch {
            _screenEventFlow.send(ScreenEventStates.OpenTermsView)
        }
    }

    fun onClickUiVersion() {
        viewModelScope.launch {
            _screenEventFlow.send(ScreenEventStates.OpenUiVersion)
        }
    }

    /**
     * Returns early on a failed result or an Intent without a data Uri. For a loaded bitmap it
     * tracks the upload, saves a compressed copy through UserProfileManager and recycles the
     * original in onResult, so the original bitmap must not be touched after the save reports
     * back.
     */
    fun onGalleryImageDone(success: Boolean, data: Intent?) {
        if (success == false) return
        val imageUri = data?.data ?: return
        imageUri.loadAsAvatar(
            result = { imageBitmap ->
                trackAnalyticsEvent(ProfileEvents.UPLOADED_AVATAR.value)
                UserProfileManager
                    .newInstance()
                    .saveUserAvatar(
                        image = imageBitmap.compressAvatarSize(),
                        onResult = {
                            imageBitmap.recycle()
                        }
                    )
            },
            error = {

            }
        )
    }

    /**
     * Starts the background refreshes first, then publishes each screen section in turn: UI
     * version, unread news count, biometrics, export option, app version and verification option.
     */
    fun onInit() {
        FiatCurrencyManager.updateFiatCurrenciesFromRemoteIfNeed()
        _profileEventFlow.value = ProfileEventStates.UiVersion(SpModule.getUiVersion())

        // Errors other than NoConnectionError are logged under LOG_TAG, while offline errors are
        // dropped without logging.
        UserProfileManager.newInstance().updateCachedPersonalInfo(
            onResult = { e ->
                if (e is NoConnectionError == false) {
                    Log.e("LOG_TAG", "error updateCachedPersonalInfo, e = ${e?.message}")
                }
            }
        )

        UserProfileManager.newInstance().updateCachedUserAvatar(
            onResult = { e ->
                if (e is NoConnectionError == false) {
                    Log.e("LOG_TAG", "error updateCachedUserAvatar, e = ${e?.message}")
                }
            }
        )

        _profileEventFlow.value = ProfileEventStates.LatestNewsOption(
            count = SpModule.getUnreadCount()
        )

        // The biometric icon and title are published only when the device supports biometrics, but
        // the stored switch state is published either way.
        val isBiometricsEnabled = BiometricHelper.checkIfBiometricsAvailable(context())
        _profileEventFlow.value = ProfileEventStates.ShowBiometricOption(isBiometricsEnabled)

        if (isBiometricsEnabled) {
            _profileEventFlow.value = ProfileEventStates.BiometricIconRes(biometricUiManager.getBiometricIconResource())
            _profileEventFlow.value = ProfileEventStates.BiometricTitle(biometricUiManager.getBiometricProfileTitleResource())
        }

        _profileEventFlow.value = ProfileEventStates.ShowBiometricsEnable(SpModule.isBiometricsEnabled)

        // The export wallet option is shown only when the keystore returns a non-empty mnemonic.
        val isShowExportWalletOption = Keystore.getMnemonic().isNotEmpty() == true
        _profileEventFlow.value = ProfileEventStates.ShowExportWalletOption(isShowExportWalletOption)

        // Builds the version label by passing the installed package's versionName and versionCode
        // into the format_version string resource.
        val versionText = context().run {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            getString(R.string.format_version,
                packageInfo.versionName,
                packageInfo.versionCode.toString()
            )
        }
        _profileEventFlow.value = ProfileEventStates.Version(versionText)

        _profileEventFlow.value = ProfileEventStates.VerificationOption(isVerificationItemMenuVisible())
    }

    fun onOpenDefaultFiatCurrencyDialogClicked() {
        viewModelScope.launch {
            _screenEventFlow.send(ScreenEventStates.OpenFiatCurrencyDialog)
        }
    }

    /**
     * Keeps the latest info and maps a null info or null fields to empty phone and path strings.
     * isShow is the negation of validatePersonalInfo, so it is true when that check fails.
     */
    fun onPersonalInfoChanged(personalInfo: PersonalInfo?) {
        this.personalInfo = personalInfo
        _profileEventFlow.value = ProfileEventStates.UserInfo(
            phoneNumber = personalInfo?.phoneNumber.orEmpty(),
            name = formatUserName(personalInfo),
            path = personalInfo?.avatarPath.orEmpty(),
            isShow = validatePersonalInfo(personalInfo).not()
        )
    }
}
