/*
 * Shows a bottom sheet with an earnings warning. When the view is created it asks the view model
 * to load the warning data. Two view-model flows are then copied into text views while the
 * dialog's lifecycle allows it. Both the close icon and the main button dismiss the sheet, and the
 * button first notifies an attached listener.
 */
package com.dradavia.wallet.liteui.dialog.earning

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BottomSheetEarningWarningBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.ui.dialog.earnings.EarningsDialogVm
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class WarningEarningDialog : BaseBottomSheetDialog(R.layout.bottom_sheet_earning_warning) {

    private val binding by viewBinding(BottomSheetEarningWarningBinding::bind)

    private val vm by viewModels<EarningsDialogVm>() // create vm

    /**
     * Stays null until attachListener is called and again after detachListener, so button clicks
     * in between reach no one.
     */
    private var listener: WarningEarningDialogListener? = null

    override fun addListeners() {
        super.addListeners()
        binding.ivCloseDialog.setOnClickListener { dismiss() }
        // The listener is notified before dismiss, so the callback runs while the dialog is still
        // showing.
        binding.button.setOnClickListener {
            listener?.onClickInviteMoreFriends()
            dismiss()
        }
    }

    override fun addObservers() {
        super.addObservers()
        // flowWithLifecycle stops collecting when the lifecycle drops below STARTED and restarts
        // it on return, so stale text is refreshed on resume.
        vm.descriptionData.flowWithLifecycle(lifecycle).onEach {
            binding.rvTradeOperationListLite.text = it
        }.launchIn(lifecycleScope)
        vm.warningData.flowWithLifecycle(lifecycle).onEach {
            binding.rvDescriptionWarning.text = it
        }.launchIn(lifecycleScope)
    }

    fun attachListener(listener: WarningEarningDialogListener) {
        this.listener = listener
    }

    fun detachListener() {
        listener = null
    }

    interface WarningEarningDialogListener {
        fun onClickInviteMoreFriends()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load runs on every view creation, including recreation, and its results appear only
        // through the flows collected in addObservers.
        vm.loadWarningData()
    }
}
