/*
 * Success dialog announcing a changed PIN code; its button only dismisses the dialog, since the
 * action does nothing.
 */
package com.dradavia.wallet.ui.dialog.result.success

import com.dradavia.wallet.R

class PinCodeChangedDialog : BaseOperationSuccessfulDialog() {

    override fun getLabelRes(): Int {
        return R.string.lbl_your_pin_code_changed
    }

    override fun onActionButtonClicked() = Unit

}
