/*
 * Turns a fixed list of wallet options into RecyclerView rows, one inflated option row per item,
 * each filled by OptionsHolder.
 */
package com.dradavia.wallet.ui.dialog.options

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.WalletOption

class OptionsAdapter(
    private val listOptions: List<WalletOption>,
    private val onClick: (WalletOption.TypeOption) -> Unit
) : RecyclerView.Adapter<OptionsHolder>() {

    override fun getItemCount(): Int = listOptions.size

    override fun onBindViewHolder(holder: OptionsHolder, position: Int) {
        // The holder reports a nullable type; a null is dropped here, so onClick only ever gets a
        // non-null type.
        holder.bind(listOptions[position]) { option -> option?.let(onClick) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionsHolder {
        return OptionsHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_option, parent, false)
        )
    }
}
