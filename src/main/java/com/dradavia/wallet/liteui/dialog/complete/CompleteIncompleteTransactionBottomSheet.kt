/*
 * Shows a bottom sheet for an incomplete transaction: amounts, date, sender and receiver wallets,
 * and the category and status views are filled from flows of CompleteIncompleteTransactionVm. Taps
 * are passed on to that vm. Events from the vm either dismiss the sheet or navigate to the
 * confirm-waiting screen. A CancelTransactionBottomSheet held in a field is shown when the vm asks
 * for it, and this sheet gets its outcome through CancelTransactionListener, attached only between
 * onResume and onPause.
 */
package com.dradavia.wallet.liteui.dialog.complete

import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.transaction.cancel.CancelTransactionBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetCompleteIncompleteLiteBinding
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.ui.dialog.transaction.CancelTransactionVm

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CompleteIncompleteTransactionBottomSheet: ExpandableBottomSheet(R.layout.bottom_sheet_complete_incomplete_lite),
    CancelTransactionVm.CancelTransactionListener {

    private val vm: CompleteIncompleteTransactionVm by viewModels()
    private val binding by viewBinding(BottomSheetCompleteIncompleteLiteBinding::bind)
    /**
     * Created once per sheet instance, so every cancel request reuses this same dialog object,
     * which is also the one the listener is attached to.
     */
    private val cancelTransactionDialog = CancelTransactionBottomSheet()

    override fun addListeners() {
        binding.buttonSaveSecretPhrase.setOnClickListener { vm.onClickComplete() }
        binding.ivClose.setOnDelegateClickListener { dismiss() }
    }

    override fun addObservers() {
        super.addObservers()
        // Each collector runs in the vm scope but is gated by flowWithLifecycle, so views are only
        // updated while this fragment's lifecycle is at least STARTED.
        vm.cryptoAmount.flowWithLifecycle(this.lifecycle)
            .onEach {
                binding.tvAmountCrypto.text = it
            }.launchIn(vm.viewModelScope)

        vm.fiatAmount.flowWithLifecycle(this.lifecycle)
            .onEach {
                binding.tvAmountFiat.text = it
            }.launchIn(vm.viewModelScope)

        vm.categoryBundle.flowWithLifecycle(this.lifecycle)
            .onEach {
                // Both views get the same transaction and wallet ids along with the vm scope, so
                // any work they start follows the vm's lifetime.
                binding.categoryViewLite.setInitialData(
                    vm.viewModelScope,
                    it.transactionId,
                    it.walletId
                )
                binding.statusTransactionView.setInitialData(
                    vm.viewModelScope,
                    it.transactionId,
                    it.walletId
                )
            }.launchIn(vm.viewModelScope)

        vm.date.flowWithLifecycle(this.lifecycle)
            .onEach {
                binding.tvDateTime.text = it
            }.launchIn(vm.viewModelScope)

        vm.walletFrom.flowWithLifecycle(this.lifecycle)
            .onEach {
                // A non-blank token URL with a null platform leaves the icon unchanged, while the
                // label and address below still update.
                if(it.tokenIconUrl.isNotBlank()) {
                    it.tokenPlatform?.let { platform -> binding.ivIconFrom.setTokenIconUrl(it.tokenIconUrl, platform) }
                } else binding.ivIconFrom.setCoinIconResId(it.iconResId)
                binding.tvLabelFrom.text = it.title
                binding.tvAddressFrom.text = it.address
            }.launchIn(vm.viewModelScope)

        vm.walletTo.flowWithLifecycle(this.lifecycle)
            .onEach {
                if(it.tokenIconUrl.isNotBlank()) {
                    // Unlike the sender branch, a null platform returns from the whole onEach, so
                    // the label and address for this emission are skipped too.
                    binding.ivIconTo.setTokenIconUrl(it.tokenIconUrl, it.tokenPlatform ?: return@onEach)
                } else binding.ivIconTo.setCoinIconResId(it.iconResId)
                binding.tvLabelTo.text = it.title
                binding.tvAddressTo.text = it.address
            }.launchIn(vm.viewModelScope)

        vm.closeScreenFlow.flowWithLifecycle(this.lifecycle)
            .onEach {
                dismiss()
            }.launchIn(vm.viewModelScope)

        vm.confirmFlow.flowWithLifecycle(this.lifecycle)
            .onEach {
                // The emitted value is passed as the destination's arguments, and the sheet is
                // then dismissed.
                findNavController().navigate(R.id.fragmentConfirmWaitingTransaction, it)
                dismiss()
            }.launchIn(vm.viewModelScope)

        vm.openCancelTransactionDialog.flowWithLifecycle(this.lifecycle)
            .onEach {
                cancelTransactionDialog.apply {
                    // A null id is still passed on, converted by orEmpty(), rather than the dialog
                    // being skipped.
                    arguments = CancelTransactionVm.args(it.orEmpty())
                }.show(parentFragmentManager, "")
            }.launchIn(this.lifecycleScope)
    }

    override fun onCancelError(message: String) {
        openErrorDialog(ErrorBottomSheetDialog.BundleData(message = message))
    }

    override fun onCancelSuccess() {
        findNavController().navigateUp()
    }

    override fun onPause() {
        // Detaching before pause stops cancel results from reaching this sheet while it is not
        // resumed.
        cancelTransactionDialog.detachListener()
        super.onPause()
    }

    override fun onResume() {
        cancelTransactionDialog.attachListener(this)
        super.onResume()
    }
}
