/*
 * View model for the PIN check screen. On creation it pauses the session, publishes the avatar
 * path as state and sends a greeting event. `init()` then works out whether biometrics can be
 * offered and sends the matching UI events. `onPinEntered` compares the entered digits with the
 * stored PIN and either resumes the session and closes the screen, or reports a wrong PIN.
 * One-shot events go through a buffered channel, while lasting state is held in a StateFlow.
 */
package com.dradavia.wallet.liteui.pin.check

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.pin.viewstate.EnterPinSingleUiState
import com.dradavia.wallet.liteui.pin.viewstate.EnterPinUiState
import com.dradavia.wallet.model.biometric.BiometricHelper
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.BiometricUiManager
import com.dradavia.wallet.model.helper.formatUserName
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.util.PersonalInfo
import com.dradavia.wallet.ui.pin.check.controller.CheckPinController
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class CheckPinLiteVm : ViewModel() {

    /**
     * Buffered, so the sends made at creation do not suspend before the screen starts collecting.
     * Through `receiveAsFlow`, each event reaches only one collector.
     */
    private val _singlePinStateFlow = Channel<EnterPinSingleUiState>(Channel.BUFFERED)
    val singlePinStateFlow: Flow<EnterPinSingleUiState> = _singlePinStateFlow.receiveAsFlow()

    /**
     * Null until the creation coroutine sets the avatar data. A later `BiometricType` replaces it,
     * so collectors see only the latest value.
     */
    private val _pinStateFlow = MutableStateFlow<EnterPinUiState?>(null)
    val pinStateFlow: StateFlow<EnterPinUiState?> = _pinStateFlow.asStateFlow()

    private val biometricManager by lazy {
        BiometricUiManager()
    }

    /**
     * If `App.instance` is null, the cast of null to non-null `Context` throws.
     */
    private fun context(): Context = App.instance?.applicationContext as Context

    init {
        viewModelScope.launch {
            CheckPinController.pauseSession()
            _pinStateFlow.value = EnterPinUiState.AvatarData(
                path = Keystore.getPersonalInfo()?.avatarPath ?: ""
            )
            // Sends the generic welcome label when there is no profile or no name. Otherwise it
            // sends the hello string built with the formatted user name.
            Keystore.getPersonalInfo().let { pi ->
                _singlePinStateFlow.send(
                    EnterPinSingleUiState.HelloUser(
                        if (pi.isUserDataEmpty())
                            context().getString(R.string.lbl_welcome)
                        else context().getString(
                            R.string.format_hello_user,
                            formatUserName(pi)
                        )
                    )
                )
            }
        }
    }

    // Missing profile or blank first and last names count as empty
    private fun PersonalInfo?.isUserDataEmpty(): Boolean {
        return this == null || (firstName.isNullOrBlank() && lastName.isNullOrBlank())
    }

    fun init() {
        viewModelScope.launch {
            // True only when the device check passes and the stored setting is enabled.
            val biometrics = BiometricHelper.checkIfBiometricsAvailable(App.instance!!) &&
                    SpModule.isBiometricsEnabled

            _singlePinStateFlow.send(EnterPinSingleUiState.ShowBiometricUi(biometrics))

            _singlePinStateFlow.send(EnterPinSingleUiState.RunBiometricManager(biometrics))

            // When false, `pinStateFlow` keeps the avatar data set at creation.
            if (biometrics) {
                _pinStateFlow.value = EnterPinUiState.BiometricType(
                    biometricManager.getBiometricPinTitleResource()
                )
            }
        }
    }


    fun onPinEntered(pin: List<Int>) {
        viewModelScope.launch {
            // The digits are concatenated, so `[1, 2, 3, 4]` becomes "1234" before it is compared
            // with the stored string.
            if (pin.joinToString("") == SpModule.pin) {
                CheckPinController.resumeSession()
                SpModule.showPin = false
                _singlePinStateFlow.send(EnterPinSingleUiState.CloseFragment)
            } else {
                _singlePinStateFlow.send(EnterPinSingleUiState.IncorrectPin)
            }
        }
    }

}
