/*
 * Runs the PIN change screen: an EditPinField wires the keypad, both PIN rows, their labels and
 * show toggles, and passes the PIN its callback reports to ChangePinLiteVm. When the view model
 * emits on closeScreenFlow, the fragment posts that value as a fragment result under
 * KEY_PIN_CHANGE and navigates up.
 */
package com.dradavia.wallet.liteui.pin.change

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentChangePinLiteBinding
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.ui.custom.pin.EditPinField
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ChangePinFragmentLite : BaseFragment(R.layout.fragment_change_pin_lite) {

    private val viewBinding: FragmentChangePinLiteBinding by viewBinding(FragmentChangePinLiteBinding::bind)
    private val viewModel: ChangePinLiteVm by viewModels()

    private fun initUi() {
        with(viewBinding) {
            EditPinField(
                keyboardCreatePinCode,
                rvPinFirst,
                rvPinSecond,
                tvEnterSixDigitPin,
                tvEnterConfirmPin,
                ivShowFirstPin,
                ivShowSecondPin,
                viewClickHandlerFirstPin,
                viewClickHandlerSecondPin
            ) { enteredPin ->
                viewModel.onPinCorrect(enteredPin)
            }.also { pinWatcher -> pinWatcher.startListen() }
        }
    }

    override fun addListeners(view: View) {
        viewBinding.btnNavigateBack.setOnDelegateClickListener { findNavController().navigateUp() }
    }

    override fun addObservers(view: View) {
        // flowWithLifecycle collects only while the lifecycle is at least STARTED, so collection
        // pauses whenever the screen is stopped.
        viewModel.closeScreenFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                // The result is posted before navigateUp so it is already set when the previous
                // destination takes over.
                sendFragmentResult(
                    "KEY_PIN_CHANGE",
                    it
                )
                findNavController().navigateUp()
            }
            .launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // A new EditPinField is built and starts listening on every resume, not just once per
        // view.
        initUi()
    }
}
