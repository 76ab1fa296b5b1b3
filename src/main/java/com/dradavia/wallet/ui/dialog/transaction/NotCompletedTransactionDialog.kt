/*
 * A warning dialog whose texts come from BaseWarningDialog's resource hooks. Cancelling only
 * closes it, while confirming opens the transaction screen with this dialog's own arguments.
 */
package com.dradavia.wallet.ui.dialog.transaction

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.dradavia.wallet.R
import com.dradavia.wallet.ui.dialog.result.warning.BaseWarningDialog
import com.dradavia.wallet.ui.transaction.single.TransactionFragment

/**
 * Offers to open the first not completed transaction; its arguments are the transaction screen's.
 */
class NotCompletedTransactionDialog : BaseWarningDialog() {

    companion object {
        /**
         * The bundle is later passed on unchanged, so its keys are the transaction screen's own.
         */
        fun bundles(walletId: String, transactionNumber: String) = bundleOf(
            TransactionFragment.TAG_WALLET_ID to walletId,
            TransactionFragment.TAG_TRANSACTION_ID to transactionNumber
        )
    }

    override fun getTitleResPair() = Pair(R.string.lbl_incomplete, 0)

    override fun getMessageRes() = R.string.lbl_not_completed_transaction_message

    override fun getConfirmTextRes() = R.string.lbl_transaction_details

    override fun getCancelTextRes() = R.string.lbl_cancel

    override fun onCancelButtonClicked() = Unit

    override fun onActionButtonClicked() {
        // requireArguments throws if the dialog was opened without a bundle.
        findNavController().navigate(R.id.transactionFragment, requireArguments())
    }
}
