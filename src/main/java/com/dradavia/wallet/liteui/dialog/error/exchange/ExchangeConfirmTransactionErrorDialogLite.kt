/*
 * Shows a bottom sheet for a failed exchange confirmation, with try-again and cancel buttons, on
 * the incorrect-mnemonic layout. The title and message come from the arguments built by args, with
 * string resources as fallbacks, while the button labels are fixed strings. On each resume the
 * views are filled and the listeners attached. Either button sends its own fragment result key
 * with Unit and then dismisses.
 */
package com.dradavia.wallet.liteui.dialog.error.exchange

import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BottomSheetIncorrectMnemonicBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.model.helper.view.sendFragmentResult

class ExchangeConfirmTransactionErrorDialogLite: BaseBottomSheetDialog(R.layout.bottom_sheet_incorrect_mnemonic) {

    companion object {
        private const val TAG_TITLE = "TAG_TITLE"
        private const val TAG_MESSAGE = "TAG_MESSAGE"

        fun args(title:String? = null, message:String? = null) = bundleOf(
            TAG_TITLE to title,
            TAG_MESSAGE to message
        )

        const val DIALOG_BUTTON_TRY_AGAIN = "DIALOG_BUTTON_TRY_AGAIN"
        const val DIALOG_BUTTON_CANCEL = "DIALOG_BUTTON_CANCEL"
    }

    private val viewBinding by viewBinding(BottomSheetIncorrectMnemonicBinding::bind)

    /**
     * A null, empty or blank title such as "  " falls back to the generic error label; getMessage
     * uses the same rule with the unknown-exception text.
     */
    private fun getTitle() = arguments?.getString(TAG_TITLE)?.takeIf { it.isNotBlank() } ?: resources.getString(com.dradavia.wallet.R.string.lbl_error)
    fun getMessage(): String = arguments?.getString(TAG_MESSAGE)?.takeIf { it.isNotBlank() }?: resources.getString(com.dradavia.wallet.R.string.msg_unknown_exception)
    fun getActionButtonText(): String = resources.getString(com.dradavia.wallet.R.string.lbl_try_again)
    fun getCancelButtonText(): String = resources.getString(com.dradavia.wallet.R.string.lbl_cancel)

    private fun populateFields() {
        viewBinding.tvErrorTitle.text = getTitle()
        viewBinding.tvErrorMessage.text = getMessage()
        viewBinding.btnScanAgain.text = getActionButtonText()
        viewBinding.btnGoBack.text = getCancelButtonText()
    }

    override fun addListeners() {

        viewBinding.btnScanAgain.setOnClickListener {
            sendFragmentResult(DIALOG_BUTTON_TRY_AGAIN, Unit)
            dismiss()
        }

        viewBinding.btnGoBack.setOnClickListener {
            sendFragmentResult(DIALOG_BUTTON_CANCEL, Unit)
            dismiss()
        }
    }

    /**
     * Fields and listeners are reapplied on every resume; setOnClickListener replaces any earlier
     * listener, so repeated resumes do not stack handlers.
     */
    override fun onResume() {
        super.onResume()
        populateFields()
        addListeners()
    }


}
