/*
 * Binds one address row, showing the wallet name and address, and passes the row's address to a
 * callback on tap. The views are looked up once per holder and reused on every bind.
 */
package com.dradavia.wallet.ui.dialog.address

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.address.AddressWalletUi

class SelectAddressViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    private val walletNameTv = rootView.findViewById<TextView>(R.id.tvWalletName)
    private val addressTv = rootView.findViewById<TextView>(R.id.tvWalletAddress)

    fun bind(addressWallet: AddressWalletUi, onClickListener: (address: String) -> Unit) {
        walletNameTv.text = addressWallet.walletName
        addressTv.text = addressWallet.address
        // Each bind replaces the previous listener, so a recycled row reports only its current
        // address.
        itemView.setOnClickListener {
            onClickListener(addressWallet.address)
        }
    }


}
