/*
 * Lets the user edit first name, last name and email, forwarding each keystroke and focus change
 * to PersonalInfoVm and drawing back whatever the view model publishes. Input goes to the vm
 * through TextWatchers and focus listeners. State comes back through LiveData observers that fill
 * the fields, style warnings, switch the confirm button, show progress and close the screen.
 * onViewCreated attaches listeners, then observers, then starts the vm's lifecycle logic. The
 * phone number is only displayed; no listener sends its edits back.
 */
package com.dradavia.wallet.ui.profile.info

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentPersonalInfoBinding
import com.dradavia.wallet.model.helper.keyboard.hideKeyboard
import com.dradavia.wallet.model.helper.keyboard.setKeyboardVisibilityListener
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.custom.personal.PersonalInfoInputField

class PersonalInfoFragment : BaseFragment<PersonalInfoVm>(R.layout.fragment_personal_info) {

    /**
     * The binding is bound to the fragment's view, so it is read only from callbacks tied to that
     * view's lifetime.
     */
    private val binding by viewBinding(FragmentPersonalInfoBinding::bind)

    /**
     * Scoped to this fragment, so typed values and warning flags in the vm survive configuration
     * changes.
     */
    override val vm: PersonalInfoVm by viewModels()

    private fun initListeners() {
        binding.ivBackPersonalInfo.setOnClickListener {
            findNavController().navigateUp()
        }
        // input is nullable, so if the field has no inner editor no watcher is attached. A null
        // Editable is sent to the vm as an empty string, so the vm always receives a non-null
        // value.
        binding.etFirstName.input?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                vm.onFirstNameTyped(s?.toString() ?: "")
            }
        })
        // The listener ignores whether focus was gained or lost, so the vm is notified on both.
        binding.etFirstName.input?.setOnFocusChangeListener { _, _ ->
            vm.onFirstNameFocusChanged()
        }

        binding.etLastName.input?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                vm.onLastNameTyped(s?.toString() ?: "")
            }
        })
        binding.etLastName.input?.setOnFocusChangeListener { _, _ ->
            vm.onLastNameFocusChanged()
        }

        // A tap anywhere on the email field container moves focus to the field itself.
        binding.etEmail.setOnClickListener {
            binding.etEmail.requestFocus()
        }
        binding.etEmail.input?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                vm.onEmailTyped(s?.toString() ?: "")
            }
        })
        binding.etEmail.input?.setOnFocusChangeListener { _, _ ->
            vm.omEmailFocusChanged()
        }

        // Only the fact that visibility changed is forwarded, not whether the keyboard is now
        // shown or hidden.
        setKeyboardVisibilityListener(binding.contentView) {
            vm.onKeyboardVisibilityChanged()
        }
    }

    private fun initObservers() {
        vm.firstNameLiveData.observe(viewLifecycleOwner) {
            binding.etFirstName.setText(it)
        }
        vm.lastNameLiveData.observe(viewLifecycleOwner) {
            binding.etLastName.setText(it)
        }
        vm.phoneNumberLiveData.observe(viewLifecycleOwner) {
            binding.etPhoneNumber.setText(it)
        }
        vm.emailLiveData.observe(viewLifecycleOwner) {
            binding.etEmail.setText(it)
        }

        // true applies the orange label and border; false restores the gray ones.
        vm.firstNameWarningLiveData.observe(viewLifecycleOwner) {
            manageViewWarning(viewItem = binding.etFirstName, isWarningOccurred = it)
        }
        vm.lastNameWarningLiveData.observe(viewLifecycleOwner) {
            manageViewWarning(viewItem = binding.etLastName, isWarningOccurred = it)
        }
        vm.showEmailWarningLiveData.observe(viewLifecycleOwner) {
            manageEmailWarning(isWarningOccurred = it)
        }

        // The confirm button doubles as a save button once the vm reports the form is ready.
        vm.showDoneLiveData.observe(viewLifecycleOwner) {
            binding.ivConfirmPersonalInfo.run {
                if (it) {
                    isEnabled = true
                    setImageResource(R.drawable.ic_save)
                    // Each true emission replaces the previous click listener. A false emission
                    // leaves it attached but disabled, so it delivers no clicks.
                    setOnClickListener { vm.onSaveClicked() }
                } else {
                    setImageResource(R.drawable.arrow_popup)
                    isEnabled = false
                }
            }
        }

        // The emitted value is ignored. Any emission hides the keyboard first and then leaves the
        // screen.
        vm.closeWindowLiveData.observe(viewLifecycleOwner) {
            hideKeyboard(this)
            findNavController().navigateUp()
        }
        // Progress and the confirm button are mutually exclusive: true shows the spinner and hides
        // the button, false does the reverse.
        vm.showProgressLiveData.observe(viewLifecycleOwner) {
            binding.progressBarSavePersonalInfo.seeing(it)
            binding.ivConfirmPersonalInfo.seeing(!it)
        }
    }

    private fun initUi() {
        // The button starts disabled until showDoneLiveData first emits true.
        binding.ivConfirmPersonalInfo.isEnabled = false
    }

    // An empty email gets the orange warning, a filled-in one with a wrong format the red one.
    private fun manageEmailWarning(isWarningOccurred: Boolean) {
        // The text is read at the moment of the warning, not from the vm. For example, warning
        // true with "" gives orange, warning true with "a@" gives red, and warning false gives
        // gray whatever the text.
        if (isWarningOccurred && binding.etEmail.input?.text.isNullOrBlank()) {
            binding.etEmail.setTopLabelText(
                requireContext().resources.getString(R.string.lbl_email)
            )
            binding.etEmail.setTopLabelColor(
                ResourcesCompat.getColor(resources, R.color.safety_orange, null)
            )
            // If the drawable cannot be loaded, the method returns with the label already restyled
            // but the old border still in place.
            val backStroke = ResourcesCompat.getDrawable(
                resources,
                R.drawable.back_stroke_address_view_orange,
                null
            ) ?: return
            binding.etEmail.setBorderDrawable(backStroke)
        } else if (isWarningOccurred && binding.etEmail.input?.text.isNullOrBlank()
                .not()
        ) {
            binding.etEmail.setTopLabelText(
                requireContext().resources.getString(R.string.lbl_incorrect_email_format)
            )
            binding.etEmail.setTopLabelColor(
                ResourcesCompat.getColor(resources, R.color.deep_carmine_pink, null)
            )
            val backStroke = ResourcesCompat.getDrawable(
                resources,
                R.drawable.back_stroke_address_view_red,
                null
            ) ?: return
            binding.etEmail.setBorderDrawable(backStroke)
        } else {
            binding.etEmail.setTopLabelText(
                requireContext().resources.getString(R.string.lbl_email)
            )
            binding.etEmail.setTopLabelColor(
                ResourcesCompat.getColor(resources, R.color.black_alpha_60, null)
            )
            val backStroke = ResourcesCompat.getDrawable(
                resources,
                R.drawable.back_stroke_address_view_gray,
                null
            ) ?: return
            binding.etEmail.setBorderDrawable(backStroke)
        }
    }

    /**
     * Same orange/gray styling as the email field's empty and cleared cases, but the label text is
     * left unchanged.
     */
    private fun manageViewWarning(
        viewItem: PersonalInfoInputField,
        isWarningOccurred: Boolean
    ) {
        if (isWarningOccurred) {
            viewItem.setTopLabelColor(
                ResourcesCompat.getColor(resources, R.color.safety_orange, null)
            )
            val backStroke = ResourcesCompat.getDrawable(
                resources,
                R.drawable.back_stroke_address_view_orange,
                null
            ) ?: return
            viewItem.setBorderDrawable(backStroke)
        } else {
            viewItem.setTopLabelColor(
                ResourcesCompat.getColor(resources, R.color.black_alpha_60, null)
            )
            val backStroke = ResourcesCompat.getDrawable(
                resources,
                R.drawable.back_stroke_address_view_gray,
                null
            ) ?: return
            viewItem.setBorderDrawable(backStroke)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen loses the foreground, not only when it closes.
        hideKeyboard(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button is disabled before observers run, so a stale enabled state never shows before
        // the vm's first emission.
        initUi()
        initListeners()
        initObservers()
        // Runs once per created view, including returns from the back stack, but not when the
        // same view starts again after switching apps.
        vm.initLifecycleDependencyLogic()
    }
}
