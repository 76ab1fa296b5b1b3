/*
 * Shows an error message in a dialog and tells the caller when it closes. The caller builds
 * arguments with bundles, ErrorDialogVm reads the message from them, and the fragment observes it
 * into the text view. Every dismissal posts a true result under DIALOG_CLOSE_RESULT.
 */
package com.dradavia.wallet.ui.dialog.error

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogErrorBinding
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.ui.base.BaseDialogFragment

class ErrorDialog : BaseDialogFragment() {

    private val vm by viewModels<ErrorDialogVm>()
    private val binding: DialogErrorBinding by viewBinding(viewBinder = {
        DialogErrorBinding.bind(requireView())
    })

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_error, container, false)
    }

    /**
     * This runs for each kind of dismissal, including the cancel button, so the close result is
     * posted whatever way the dialog goes away.
     */
    override fun onDismiss(dialog: DialogInterface) {
        sendFragmentResult(DIALOG_CLOSE_RESULT, true)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is set before the super call so the flag is already in place while the base class
        // runs its onViewCreated.
        includeVerticalInsets = false
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        vm.messageLiveData.observe(viewLifecycleOwner) {
            binding.tvErrorMessage.text = it
        }
    }

    companion object {
        /**
         * MESSAGE_ARGS is the key ErrorDialogVm reads from SavedStateHandle, so both sides must
         * use this constant.
         */
        private fun getBundles(message: String): Bundle {
            return Bundle().apply { putString(MESSAGE_ARGS, message) }
        }

        const val MESSAGE_ARGS = "MESSAGE_ARGS"

        const val DIALOG_CLOSE_RESULT = "dialog_close_result"
        fun bundles(msg: ErrorMsg) = getBundles(msg.message)
    }

}
