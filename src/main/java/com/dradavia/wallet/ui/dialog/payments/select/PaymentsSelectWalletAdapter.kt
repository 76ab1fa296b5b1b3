/*
 * Supplies rows of selectable wallets from walletsListUi.wallets. Each row is bound through
 * PaymentsSelectDialogViewHolder, and the shared onSelect callback is passed down to every row.
 */
package com.dradavia.wallet.ui.dialog.payments.select

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.web.wallet.WalletEntity

/**
 * walletsListUi is a var, so callers can swap in new data. The rows only change after the adapter
 * is notified.
 */
class PaymentsSelectWalletAdapter(var walletsListUi: WalletsListUi, private val onSelect: (WalletEntity) -> Unit) :
    RecyclerView.Adapter<PaymentsSelectDialogViewHolder>() {

    /**
     * A null wallets list gives zero rows instead of failing.
     */
    override fun getItemCount(): Int = walletsListUi.wallets?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentsSelectDialogViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_payments_wallet_select_mode, parent, false)
        return PaymentsSelectDialogViewHolder(view)
    }

    override fun onBindViewHolder(holder: PaymentsSelectDialogViewHolder, position: Int) {
        // If the list or the entry at this position is null, the holder is left unbound and keeps
        // whatever it showed before.
        walletsListUi.wallets?.get(position)?.let {
            holder.bind(it, walletsListUi, onSelect)
        }
    }
}
