/*
 * Fills one row of the processing-fee list with the option's time label, a blockchain fee line
 * showing an approximate fiat amount, and a checkbox for whether the option is selected.
 */
package com.dradavia.wallet.liteui.dialog.processing

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.databinding.ItemProcessingFeeLiteBinding
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi

class ProcessingFeeHolderLite(rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * The binding is made from this holder's item view on first access.
     */
    private val binding: ItemProcessingFeeLiteBinding by viewBinding { ItemProcessingFeeLiteBinding.bind(it.itemView) }

    @SuppressLint("SetTextI18n")
    fun bind(processingMode: BlockchainFeeInfoUi, isSelected: Boolean, fiatSymbol: String) {
        binding.apply {
            tvProcessingFeeLabel.text = processingMode.labelTime
            // Joins the localized label, " ≈ ", the fiat symbol and the formatted amount; with
            // symbol "$" and an amount formatted as "1.20" the text ends in " ≈ $1.20".
            tvProcessingFeeDescription.text = getString(R.string.lbl_blockchain_fee) +
                " ≈ " +
                fiatSymbol +
                processingMode.feeFiatAmount.toFiatAmountString()
            // The checkbox only changes when bind runs again.
            checkBoxIsSelectedProcessingFee.isChecked = isSelected
        }
    }
}
