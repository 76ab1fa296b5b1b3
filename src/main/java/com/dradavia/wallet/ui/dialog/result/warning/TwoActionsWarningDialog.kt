/*
 * Fixed warning asking whether to send the maximum amount, which reports the tapped button as a
 * fragment result.
 */
package com.dradavia.wallet.ui.dialog.result.warning

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.sendFragmentResult

// Result: ButtonsActionResult
open class TwoActionsWarningDialog : BaseWarningDialog(){

    companion object {
        /**
         * Request key for both results; a caller must listen under this key to receive either
         * button.
         */
        const val TWO_ACTIONS_WARNING_DIALOG = "TWO_ACTIONS_WARNING_DIALOG"

        enum class ButtonsActionResult {
            ACTION_BUTTON_CLICK,
            CANCEL_BUTTON_CLICK,
        }
    }

    override fun getConfirmTextRes() = R.string.lbl_confirm

    override fun getCancelTextRes() = R.string.lbl_cancel

    override fun getMessageRes() = R.string.lbl_want_to_send_max_amount

    /**
     * The second string fills the title's format placeholder.
     */
    override fun getTitleResPair() = Pair(R.string.lbl_send_max_amount, R.string.lbl_max_untranslatable)

    override fun onActionButtonClicked() = sendFragmentResult(TWO_ACTIONS_WARNING_DIALOG, ButtonsActionResult.ACTION_BUTTON_CLICK)

    /**
     * Both buttons use the same key, so the enum value alone tells the two outcomes apart.
     */
    override fun onCancelButtonClicked() = sendFragmentResult(TWO_ACTIONS_WARNING_DIALOG, ButtonsActionResult.CANCEL_BUTTON_CLICK)
}
