/*
 * Backs the PIN screen. On creation it pauses the session through CheckPinController and publishes
 * the avatar path and a greeting. initLifecycleDependencyLogic decides whether the biometric UI is
 * shown and auto-started, and onPinEntered checks the typed digits against the stored PIN. Results
 * reach the activity as LiveData and single-shot events.
 */
package com.dradavia.wallet.ui.pin.check

import androidx.lifecycle.MutableLiveData
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.biometric.BiometricHelper
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.BiometricUiManager
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.formatUserName
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.util.PersonalInfo
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.pin.check.controller.CheckPinController

class CheckPinVm : BaseViewModel() {

    val closeFragmentLiveData = SingleLiveEvent<Boolean?>()
    val incorrectPinLiveData = SingleLiveEvent<Boolean?>()
    val avatarLiveData = MutableLiveData<String>()
    val helloUserLiveData = SingleLiveEvent<String>()
    val runBiometricManagerLiveData = SingleLiveEvent<Boolean>()
    val biometricTypeLiveData = MutableLiveData<Int>()
    val showBiometricUiLiveData = SingleLiveEvent<Boolean>()

    private val biometricManager by lazy {
        BiometricUiManager()
    }

    init {
        // The session stays paused until a correct typed PIN resumes it in onPinEntered.
        CheckPinController.pauseSession()
        avatarLiveData.postValue(Keystore.getPersonalInfo()?.avatarPath)
        val personalInfo = Keystore.getPersonalInfo()
        // Null personal info, or a first and last name that are both blank, gives the plain
        // welcome label. Otherwise the formatted name is put into format_hello_user.
        helloUserLiveData.value = if (personalInfo.isUserDataEmpty()) {
            context().getString(R.string.lbl_welcome)
        } else {
            context().getString(
                R.string.format_hello_user,
                formatUserName(personalInfo)
            )
        }
    }

    /**
     * A non-blank first name alone counts as data. For example, first name null with last name
     * "Lee" returns false.
     */
    private fun PersonalInfo?.isUserDataEmpty(): Boolean {
        return if (this == null) {
            true
        } else {
            if (!this.firstName.isNullOrBlank()) {
                false
            } else {
                this.lastName.isNullOrBlank()
            }
        }
    }

    fun initLifecycleDependencyLogic() {
        // The device must support biometrics and the user setting must be enabled. The same flag
        // both shows the fingerprint UI and starts the prompt.
        val isShowBiometricUi = BiometricHelper.checkIfBiometricsAvailable(App.instance!!)
                && SpModule.isBiometricsEnabled
        showBiometricUiLiveData.value = isShowBiometricUi
        runBiometricManagerLiveData.value = isShowBiometricUi
        if (isShowBiometricUi) {
            biometricTypeLiveData.postValue(
                biometricManager.getBiometricPinTitleResource()
            )
        }
    }

    fun onPinEntered(pin: List<Int>) {
        // The digits are joined without a separator, so [1, 2, 3, 4] is compared as "1234" with
        // the stored PIN string.
        if (pin.joinToString("") == SpModule.pin) {
            CheckPinController.resumeSession()
            SpModule.showPin = false
            closeFragmentLiveData.call()
        } else {
            incorrectPinLiveData.call()
        }
    }
}
