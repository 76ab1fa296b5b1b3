/*
 * Shows a bottom sheet that asks the user to save the secret phrase. The save button navigates to
 * previewConfirmSecretPhraseFragment and then dismisses the sheet. The close icon only dismisses.
 * onViewCreated calls bind(view) before addListeners, which first runs the base listeners and then
 * attaches this sheet's own.
 */
package com.dradavia.wallet.liteui.dialog.mnemonic

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BottomSheetDialogConfirmMnemonicLiteBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener

class ConfirmMnemonicDialogLite : BaseBottomSheetDialog(R.layout.bottom_sheet_dialog_confirm_mnemonic_lite) {

    private val binding by viewBinding(BottomSheetDialogConfirmMnemonicLiteBinding::bind)

    private fun onClickConfirm() {
        // Navigates while the sheet is still attached, then closes it.
        findNavController().navigate(R.id.previewConfirmSecretPhraseFragment)
        dismiss()
    }

    override fun addListeners() {
        super.addListeners()
        binding.buttonSaveSecretPhrase.setOnClickListener { onClickConfirm() }
        binding.ivClose.setOnDelegateClickListener { dismiss() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind(view)
        addListeners()
    }

}
