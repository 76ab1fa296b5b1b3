/*
 * Failure dialog for a rejected mnemonic read from a QR code. Unlike the manual variant, both
 * buttons report back, each under its own key with the value true. This lets the parent tell a
 * rescan from a go-back.
 */
package com.dradavia.wallet.ui.dialog.result.failure

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.sendFragmentResult

class IncorrectMnemonicQrDialog : BaseOperationFailureDialog() {

    override fun getTitleRes(): Int {
        return R.string.lbl_incorrect_mnemonic_title
    }

    override fun getDescriptionRes(): Int {
        return R.string.lbl_incorrect_mnemonic_description
    }

    override fun getActionLabelRes(): Int {
        return R.string.lbl_incorrect_mnemonic_scan_again
    }

    override fun getCancelLabelRes(): Int {
        return R.string.lbl_incorrect_mnemonic_go_back
    }

    override fun onActionButtonClicked() {
        sendFragmentResult(INCORRECT_MNEMONIC_QR_SCAN_AGAIN_RESULT, true)
    }

    override fun onCancelButtonClicked() {
        sendFragmentResult(INCORRECT_MNEMONIC_QR_GO_BACK_RESULT, true)
    }

    /**
     * Both keys are public so the parent can register listeners for them.
     */
    companion object {
        const val INCORRECT_MNEMONIC_QR_GO_BACK_RESULT = "INCORRECT_MNEMONIC_QR_GO_BACK_RESULT"
        const val INCORRECT_MNEMONIC_QR_SCAN_AGAIN_RESULT = "INCORRECT_MNEMONIC_QR_SCAN_AGAIN_RESULT"
    }

}
