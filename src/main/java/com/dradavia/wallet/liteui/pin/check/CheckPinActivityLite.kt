/*
 * Shows a full-screen PIN check that the user can leave only through a close event or a biometric
 * success, because back presses are swallowed. The view model drives the screen through two flows:
 * a nullable state carrying the avatar and biometric label, and one-shot events for a wrong PIN,
 * closing, the greeting and biometric visibility. Keypad digits reach the view model through the
 * IKeyboardCallback hook, which is wired to the code view in onResume.
 */
package com.dradavia.wallet.liteui.pin.check

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ActivityEnterPinLiteBinding
import com.dradavia.wallet.liteui.pin.viewstate.EnterPinSingleUiState
import com.dradavia.wallet.liteui.pin.viewstate.EnterPinUiState
import com.dradavia.wallet.model.biometric.BiometricHelper
import com.dradavia.wallet.model.helper.view.loadAvatar
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.base.BaseNormalizeScaleActivity
import com.dradavia.wallet.ui.custom.IKeyboardCallback
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CheckPinActivityLite : BaseNormalizeScaleActivity(R.layout.activity_enter_pin_lite), IKeyboardCallback {

    private val viewBinding: ActivityEnterPinLiteBinding by viewBinding(ActivityEnterPinLiteBinding::bind)
    private val viewModel: CheckPinLiteVm by viewModels()

    /**
     * Turns on the keypad's fingerprint key and makes tapping it start the same biometric prompt
     * used by the RunBiometricManager event.
     */
    private fun addListeners() = viewBinding.apply {
        keyboardCheckPin.setVisibleFingerprint(true)
        keyboardCheckPin.setPinFingerprintListener {
            runBiometric()
        }
    }

    /**
     * Only the first callback passed to BiometricHelper.invalidate closes the screen, and
     * runOnUiThread makes finish run on the main thread whichever thread calls back. The other two
     * callbacks leave the screen open.
     */
    private fun runBiometric() {
        BiometricHelper.invalidate(
            this,
            {
                runOnUiThread {
                    finish()
                }
            },
            {
               //do nothing
            }
        ) {
           //do nothing
        }
    }

    /**
     * flowWithLifecycle pauses collection while the activity is below STARTED and resumes it
     * afterwards. filterNotNull drops null pin states so the handler only sees real data.
     */
    private fun addObservers() {
        viewModel.pinStateFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach(::handlePinState)
            .launchIn(lifecycleScope)

        viewModel.singlePinStateFlow
            .flowWithLifecycle(lifecycle)
            .onEach(::handleSinglePinState)
            .launchIn(lifecycleScope)

        // Swallows back presses so the PIN screen cannot be skipped
        onBackPressedDispatcher.addCallback {
            //do nothing
        }
    }

    private fun handlePinState(state: EnterPinUiState) {
        when (state) {
            is EnterPinUiState.AvatarData -> {
                loadAvatar(state.path)
            }
            is EnterPinUiState.BiometricType -> {
                viewBinding.tvOrUseFingerprint.setText(getString(state.type))
            }
        }
    }

    private fun handleSinglePinState(state: EnterPinSingleUiState) {
        when (state) {
            EnterPinSingleUiState.IncorrectPin -> {
                viewBinding.singleCodeView.dropPin(true)
            }

            EnterPinSingleUiState.CloseFragment -> {
                finish()
            }
            is EnterPinSingleUiState.HelloUser -> {
                viewBinding.tvHelloUserLabel.setText(state.message)
            }
            is EnterPinSingleUiState.OpenMainScreen -> {
            }
            is EnterPinSingleUiState.RunBiometricManager -> {
                // The prompt starts only when the event carries isRun true; a false value is
                // ignored.
                if (state.isRun) runBiometric()
            }
            is EnterPinSingleUiState.ShowBiometricUi -> {
                showBiometricUi(state.isShow)
            }
        }
    }

    private fun loadAvatar(path: String) {
        loadAvatar(path, this, viewBinding.ivAvatar)
    }

    /**
     * The fingerprint label and the keypad's fingerprint key are shown or hidden together from one
     * flag.
     */
    private fun showBiometricUi(isShow: Boolean) {
        viewBinding.tvOrUseFingerprint.visible(isShow)
        viewBinding.keyboardCheckPin.showFingerprint(isShow)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addObservers()
        addListeners()
    }

    /**
     * The digits go to the view model unchanged; this activity runs no check of its own.
     */
    override fun onPinEntered(pin: List<Int>) {
        viewModel.onPinEntered(pin = pin)
    }

    /**
     * The keyboard link, the callback registration and the view model's init run again on every
     * resume, not just once in onCreate.
     */
    override fun onResume() {
        super.onResume()
        viewBinding.singleCodeView.connectToKeyboard(viewBinding.keyboardCheckPin)
        viewBinding.singleCodeView.callback = this
        viewModel.apply {
            init()
        }
    }
}
