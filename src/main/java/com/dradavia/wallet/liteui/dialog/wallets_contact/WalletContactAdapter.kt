/*
 * Lists the wallets of a contact, each with its name, its address and a mark driven by isSelected.
 * In the diff, the address tells rows apart, and any change in the item, such as a new selection,
 * rebinds the row.
 */
package com.dradavia.wallet.liteui.dialog.wallets_contact

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.databinding.ItemContactWalletLiteBinding
import com.dradavia.wallet.model.helper.view.seeing

/**
 * Addresses of a contact; the one chosen before is marked, and a tap reports the address.
 */
class WalletContactAdapter(
    private val onAddressClick: (String) -> Unit
) : ListAdapter<ContactWalletUi, WalletContactAdapter.Holder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ContactWalletUi>() {
            // Addresses serve as row identity, so one address listed twice is treated as a single
            // row by the diff.
            override fun areItemsTheSame(oldItem: ContactWalletUi, newItem: ContactWalletUi) = oldItem.address == newItem.address
            override fun areContentsTheSame(oldItem: ContactWalletUi, newItem: ContactWalletUi) = oldItem == newItem
        }
    }

    class Holder(val binding: ItemContactWalletLiteBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemContactWalletLiteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            tvContactWalletName.text = item.nameWallet
            tvContactWalletAddress.text = item.address
            // The mark's state follows item.isSelected through seeing on every bind.
            ivSelectContactMarkLite.seeing(item.isSelected)
            // Set on each bind, so a recycled row reports the address it currently shows.
            root.setOnClickListener { onAddressClick(item.address) }
        }
    }
}
