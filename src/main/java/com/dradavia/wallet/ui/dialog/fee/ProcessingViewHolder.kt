/*
 * Renders one fee option as a RecyclerView row. The title shows the option's time label, the fee
 * line joins the blockchain-fee label with the caller's fiat symbol and formatted amount, and the
 * option's isSelected flag drives the selection icon.
 */
package com.dradavia.wallet.ui.dialog.fee

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi

class ProcessingViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val title: TextView = itemView.findViewById(R.id.tvTitleProcessing)
    private val fee: TextView = itemView.findViewById(R.id.tvFeeProcessing)
    private val isSelectedFlag: ImageView = itemView.findViewById(R.id.ivSelectProcessingMode)

    @SuppressLint("SetTextI18n")
    fun bind(processingMode: BlockchainFeeInfoUi, fiatSymbol: String) {
        title.text = processingMode.labelTime
        // The pieces are joined as label, " ≈ ", symbol, amount. An empty symbol leaves the amount
        // directly after the approximate sign.
        fee.text =
            getString(R.string.lbl_blockchain_fee) +
                " \u2248 " +
                fiatSymbol +
                processingMode.feeFiatAmount.toFiatAmountString()

        isSelectedFlag.visible(processingMode.isSelected)
    }
}
