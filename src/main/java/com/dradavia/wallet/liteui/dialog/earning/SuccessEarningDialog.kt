/*
 * Shows a bottom sheet whose text comes from EarningsDialogVm.descriptionData and which closes
 * when the close icon is tapped. Both are wired through overrides of the base dialog's listener
 * and observer hooks, each calling the base implementation first.
 */
package com.dradavia.wallet.liteui.dialog.earning

import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BottomSheetEarningSuccessBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.ui.dialog.earnings.EarningsDialogVm
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SuccessEarningDialog : BaseBottomSheetDialog(R.layout.bottom_sheet_earning_success) {

    private val vm by viewModels<EarningsDialogVm>()
    private val binding by viewBinding(BottomSheetEarningSuccessBinding::bind)

    override fun addListeners() {
        super.addListeners()

        with(binding) {
            ivCloseDialog.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun addObservers() {
        super.addObservers()

        // flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts
        // collection when it returns to that state, so the text is never written while the dialog
        // is stopped.
        vm.descriptionData
            .flowWithLifecycle(lifecycle)
            .onEach {
                binding.rvTradeOperationListLite.text = it
            }
            .launchIn(lifecycleScope)
    }

}
