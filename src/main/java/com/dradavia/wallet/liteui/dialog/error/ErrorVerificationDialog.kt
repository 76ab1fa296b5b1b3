/*
 * Shows a verification error message in an expandable bottom sheet and lets the user either close
 * it or ask to upload again. Callers build the arguments with args, and onViewCreated puts the
 * message into the view. The upload button reports back through a fragment result and then
 * dismisses the sheet.
 */
package com.dradavia.wallet.liteui.dialog.error

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetErrorVerificationDialogBinding

class ErrorVerificationDialog: ExpandableBottomSheet(R.layout.bottom_sheet_error_verification_dialog) {

    private val binding by viewBinding(BottomSheetErrorVerificationDialogBinding::bind)

    companion object {
        private const val ARGS_MESSAGE = "ARGS_MESSAGE"
        const val TAG_ERROR_FRAGMENT_RESULT = "TAG_ERROR_FRAGMENT_RESULT"

        fun args(message:String) = bundleOf(
            ARGS_MESSAGE to message
        )
    }




    override fun addListeners() {
        super.addListeners()

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.btnUploadAgain.setOnClickListener {
            // The empty bundle carries no data, so listeners on this key only learn that the user
            // chose to upload again; closing with ivClose sends no result.
            setFragmentResult(TAG_ERROR_FRAGMENT_RESULT, bundleOf())
            dismiss()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no message argument the method returns early, so the message view keeps whatever
        // text the layout gives it.
        val message = arguments?.getString(ARGS_MESSAGE) ?:return

        binding.tvErrorMessage.text = message

    }




}
