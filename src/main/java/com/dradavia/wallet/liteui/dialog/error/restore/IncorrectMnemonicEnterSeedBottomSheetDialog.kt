/*
 * Shows the same incorrect-mnemonic layout, but with a fixed title, message and button texts from
 * string resources, and it takes no arguments. On each resume it fills the texts and sets the
 * listeners. Only the go-back button posts a fragment result, with the value true, before closing.
 * The other button just closes the sheet.
 */
package com.dradavia.wallet.liteui.dialog.error.restore

import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BottomSheetIncorrectMnemonicBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.model.helper.view.sendFragmentResult

class IncorrectMnemonicEnterSeedBottomSheetDialog :
    BaseBottomSheetDialog(R.layout.bottom_sheet_incorrect_mnemonic) {

    private val viewBinding by viewBinding(BottomSheetIncorrectMnemonicBinding::bind)

    private fun populateFields() {
        viewBinding.apply {
            tvErrorTitle.text = getTitle()
            tvErrorMessage.text = getMessage()
            btnScanAgain.text = getActionButtonText()
            btnGoBack.text = getCancelButtonText()
        }


    }

    /**
     * The action button only dismisses, so the host gets no fragment result for it. The go-back
     * key has the same string as in IncorrectMnemonicBottomSheetDialog, so one listener covers
     * both sheets.
     */
    override fun addListeners() {
        viewBinding.apply {
            btnScanAgain.setOnClickListener { dismiss() }
            btnGoBack.setOnClickListener {
                sendFragmentResult(INCORRECT_MNEMONIC_MANUAL_GO_BACK_RESULT, true)
                dismiss()
            }
        }
    }

    fun getActionButtonText(): String {
        return resources.getString(
            com.dradavia.wallet.R.string.lbl_incorrect_mnemonic_enter_again
        )
    }

    fun getCancelButtonText(): String {
        return resources.getString(
            com.dradavia.wallet.R.string.lbl_incorrect_mnemonic_go_back
        )
    }

    fun getMessage(): String {
        return resources.getString(com.dradavia.wallet.R.string.lbl_incorrect_mnemonic_description)
    }

    fun getTitle(): String {
        return resources.getString(com.dradavia.wallet.R.string.lbl_incorrect_mnemonic_title)
    }

    /**
     * Reapplied on every resume; setOnClickListener replaces the previous listener, so listeners
     * do not pile up.
     */
    override fun onResume() {
        super.onResume()
        populateFields()
        addListeners()
    }

    companion object {
        const val INCORRECT_MNEMONIC_MANUAL_GO_BACK_RESULT =
            "incorrect_mnemonic_manual_go_back_result"
        const val INCORRECT_MNEMONIC_ENTER_AGAIN_RESULT = "incorrect_mnemonic_enter_again_result"
    }
}
