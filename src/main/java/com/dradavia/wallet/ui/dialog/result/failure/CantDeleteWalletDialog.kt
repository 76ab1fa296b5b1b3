/*
 * Failure dialog saying a wallet cannot be deleted, with a message chosen by the caller and a
 * single closing button.
 */
package com.dradavia.wallet.ui.dialog.result.failure

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.dradavia.wallet.R

class CantDeleteWalletDialog : BaseOperationFailureDialog() {

    companion object {
        private const val MESSAGE_RES_ARG = "MESSAGE_ARG"

        /**
         * Builds only the arguments Bundle; the caller must attach it to the dialog so that
         * getDescriptionRes can read it.
         */
        fun newInstance(@StringRes messageRes: Int): Bundle {
            return bundleOf(MESSAGE_RES_ARG to messageRes)
        }
    }

    override fun getTitleRes(): Int = R.string.lbl_cant_delete_wallet_title

    /**
     * Missing arguments give null and a missing key gives 0, and either one leaves the description
     * unchanged.
     */
    @StringRes
    override fun getDescriptionRes(): Int? = arguments?.getInt(MESSAGE_RES_ARG)

    /**
     * The only visible button is the action button labelled Cancel; no cancel label is returned,
     * so btnCancel stays hidden.
     */
    @StringRes
    override fun getActionLabelRes(): Int = R.string.lbl_cancel

    override fun onCancelButtonClicked() {  }

    /**
     * Empty because the base click handler already dismisses the dialog.
     */
    override fun onActionButtonClicked() {  }

}
