/*
 * Shows a bottom sheet that reports an incorrect mnemonic. The title and message come from its
 * arguments, or from string resources when those arguments are missing or blank. Callers build the
 * arguments with args. On each resume the sheet fills its texts and attaches click listeners.
 * Either button then posts a fragment result with the value true under its own key and closes the
 * sheet.
 */
package com.dradavia.wallet.liteui.dialog.error.restore

import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BottomSheetIncorrectMnemonicBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.model.helper.view.sendFragmentResult

class IncorrectMnemonicBottomSheetDialog :
    BaseBottomSheetDialog(R.layout.bottom_sheet_incorrect_mnemonic) {

    private val viewBinding by viewBinding(BottomSheetIncorrectMnemonicBinding::bind)

    /**
     * The title and message fall back to their defaults independently, so a custom title can
     * appear with the default description.
     */
    private fun populateFields() {
        viewBinding.apply {
            tvErrorTitle.text = getTitle()
            tvErrorMessage.text = getMessage()
            btnScanAgain.text = getActionButtonText()
            btnGoBack.text = getCancelButtonText()
        }


    }

    /**
     * setOnClickListener replaces any earlier listener, so calling this on every resume still
     * leaves one listener per button. The go-back key has the same string as the one in
     * IncorrectMnemonicEnterSeedBottomSheetDialog, so a single listener on that key hears both
     * sheets.
     */
    override fun addListeners() {
        viewBinding.apply {
            btnScanAgain.setOnClickListener {
                sendFragmentResult(INCORRECT_MNEMONIC_QR_SCAN_AGAIN_RESULT, true)
                dismiss()
            }
            btnGoBack.setOnClickListener {
                sendFragmentResult(INCORRECT_MNEMONIC_MANUAL_GO_BACK_RESULT, true)
                dismiss()
            }
        }
    }

    fun getActionButtonText(): String {
        return resources.getString(
            com.dradavia.wallet.R.string.lbl_incorrect_mnemonic_scan_again
        )
    }

    fun getCancelButtonText(): String {
        return resources.getString(
            com.dradavia.wallet.R.string.lbl_incorrect_mnemonic_go_back
        )
    }

    fun getMessage(): String {
        val defaultMessage =
            resources.getString(com.dradavia.wallet.R.string.lbl_incorrect_mnemonic_description)
        // The !! cannot fail because the check just before it ruled out null. For example,
        // args(null, "  ") stores a blank message, so the default description is shown.
        return if (arguments != null
            && !requireArguments().getString(TAG_MESSAGE).isNullOrBlank()
        ) requireArguments().getString(TAG_MESSAGE)!! else defaultMessage
    }

    private fun getTitle(): String {
        val defaultTitleMessage =
            resources.getString(com.dradavia.wallet.R.string.lbl_incorrect_mnemonic_title)
        return if (arguments != null
            && !requireArguments().getString(TAG_TITLE).isNullOrBlank()
        ) requireArguments().getString(TAG_TITLE)!! else defaultTitleMessage
    }

    /**
     * Fields and listeners are reapplied after every pause and resume, not once at creation.
     */
    override fun onResume() {
        super.onResume()
        populateFields()
        addListeners()
    }

    companion object {
        private const val TAG_TITLE = "TAG_TITLE"
        private const val TAG_MESSAGE = "TAG_MESSAGE"
        const val INCORRECT_MNEMONIC_MANUAL_GO_BACK_RESULT =
            "incorrect_mnemonic_manual_go_back_result"
        const val INCORRECT_MNEMONIC_QR_SCAN_AGAIN_RESULT =
            "incorrect_mnemonic_qr_scan_again_result"

        /**
         * Null values are stored as they are; getTitle and getMessage treat null and blank alike
         * and use the default text.
         */
        fun args(title: String?, message: String?) = Bundle().apply {
            putString(TAG_TITLE, title)
            putString(TAG_MESSAGE, message)
        }
    }
}
