/*
 * Shows a user's first name, last name, email and phone number for editing. It passes typing,
 * focus changes and keyboard visibility to PersonalInfoLiteVm and draws three flows that the view
 * model exposes. Loaded user data fills the fields. Warning data styles each field and turns the
 * save check icon on or off. Action states close the screen, show an error sheet or swap the icon
 * for a progress bar. addListeners wires input to the view model, and addObservers launches the
 * collectors before calling onInit to load the data.
 */
package com.dradavia.wallet.liteui.profile.info

import android.view.KeyEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.custom.edittextwithframe.EditTextWithFrame
import com.dradavia.wallet.liteui.databinding.FragmentPersonalInfoLiteBinding
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.profile.info.viewstate.UserActionState
import com.dradavia.wallet.liteui.profile.info.viewstate.UserInfoData
import com.dradavia.wallet.liteui.profile.info.viewstate.UserInfoWarningData
import com.dradavia.wallet.model.helper.keyboard.hideKeyboard
import com.dradavia.wallet.model.helper.keyboard.setKeyboardVisibilityListener
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PersonalInfoFragmentLite : BaseFragment(R.layout.fragment_personal_info_lite) {

    private val viewModel: PersonalInfoLiteVm by viewModels()

    private val viewBinding: FragmentPersonalInfoLiteBinding by viewBinding(FragmentPersonalInfoLiteBinding::bind)

    /**
     * Used for the CloseWindow action. The keyboard is hidden before navigating up, so it is not
     * left open over the previous screen.
     */
    private fun close() {
        hideKeyboard(this@PersonalInfoFragmentLite)
        findNavController().navigateUp()
    }

    /**
     * Only the clickable flag and the icon change here. The save listener set by enableDoneButton
     * stays attached, and the cleared flag is what stops taps.
     */
    private fun disableDoneButton() {
        viewBinding.apply {
            ivApply.apply {
                isClickable = false
                setImageDrawable(
                    ResourcesCompat.getDrawable(
                        this@PersonalInfoFragmentLite.resources,
                        R.drawable.check_disabled_lite,
                        null
                    )
                )
            }
        }
    }

    private fun enableDoneButton() {
        viewBinding.apply {
            ivApply.apply {
                isClickable = true
                setImageDrawable(
                    ResourcesCompat.getDrawable(
                        this@PersonalInfoFragmentLite.resources,
                        R.drawable.check_icon_lite,
                        null
                    )
                )
                // A save listener is registered every time the button is enabled, which happens on
                // each warning emission whose isDone is true.
                setOnDelegateClickListener {
                    viewModel.onSaveClicked()
                }
            }
        }
    }

    private fun handleUserActionState(state: UserActionState) {
        when (state) {
            UserActionState.CloseWindow -> close()
            is UserActionState.ShowError -> showErrorDialog(state.errorMessage)
            is UserActionState.ShowProgress -> showProgressBar(state.isShow)
        }
    }

    /**
     * With a warning and an empty field, the plain email label gets the warning style. With a
     * warning and text such as "abc", the label becomes the incorrect-format text in the error
     * style. With no warning, the default label and style return. A null input counts as blank, so
     * it takes the first branch.
     */
    private fun manageEmailWarning(isWarningOccurred: Boolean) {
        viewBinding.etEmail.apply {
            when {
                isWarningOccurred && input?.text.isNullOrBlank() -> {
                    setTopLabelText(resources.getString(com.dradavia.wallet.R.string.lbl_email))
                    setWarningStyle()
                }
                isWarningOccurred && !input?.text.isNullOrBlank() -> {
                    setTopLabelText(resources.getString(com.dradavia.wallet.R.string.lbl_incorrect_email_format))
                    setErrorStyle()
                }
                else -> {
                    setTopLabelText(resources.getString(com.dradavia.wallet.R.string.lbl_email))
                    setDefaultStyle()
                }
            }
        }
    }

    /**
     * Unlike the email field, the other fields have only two styles, warning and default, and they
     * have no error label.
     */
    private fun manageViewWarning(view: EditTextWithFrame, isWarningOccurred: Boolean) {
        if (isWarningOccurred) view.setWarningStyle()
        else view.setDefaultStyle()
    }

    private fun setDoneButton(isDone: Boolean) {
        if (isDone) enableDoneButton()
        else disableDoneButton()
    }

    private fun setEmail(email: String?) {
        // A null value leaves the field's current text untouched, but an empty string still
        // replaces it.
        email?.let {
            viewBinding.etEmail.setText(email)
        }
    }

    private fun setEmailWarning(isShow: Boolean) {
        manageEmailWarning(isShow)
    }

    private fun setFieldsWarnings(data: UserInfoWarningData) {
        setFirstNameWarning(data.isFirstNameWarningShow)
        setLastNameWarning(data.isLastNameWarningShow)
        setEmailWarning(data.isEmailWarningShow)
        setPhoneNumberWarning(data.isPhoneNumberWarningShow)
        // The done button is set last, from the same emission that styles the fields, so its state
        // always matches the warnings just drawn.
        setDoneButton(data.isDone)
    }

    private fun setFirstName(firstName: String?) {
        firstName?.let {
            viewBinding.etFirstName.setText(firstName)
        }
    }

    private fun setFirstNameWarning(isShow: Boolean) {
        manageViewWarning(viewBinding.etFirstName, isShow)
    }

    private fun setLastName(lastName: String?) {
        lastName?.let {
            viewBinding.etLastName.setText(lastName)
        }
    }

    private fun setLastNameWarning(isShow: Boolean) {
        manageViewWarning(viewBinding.etLastName, isShow)
    }

    private fun setPhoneNumber(phoneNumber: String?) {
        phoneNumber?.let {
            viewBinding.etPhoneNumber.setText(phoneNumber)
        }
    }

    private fun setPhoneNumberWarning(isShow: Boolean) {
        manageViewWarning(viewBinding.etPhoneNumber, isShow)
    }

    private fun setUserData(data: UserInfoData) {
        setFirstName(data.firstName)
        setLastName(data.lastName)
        setEmail(data.email)
        setPhoneNumber(data.phoneNumber)
    }

    private fun showErrorDialog(errorMessage: String) {
        openErrorDialog(ErrorBottomSheetDialog.BundleData(message = errorMessage))
    }

    private fun showProgressBar(isShow: Boolean) {
        viewBinding.apply {
            // The progress bar takes the icon's place. While saving, the save icon is hidden and
            // cannot be tapped again.
            ivApply.visible(!isShow)
            pbSavingUserInfo.visible(isShow)
        }
    }

    override fun addListeners(view: View) {
        // This back button navigates up directly without hiding the keyboard, which close() does;
        // onPause hides it as the screen leaves.
        viewBinding.btnNavigateBack.setOnDelegateClickListener {
            findNavController().navigateUp()
        }
        viewBinding.etFirstName.input?.textChanged {
            viewModel.onFirstNameTyped(it)
        }
        // The listener fires both when the field gains focus and when it loses it. Both arguments
        // are ignored, so the view model hears of every change.
        viewBinding.etFirstName.input?.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            viewModel.onFirstNameFocusChanged()
        }
        viewBinding.etLastName.input?.textChanged {
            viewModel.onLastNameTyped(it)
        }
        viewBinding.etLastName.input?.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            viewModel.onLastNameFocusChanged()
        }
        // A tap on the framed email view, outside its inner input, moves focus into the field.
        viewBinding.etEmail.setOnClickListener {
            viewBinding.etEmail.requestFocus()
        }
        viewBinding.etEmail.input?.textChanged {
            viewModel.onEmailTyped(it)
        }
        viewBinding.etEmail.input?.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            viewModel.omEmailFocusChanged()
        }
        // Enter runs the same check as a focus change. The event's action is not checked, so both
        // the key-down and key-up of one press reach the view model. Returning true consumes the
        // key.
        viewBinding.etEmail.input?.setOnKeyListener(View.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                viewModel.omEmailFocusChanged()
                return@OnKeyListener true
            }
            false
        })
        viewBinding.contentView.setKeyboardVisibilityListener {
            viewModel.onKeyboardVisibilityChanged()
        }
    }

    override fun addObservers(view: View) {
        // flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts
        // collection on the next start. The user data is collected once per view instead, so a
        // restart does not write the loaded values over typed ones.
        viewModel.userInfoFlow.onEach { userInfoData ->
            setUserData(userInfoData)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Warnings and actions are collected only while the view is at least STARTED. No field
        // styling, error sheet or navigation happens while the screen is stopped.
        viewModel.userInfoWarningFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { userInfoWarningData ->
            setFieldsWarnings(userInfoWarningData)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.userActionFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { userActionState ->
            handleUserActionState(userActionState)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Loaded once per view, including a return to this screen, but not when the screen starts
        // again after switching apps, so unsaved typed changes stay.
        viewModel.onInit()
    }

    /**
     * Hiding the keyboard here covers every way of leaving, including the back button and
     * switching apps.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard(this@PersonalInfoFragmentLite)
    }
}
