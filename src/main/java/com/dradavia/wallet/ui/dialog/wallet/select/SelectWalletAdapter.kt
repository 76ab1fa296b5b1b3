/*
 * Lists wallets for a selection dialog. Each row is bound with its wallet, the id fixed when the
 * adapter was built and the select callback, so the holder can mark the current choice.
 */
package com.dradavia.wallet.ui.dialog.wallet.select

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

class SelectWalletAdapter(
    private val selectedWalletId: String?,
    private val onSelect: (WalletWithAddressesEntity) -> Unit
) : RecyclerView.Adapter<SelectDialogViewHolder>() {

    private var wallets: List<WalletWithAddressesEntity> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(walletsListUi: WalletsListUi) {
        // A null wallet list shows as empty, and every row is redrawn because no diff is computed.
        wallets = walletsListUi.wallets ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = wallets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SelectDialogViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_select_mode, parent, false)
    )

    override fun onBindViewHolder(holder: SelectDialogViewHolder, position: Int) {
        holder.bind(wallets[position], selectedWalletId, onSelect)
    }
}
