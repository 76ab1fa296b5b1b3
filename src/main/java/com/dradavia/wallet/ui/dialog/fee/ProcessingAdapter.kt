/*
 * Shows each entry of the bundle's value list as an item_fee_processing row. Each row is bound
 * together with the bundle's fiat currency symbol, and a tapped row's model is passed to
 * onClickHandler.
 */
package com.dradavia.wallet.ui.dialog.fee

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi

class ProcessingAdapter(
    private val source: ProcessingViewUiBundle
) : RecyclerView.Adapter<ProcessingViewHolder>() {

    /**
     * This is null until the owner assigns it, and while it is null, taps on rows do nothing.
     */
    var onClickHandler: ((BlockchainFeeInfoUi) -> Unit)? = null

    override fun getItemCount(): Int = source.value.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProcessingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflater.inflate(R.layout.item_fee_processing, parent, false)
        return ProcessingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ProcessingViewHolder,
        position: Int
    ) {
        val uiModel = source.value[position]
        holder.bind(uiModel, source.fiatCurrencySymbol)
        // The listener is replaced on every bind, so a recycled holder reports the model at its
        // current position, not one from an earlier bind.
        holder.itemView.setOnClickListener {
            onClickHandler?.invoke(uiModel)
        }
    }
}
