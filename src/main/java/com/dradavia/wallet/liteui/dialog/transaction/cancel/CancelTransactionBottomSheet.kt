/*
 * Bottom sheet that asks the user to confirm cancelling a transaction, hands the request to
 * CancelTransactionVm, reports the outcome to an attached listener and then closes. Success and
 * error events are collected in lifecycleScope through flowWithLifecycle, so they are handled only
 * while the sheet's lifecycle is at least STARTED. The caller attaches the listener; without one,
 * the outcome goes unreported but the sheet still dismisses.
 */
package com.dradavia.wallet.liteui.dialog.transaction.cancel

import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BottomSheetCancelTransactionBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.ui.dialog.transaction.CancelTransactionVm
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class CancelTransactionBottomSheet
    : BaseBottomSheetDialog(R.layout.bottom_sheet_cancel_transaction) {

    private var listener: CancelTransactionVm.CancelTransactionListener? = null
    private val binding by viewBinding(BottomSheetCancelTransactionBinding::bind)
    private val vm by viewModels<CancelTransactionVm>()

    override fun addListeners() {
        super.addListeners()
        binding.let {
            it.cancelButton.setOnClickListener {
                // Disabled before the request so repeated taps cannot start a second cancellation;
                // it is never re-enabled because either outcome dismisses the sheet.
                binding.cancelButton.isEnabled = false
                vm.onClickCancel()
            }
            it.closeButton.setOnClickListener { dismiss() }
        }
    }

    override fun addObservers() {
        super.addObservers()
        vm.let {
            it.successCancelTransactionEvent
                .flowWithLifecycle(lifecycle)
                .onEach {
                    listener?.onCancelSuccess()
                    dismiss()
                }.launchIn(lifecycleScope)

            it.errorCancelTransactionEvent
                .flowWithLifecycle(lifecycle)
                .onEach {
                    // The error value from the view model is passed through unchanged, so the
                    // listener decides what to show.
                    listener?.onCancelError(it)
                    dismiss()
                }.launchIn(lifecycleScope)
        }
    }

    fun attachListener(listener: CancelTransactionVm.CancelTransactionListener) {
        this.listener = listener
    }

    // Dropping the reference keeps the sheet from holding the caller; any later outcome then
    // reaches no one.
    fun detachListener() {
        this.listener = null
    }

}
