/*
 * Lists wallet addresses and hands the tapped address string to the callback given at
 * construction. ListAdapter diffs each submitted list against the previous one off the main thread
 * and updates only the rows that changed.
 */
package com.dradavia.wallet.ui.dialog.address

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.address.AddressWalletUi

class SelectAddressAdapter(
    private val onClickListener: (address: String) -> Unit
) : ListAdapter<AddressWalletUi, SelectAddressViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SelectAddressViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_address, parent, false)
    )

    override fun onBindViewHolder(holder: SelectAddressViewHolder, position: Int) {
        holder.bind(getItem(position), onClickListener)
    }

    /**
     * Rows are matched by address, so an entry that keeps its address is updated in place; full
     * equality decides whether it is rebound.
     */
    private object DiffCallback : DiffUtil.ItemCallback<AddressWalletUi>() {
        override fun areItemsTheSame(oldItem: AddressWalletUi, newItem: AddressWalletUi) =
            oldItem.address == newItem.address

        override fun areContentsTheSame(oldItem: AddressWalletUi, newItem: AddressWalletUi) = oldItem == newItem
    }
}
