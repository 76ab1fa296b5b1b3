/*
 * Lets the user set a new PIN and closes once it has been stored. EditPinField is given the
 * keypad, both PIN rows, their labels, show toggles and click areas, plus a callback that receives
 * the entered PIN as a string. The fragment hands that string to EditPinCodeVm. When the view
 * model's close event arrives, the fragment sends a true result under PIN_CHANGED_ARG and
 * navigates up.
 */
package com.dradavia.wallet.ui.pin.edit

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentEditPinCodeBinding
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.ui.base.BaseNavigationFragment
import com.dradavia.wallet.ui.custom.pin.EditPinField

class EditPinCodeFragment : BaseNavigationFragment(R.layout.fragment_edit_pin_code) {

    companion object {
        /**
         * Result key; the value sent under it is true, and only after the view model reports the
         * re-encryption finished.
         */
        const val PIN_CHANGED_ARG = "pin_changed_arg"
    }

    override val vm by viewModels<EditPinCodeVm>()
    private val binding by viewBinding(FragmentEditPinCodeBinding::bind)

    private fun initObservers() {
        // Tied to viewLifecycleOwner so the callback stops when the view is destroyed; the result
        // is sent before navigateUp so it goes out while this screen is still current.
        vm.closeScreenLiveData.observe(viewLifecycleOwner) {
            sendFragmentResult(PIN_CHANGED_ARG, true)
            findNavController().navigateUp()
        }
    }

    private fun initUi() {
        val keyboardCreatePinCode = binding.keyboardCreatePinCode
        val rvPinFirst = binding.rvPinFirst
        val rvPinSecond = binding.rvPinSecond
        val tvEnterSixDigitPin = binding.tvEnterSixDigitPin
        val tvEnterConfirmPin = binding.tvEnterConfirmPin
        val ivShowFirstPin = binding.ivShowFirstPin
        val ivShowSecondPin = binding.ivShowSecondPin
        val viewClickHandlerFirstPin = binding.viewClickHandlerFirstPin
        val viewClickHandlerSecondPin = binding.viewClickHandlerSecondPin

        EditPinField(
            keyboardCreatePinCode,
            rvPinFirst,
            rvPinSecond,
            tvEnterSixDigitPin,
            tvEnterConfirmPin,
            ivShowFirstPin,
            ivShowSecondPin,
            viewClickHandlerFirstPin,
            viewClickHandlerSecondPin,
        ) {
            // Runs with the PIN that EditPinField reports and starts the background re-encryption.
            vm.onPinCorrect(it)
        }.startListen()
        enableNavigateBackButton()
        addToolbarMenuItem(null) {}
        setVisibleBottomNavigationView(false)
        setTitleOnToolbar("")
    }

    /**
     * Set-up runs on every resume, not once per view, so a new EditPinField and observer are
     * created each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        initUi()
        initObservers()
    }
}
