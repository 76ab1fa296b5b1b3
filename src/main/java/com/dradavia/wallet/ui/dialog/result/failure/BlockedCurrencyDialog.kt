/*
 * Failure dialog for a blocked currency that offers Cancel and a button that opens customer
 * support.
 */
package com.dradavia.wallet.ui.dialog.result.failure

import com.dradavia.wallet.R
import com.dradavia.wallet.ui.zendesk.IInitZendeskManager
import com.dradavia.wallet.ui.zendesk.InitZendeskManager

class BlockedCurrencyDialog : BaseOperationFailureDialog() {
    /**
     * Resolves lazily to the shared manager object on first access.
     */
    private val initZendeskManager: IInitZendeskManager by lazy { InitZendeskManager }

    override fun getTitleRes(): Int = R.string.lbl_blocked_currency
    override fun getActionLabelRes(): Int = R.string.lbl_contact_support
    override fun getCancelLabelRes(): Int = R.string.lbl_cancel
    override fun getDescriptionRes(): Int = R.string.lbl_please_contact_us
    override fun onCancelButtonClicked() {
        dismiss()
    }

    override fun onActionButtonClicked() {
        // requireContext throws if the dialog is no longer attached; the base click handler has
        // already called dismiss before this runs.
        initZendeskManager.openZendeskSupport(requireContext())
        dismiss()
    }
}
