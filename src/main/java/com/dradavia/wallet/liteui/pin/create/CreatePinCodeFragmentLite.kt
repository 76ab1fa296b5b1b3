/*
 * Runs a PIN creation screen. It passes the layout's keypad, both PIN rows, labels, show toggles
 * and click views to EditPinField, and that callback forwards its value to the view model's
 * onPinCorrect. The view model answers through three flows, which addObservers collects:
 * navigation targets, a progress toggle and error messages shown in a bottom sheet.
 */
package com.dradavia.wallet.liteui.pin.create

import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentCreatePinLiteBinding
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.ui.custom.pin.EditPinField
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.parcelize.Parcelize

class CreatePinCodeFragmentLite : BaseFragment(R.layout.fragment_create_pin_lite) {

    companion object {
        const val KEY_CREATE_PIN_CODE_DATA = "key_create_pin_code_data"
    }

    private val viewModel: CreatePinCodeLiteVm by viewModels()

    private val viewBinding: FragmentCreatePinLiteBinding by viewBinding(FragmentCreatePinLiteBinding::bind)

    /**
     * Runs on every resume, not only once, so the view model's init is called again and a new
     * EditPinField starts listening each time the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.init()
        initUi()
    }

    private fun initUi() {
        EditPinField(
            viewBinding.keyboardCreatePinCode,
            viewBinding.rvPinFirst,
            viewBinding.rvPinSecond,
            viewBinding.tvEnterSixDigitPin,
            viewBinding.tvEnterConfirmPin,
            viewBinding.ivShowFirstPin,
            viewBinding.ivShowSecondPin,
            viewBinding.viewClickHandlerFirstPin,
            viewBinding.viewClickHandlerSecondPin
        ) { viewModel.onPinCorrect(it) }.startListen()
    }

    /**
     * With true, the progress view and blocking overlay appear and the PIN container hides; with
     * false, it is the other way round.
     */
    private fun manageProgress(isVisible: Boolean) {
        viewBinding.liquidProgressOverview.seeing(isVisible)
        viewBinding.vOverviewBlockScreen.seeing(isVisible)
        viewBinding.clPinContainer.seeing(!isVisible)
    }

    private fun showErrorDialog(message: String) {
        openErrorDialog(ErrorBottomSheetDialog.BundleData(
            message = message
        ))
    }

    override fun addObservers(view: View) {
        // flowWithLifecycle defaults to STARTED, so each flow is collected only while the fragment
        // is at least started and collection restarts when it is started again.
        viewModel.openTargetScreenFlow
            .flowWithLifecycle(lifecycle)
            .onEach { findNavController().navigate(it) }
            .launchIn(lifecycleScope)

        viewModel.manageProgressDialogFlow
            .flowWithLifecycle(lifecycle)
            .onEach(::manageProgress)
            .launchIn(lifecycleScope)

        viewModel.showErrorDialogFlow
            .flowWithLifecycle(lifecycle)
            .onEach(::showErrorDialog)
            .launchIn(lifecycleScope)
    }

    @Parcelize
    data class CreatePinData(
        val smsCode: String,
        val token: String,
        val phoneNumber: String
    ) : Parcelable
}
