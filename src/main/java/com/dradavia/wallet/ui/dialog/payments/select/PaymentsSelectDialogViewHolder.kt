/*
 * Binds one wallet row in the payment wallet-selection list. Each bind sets the wallet name, a
 * fiat balance text and a bracketed crypto balance text, and wires a row click to the caller's
 * selection callback. The callback receives only the inner WalletEntity, not the addresses
 * wrapper.
 */
package com.dradavia.wallet.ui.dialog.payments.select

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.web.wallet.WalletEntity
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

class PaymentsSelectDialogViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val walletNameTv: TextView = rootView.findViewById(R.id.tvWalletNameSelect)
    private val walletFiatBalanceTv: TextView = rootView.findViewById(R.id.tvFiatAmountBalanceWalletSelect)
    private val walletCryptoBalanceTv: TextView = rootView.findViewById(R.id.tvCryptoAmountBalanceWalletSelect)

    private fun getWalletCryptoBalance(wallet: WalletEntity): String {
        // This produces text in the form "(amount currency)", with the amount formatted by
        // toCryptoAmountString, for example "(0.5 BTC)".
        return "(${wallet.balance?.toCryptoAmountString()} ${wallet.currency})"
    }
    /**
     * Both parts stay empty when walletsListUi is null, so the fiat text is blank. Otherwise a
     * missing fiat balance shows as "0" and a missing symbol as "". For example, symbol "$" with
     * no balance gives "$0".
     */
    private fun getWalletFiatBalance(wallet: WalletEntity, walletsListUi: WalletsListUi?): String {
        var fiatSymbol = ""
        var fiatAmount = ""
        walletsListUi?.let {
            fiatAmount = wallet.fiatBalance?.toFiatAmountString() ?: "0"
            fiatSymbol = walletsListUi.fiatCurrency?.symbol ?: ""
        }
        return "$fiatSymbol$fiatAmount"
    }

    private fun onClickSelect(wallet: WalletEntity, onSelect: (WalletEntity) -> Unit) {
        onSelect.invoke(wallet)
    }

    fun bind(walletEntity: WalletWithAddressesEntity, walletsListUi: WalletsListUi?,
             onSelect: (WalletEntity) -> Unit) {
        walletNameTv.text = walletEntity.wallet.name
        walletFiatBalanceTv.text = getWalletFiatBalance(walletEntity.wallet, walletsListUi)
        walletCryptoBalanceTv.text = getWalletCryptoBalance(walletEntity.wallet)

        // The listener is set again on every bind, so a recycled row always reports the wallet it
        // currently shows.
        itemView.setOnClickListener { onClickSelect(walletEntity.wallet, onSelect) }
    }
}
