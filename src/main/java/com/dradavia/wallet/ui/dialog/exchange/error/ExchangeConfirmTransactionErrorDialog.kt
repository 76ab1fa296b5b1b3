/*
 * Shows an error dialog for a failed exchange confirmation on top of BaseOperationFailureDialog,
 * which gets its title and button labels from the resource overrides here. The error text arrives
 * as a fragment argument built by bundle(). It is read in onViewCreated and written into the
 * description view on every onResume. The cancel and action buttons report back through
 * sendFragmentResult, each with its own key constant and the matching ExchangeErrorDialogResult
 * value.
 */
package com.dradavia.wallet.ui.dialog.exchange.error

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogOperationFailureBinding
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.ui.dialog.result.failure.BaseOperationFailureDialog

class ExchangeConfirmTransactionErrorDialog : BaseOperationFailureDialog() {
    private var errorMessage: String? = null
    private val binding by viewBinding(DialogOperationFailureBinding::bind)

    companion object {
        private const val TAG_ERROR_MESSAGE = "TAG_ERROR_MESSAGE"

        const val RETRY_BUTTON_CLICKED = "RETRY_BUTTON_CLICKED"
        const val CANCEL_BUTTON_CLICKED = "CANCEL_BUTTON_CLICKED"

        fun bundle(errorMessage: String?): Bundle {
            return Bundle(1).apply {
                putString(TAG_ERROR_MESSAGE, errorMessage)
            }
        }
    }

    private fun sendResult(tag: String, result: ExchangeErrorDialogResult) {
        sendFragmentResult(tag, result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        errorMessage = arguments?.getString(TAG_ERROR_MESSAGE)
    }

    override fun getTitleRes(): Int {
        return R.string.lbl_error
    }

    override fun getDescriptionRes(): Int {
        // Returns 0, which is not a valid resource id; the description text comes from the
        // argument in onResume instead.
        return 0
    }

    override fun getCancelLabelRes(): Int {
        return R.string.lbl_cancel
    }

    override fun getActionLabelRes(): Int {
        return R.string.lbl_try_again
    }

    override fun onCancelButtonClicked() {
        sendResult(CANCEL_BUTTON_CLICKED, ExchangeErrorDialogResult.Cancel)
    }

    override fun onActionButtonClicked() {
        sendResult(RETRY_BUTTON_CLICKED, ExchangeErrorDialogResult.Retry)
    }

    override fun onResume() {
        super.onResume()
        binding.tvFailureOperationDescription.text = errorMessage
    }
}
