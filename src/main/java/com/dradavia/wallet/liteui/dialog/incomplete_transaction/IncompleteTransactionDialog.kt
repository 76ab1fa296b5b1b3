/*
 * Shows a bottom sheet that offers to finish an incomplete transaction. The complete button
 * forwards this sheet's arguments to a new CompleteIncompleteTransactionBottomSheet, shows it, and
 * then dismisses itself. The close button only dismisses.
 */
package com.dradavia.wallet.liteui.dialog.incomplete_transaction

import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetIncompleteTransactionBinding
import com.dradavia.wallet.liteui.dialog.complete.CompleteIncompleteTransactionBottomSheet

class IncompleteTransactionDialog :
    ExpandableBottomSheet(R.layout.bottom_sheet_incomplete_transaction) {
    private val binding by viewBinding(BottomSheetIncompleteTransactionBinding::bind)

    override fun addListeners() {
        binding.buttonComplete.setOnClickListener {
            val completeDialog =
                CompleteIncompleteTransactionBottomSheet()
            // Passes on the caller's arguments, so the completing sheet receives the same input
            // this sheet was given.
            completeDialog.arguments = arguments
            // Uses the parent fragment manager rather than this sheet's own, so the new sheet
            // stays shown after the dismiss below.
            completeDialog.show(
                parentFragmentManager,
                ""
            )
            dismiss()
        }

        binding.buttonClose.setOnClickListener {
            dismiss()
        }
    }
}
