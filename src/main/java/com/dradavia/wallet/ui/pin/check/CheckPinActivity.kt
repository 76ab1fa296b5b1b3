/*
 * Shows a PIN screen that unlocks the app either by a typed PIN or by a biometric prompt, and
 * finishes with RESULT_OK on success. onCreate registers the view model observers first, then
 * wires the keypad, then asks the view model to decide about biometrics, so the one-shot events it
 * emits already have listeners. Typed digits go from the code view through onPinEntered into
 * CheckPinVm, whose events close the screen, react to a wrong PIN, or fill in the avatar and
 * greeting. The shared CheckPinController timer is dropped when the activity is destroyed.
 */
package com.dradavia.wallet.ui.pin.check

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.internal.findRootView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentEnterPinCodeBinding
import com.dradavia.wallet.model.biometric.BiometricHelper
import com.dradavia.wallet.model.helper.view.loadAvatar
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.base.BaseNormalizeScaleActivity
import com.dradavia.wallet.ui.custom.IKeyboardCallback
import com.dradavia.wallet.ui.pin.check.controller.CheckPinController

class CheckPinActivity : BaseNormalizeScaleActivity(R.layout.fragment_enter_pin_code), IKeyboardCallback {

    private val vm by viewModels<CheckPinVm>()

    /**
     * Binds to the activity's root view, which is inflated from the layout passed to the base
     * class constructor.
     */
    private val binding by viewBinding(viewBinder = { activity: ComponentActivity ->
        FragmentEnterPinCodeBinding.bind(findRootView(activity))
    })

    private fun initUi() {
        binding.singleCodeView.connectToKeyboard(binding.keyboardCheckPin)
        // Registering this activity as callback routes each completed entry to onPinEntered.
        binding.singleCodeView.callback = this
        binding.keyboardCheckPin.setVisibleFingerprint(true)
        // Back navigation is blocked while the PIN check is shown
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
        // The fingerprint key inside the keypad is looked up by id, so tapping it can reopen the
        // prompt after the automatic one was dismissed.
        binding.keyboardCheckPin.findViewById<View>(R.id.tvPinFingerprint)
            .setOnClickListener {
                runBiometricManager()
            }
    }

    private fun observe() = vm.apply {
        closeFragmentLiveData
            .observe(this@CheckPinActivity) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        incorrectPinLiveData
            .observe(this@CheckPinActivity) {
                // Fires once for each wrong entry; the activity stays open for another try.
                binding.singleCodeView.dropPin(true)
            }
        avatarLiveData.observe(this@CheckPinActivity) {
            loadAvatar(it, this@CheckPinActivity, binding.ivAvatar)
        }
        helloUserLiveData.observe(this@CheckPinActivity) {
            binding.tvHelloUserLabel.text = it
        }
        runBiometricManagerLiveData
            .observe(this@CheckPinActivity) {
                // Only true starts the prompt automatically when the screen opens.
                if (it) {
                    runBiometricManager()
                }
            }
        showBiometricUiLiveData.observe(this@CheckPinActivity) {
            binding.tvOrUseFingerprint.visible(it)
            binding.keyboardCheckPin.findViewById<View>(R.id.tvPinFingerprint).visible(it)
        }
        biometricTypeLiveData.observe(this@CheckPinActivity) {
            binding.tvOrUseFingerprint.text = getString(it)
        }
    }

    private fun runBiometricManager() {
        // The success callback is switched to the UI thread before finishing. The failed and error
        // callbacks do nothing, so the user can still type the PIN.
        BiometricHelper.invalidate(this, callbackSuccess = {
            runOnUiThread {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }, callbackFailed = {
        }, callbackError = {
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observe()
        initUi()
        // Runs after observe() so the values it sets on the single-shot events reach the
        // observers.
        vm.initLifecycleDependencyLogic()
    }

    override fun onDestroy() {
        // Drops the controller timer before the activity is torn down.
        CheckPinController.dropTimer()
        super.onDestroy()
    }

    override fun onPinEntered(pin: List<Int>) {
        vm.onPinEntered(pin)
    }
}
