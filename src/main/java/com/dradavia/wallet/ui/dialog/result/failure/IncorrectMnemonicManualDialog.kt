/*
 * Failure dialog shown when a typed mnemonic is rejected. It supplies its texts through the base
 * class's resource getters and reports only the go-back choice to its parent.
 */
package com.dradavia.wallet.ui.dialog.result.failure

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.sendFragmentResult

class IncorrectMnemonicManualDialog : BaseOperationFailureDialog() {

    override fun getTitleRes(): Int {
        return R.string.lbl_incorrect_mnemonic_title
    }

    override fun getDescriptionRes(): Int {
        return R.string.lbl_incorrect_mnemonic_description
    }

    override fun getActionLabelRes(): Int {
        return R.string.lbl_incorrect_mnemonic_enter_again
    }

    override fun getCancelLabelRes(): Int {
        return R.string.lbl_incorrect_mnemonic_go_back
    }

    /**
     * The payload is always true, so listeners only need to know that the key fired.
     */
    override fun onCancelButtonClicked() {
        sendFragmentResult(INCORRECT_MNEMONIC_MANUAL_GO_BACK_RESULT, true)
    }

    /**
     * "Enter again" sends no result, so the parent gets no event for that choice.
     */
    override fun onActionButtonClicked() = Unit

    companion object {
        const val INCORRECT_MNEMONIC_MANUAL_GO_BACK_RESULT = "INCORRECT_MNEMONIC_MANUAL_GO_BACK_RESULT"
    }

}
