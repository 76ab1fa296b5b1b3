/*
 * Phone entry screen. Digits come from an in-app keypad wired to the text field, and the keypad's
 * confirm button sends the entered number to PhoneNumberVm. The fragment reacts to three outputs
 * of the view model: it navigates to signUpFragment with the returned bundle, toggles the confirm
 * button's spinner, and shows UpdateAppNeededDialog. The window flag set in onStart is cleared in
 * onStop, so it applies only while the screen is visible.
 */
package com.dradavia.wallet.ui.auth.phone

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FrgamentPhoneNumberBinding
import com.dradavia.wallet.model.helper.addMask
import com.dradavia.wallet.ui.base.BaseFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PhoneNumberFragment : BaseFragment<PhoneNumberVm>(R.layout.frgament_phone_number) {

    override val vm: PhoneNumberVm by viewModels()
    private val binding: FrgamentPhoneNumberBinding by viewBinding(FrgamentPhoneNumberBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // The mask turns the keypad's confirm button on or off as the number becomes valid.
            etEnterPhone.addMask(tvEmojiFlag) { isValid ->
                keyboardEnterPhoneNumber.setValidButton(isValid)
            }
            // This runs after addMask has been attached, so the flag field starts empty.
            tvEmojiFlag.text = ""
            // The in-app keypad supplies the input, so focus must not raise the system keyboard.
            etEnterPhone.showSoftInputOnFocus = false
            // The keypad writes its digits straight into etEnterPhone.
            keyboardEnterPhoneNumber.setInputCallback(etEnterPhone)
            ivBackspacePhoneNumber.setOnClickListener {
                // The backspace icon sits outside the keypad and reuses the keypad's handler. If
                // that handler is null, the click does nothing.
                keyboardEnterPhoneNumber.clickBackspaceHandler?.invoke()
            }
            keyboardEnterPhoneNumber.clickVerificationButtonHandler = {
                vm.onClickVerificationCode(etEnterPhone.getTextWithoutHint())
            }
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // coming back to this screen does not add a second navigation observer.
        vm.openVerificationCodeScreenLiveData.observe(viewLifecycleOwner) { bundle ->
            findNavController().navigate(R.id.signUpFragment, bundle)
        }
        vm.showProgressLiveData.observe(viewLifecycleOwner) { isShow ->
            binding.keyboardEnterPhoneNumber.confirmButtonProgressHandler?.invoke(isShow)
        }
        // flowWithLifecycle collects only while the view is at least STARTED, so the dialog is
        // never shown while the screen is stopped. launchIn cancels the collection when the view
        // is destroyed.
        vm.showUpdateAppDialog.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { UpdateAppNeededDialog().show(parentFragmentManager, "") }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onStart() {
        super.onStart()
        // Digits come only from the on-screen keypad while this screen is shown.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
    }

    /**
     * The window belongs to the activity, so the flag must be cleared here, or other screens in
     * the same activity would keep the system keyboard suppressed.
     */
    override fun onStop() {
        super.onStop()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }
}
