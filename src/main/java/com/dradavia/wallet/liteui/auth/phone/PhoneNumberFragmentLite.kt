/*
 * Runs a phone-number entry screen: a custom on-screen keyboard types into a masked field, and the
 * view model decides what happens with the number. The mask callback enables the keyboard's
 * confirm button only while the number is valid. The confirm button sends the number to the view
 * model, whose flows the fragment turns into navigation, error and update dialogs, a progress
 * state and blocking. Every collector uses flowWithLifecycle, so its events are handled only while
 * the fragment is at least STARTED. The system keyboard is kept hidden while the screen is
 * visible.
 */
package com.dradavia.wallet.liteui.auth.phone

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentPhoneNumberLiteBinding
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.update.UpdateApplicationBottomSheet
import com.dradavia.wallet.model.helper.addMask
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PhoneNumberFragmentLite : BaseFragment(R.layout.fragment_phone_number_lite) {

    private val viewModel: PhoneNumberLiteVm by viewModels()
    private val viewBinding by viewBinding(FragmentPhoneNumberLiteBinding::bind)

    private fun initEnterCodePicker() {
        viewBinding.run {
            // The mask reports a validity flag on each edit, and that flag switches the
            // verification button on or off.
            etEnterPhone.addMask(tvEmojiFlag) { isValidOtp ->
                keyboardEnterPhoneNumber.setValidButton(isValidOtp)
            }
        }
    }

    private fun initUi() {
        viewBinding.run {
            tvEmojiFlag.text = ""
            // Focusing the field must not open the system keyboard, because digits arrive from
            // keyboardEnterPhoneNumber through setInputCallback.
            etEnterPhone.showSoftInputOnFocus = false
        }
    }

    private fun openVerificationScreen(bundle: Bundle) {
        findNavController().navigate(R.id.fragmentVerificationCodeLite, bundle)
    }

    private fun showBlockedDialog() {
        val message = getString(com.dradavia.wallet.R.string.msg_blocked_device, "10")
        showErrorDialog(message)
    }

    private fun showErrorDialog(message: String) {
        val bundleError = ErrorBottomSheetDialog.BundleData(message = message)
        openErrorDialog(bundleError)
    }

    private fun showProgress(isShow: Boolean) {
        viewBinding.run {
            // The handler is nullable, so progress changes are dropped until the keyboard view
            // supplies one.
            keyboardEnterPhoneNumber.confirmButtonProgressHandler?.invoke(isShow)
        }
    }

    private fun showUpdateAppDialog() {
        UpdateApplicationBottomSheet().show(parentFragmentManager, "")
    }

    override fun addListeners(view: View) {
        viewBinding.run {
            ivBackspacePhoneNumber.setOnClickListener {
                keyboardEnterPhoneNumber.clickBackspaceHandler?.invoke()
            }

            // getTextWithoutHint is sent so that the view model receives only the typed digits,
            // not the hint.
            keyboardEnterPhoneNumber.clickVerificationButtonHandler = {
                viewModel.onClickVerificationCode(etEnterPhone.getTextWithoutHint())
            }
            // This puts the cursor after any restored text, so keyboard input appends rather than
            // inserting at the start.
            etEnterPhone.text?.let {
                etEnterPhone.setSelection(it.length)
            }
            keyboardEnterPhoneNumber.setInputCallback(etEnterPhone)
        }
    }

    override fun addObservers(view: View) {
        viewModel.run {
            openVerificationCodeScreenFlow
                .flowWithLifecycle(lifecycle)
                .onEach(::openVerificationScreen)
                .launchIn(lifecycleScope)

            // filterNotNull drops null values, so a null never opens an empty error dialog.
            errorDialogFlow
                .flowWithLifecycle(lifecycle)
                .filterNotNull()
                .onEach(::showErrorDialog)
                .launchIn(lifecycleScope)

            updateDialogFlow
                .flowWithLifecycle(lifecycle)
                .onEach { showUpdateAppDialog() }
                .launchIn(lifecycleScope)

            showProgressFlow
                .flowWithLifecycle(lifecycle)
                .filterNotNull()
                .onEach(::showProgress)
                .launchIn(lifecycleScope)

            // Here nulls are filtered before the lifecycle gate instead of after it, which filters
            // the same values.
            isScreenBlocked
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .onEach(::blockedScreen)
                .launchIn(lifecycleScope)

            showBlockedDialog
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .onEach { showBlockedDialog() }
                .launchIn(lifecycleScope)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from the verification screen.
        viewModel.onViewResumed()
    }

    override fun onStart() {
        super.onStart()
        // The same flag is cleared in onStop, so the change to the shared activity window lasts
        // only while this screen is visible.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
    }

    override fun onStop() {
        super.onStop()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEnterCodePicker()
        initUi()
    }

}
