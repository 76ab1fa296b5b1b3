/*
 * Screen where the user enters and confirms a PIN. On each resume it builds the PIN input,
 * registers observers and hands the token and phone number from the fragment arguments to the view
 * model. The view model answers with navigation action ids and progress visibility flags, which
 * this fragment applies. The back button leads to the auth screen.
 */
package com.dradavia.wallet.ui.pin.create

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentCreatePinCodeBinding
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.base.INavigationView
import com.dradavia.wallet.ui.custom.pin.EditPinField

class CreatePinCodeFragment: BaseFragment<CreatePinCodeVm>(R.layout.fragment_create_pin_code) {
    private val binding: FragmentCreatePinCodeBinding by viewBinding(FragmentCreatePinCodeBinding::bind)
    override val vm: CreatePinCodeVm by viewModels()

    private fun initObservers() {
        with(vm) {
            // The view model posts a navigation action id here: the confirm-mnemonic route when
            // wallets were just created, otherwise the start screen route.
            openTargetScreenLiveData.observe(viewLifecycleOwner) { navigateToTargetDestinationId: Int ->
                findNavController().navigate(navigateToTargetDestinationId)
            }
            manageProgressDialogLiveData.observe(viewLifecycleOwner) { visibility: Boolean -> manageProgress(visibility)
            }
        }
    }

    private fun initUi() {
        // The two PIN rows, labels, show toggles and click areas are handed to the field; its
        // callback gets the entered PIN string and forwards it to the view model, which starts
        // completing the registration.
        val editPinField = EditPinField(
            binding.keyboardCreatePinCode,
            binding.rvPinFirst,
            binding.rvPinSecond,
            binding.tvEnterSixDigitPin,
            binding.tvEnterConfirmPin,
            binding.ivShowFirstPin,
            binding.ivShowSecondPin,
            binding.viewClickHandlerFirstPin,
            binding.viewClickHandlerSecondPin) {correctPin -> vm.onPinCorrect(correctPin)}
        editPinField.startListen()
        // Registered with the fragment as lifecycle owner, so it is active only while this
        // fragment is started; it replaces the default back behaviour with navigation to the auth
        // screen.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigate(R.id.action_createPinCodeFragment_to_authFragment)
            }
        })
    }

    /**
     * True shows the progress overlay and the touch-blocking view, hides the PIN container and
     * asks the host activity to block the screen; false reverses each step. The cast requires the
     * host activity to implement INavigationView.
     */
    private fun manageProgress(visibility: Boolean) {
        with(binding) {
            liquidProgressOverview.seeing(visibility)
            vOverviewBlockScreen.seeing(visibility)
            clPinContainer.seeing(!visibility)
            (activity as INavigationView).setBlockScreen(visibility)
        }
    }

    override fun onResume() {
        super.onResume()
        initUi()
        initObservers()
        // Missing arguments arrive as null and become empty strings in the view model.
        vm.initLifecycleDependencyLogic(arguments?.getString("tag_token"), arguments?.getString("tag_phone_number"))
    }
}
