/*
 * Shows fee options as a list of rows. The holder binds each row with its fee info, whether it
 * matches the preselected rate, and the shared fiat symbol. Taps pass that row's fee info to an
 * optional handler.
 */
package com.dradavia.wallet.liteui.dialog.processing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.helper.FeeRateEnum
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi

class ProcessingFeeAdapterLite(
    private val listProcessingModes: List<BlockchainFeeInfoUi>,
    private val selectedMode: FeeRateEnum?,
    private val fiatSymbol: String,
) : RecyclerView.Adapter<ProcessingFeeHolderLite>() {

    /**
     * Assigned after construction; while it is null, tapping a row does nothing.
     */
    var onClickHandler: ((BlockchainFeeInfoUi) -> Unit)? = null

    override fun getItemCount(): Int = listProcessingModes.size

    override fun onBindViewHolder(holder: ProcessingFeeHolderLite, position: Int) {
        // A row is marked selected only when its feeRateEnum equals selectedMode.
        listProcessingModes[position].also { blockchainFeeInfoUi ->
            holder.bind(
                processingMode = blockchainFeeInfoUi,
                isSelected = selectedMode == blockchainFeeInfoUi.feeRateEnum,
                fiatSymbol = fiatSymbol
            )
            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows and not the one it showed before.
            holder.itemView.setOnClickListener {
                onClickHandler?.invoke(blockchainFeeInfoUi)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProcessingFeeHolderLite {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemView =
            layoutInflater.inflate(R.layout.item_processing_fee_lite, parent, false)
        return ProcessingFeeHolderLite(itemView)
    }

}
