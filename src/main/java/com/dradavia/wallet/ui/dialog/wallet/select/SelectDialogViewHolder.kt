/*
 * Renders one wallet row in a wallet selection list, showing the name, the crypto balance in
 * parentheses and the fiat balance. The radio button is checked only when the row's wallet id
 * equals the previously selected id. Tapping either the row or the radio button checks it and
 * hands the wallet to the caller's onSelect callback.
 */
package com.dradavia.wallet.ui.dialog.wallet.select

import android.annotation.SuppressLint
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.fiatIndexByCode
import com.dradavia.wallet.model.helper.getCryptoAmountFormat
import com.dradavia.wallet.model.helper.getFiatAmountFormat
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import java.math.BigDecimal

class SelectDialogViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    private val walletNameTv: TextView = rootView.findViewById(R.id.tvWalletNameSelect)
    private val walletBalanceCryptoTv: TextView = rootView.findViewById(R.id.tvBalanceWalletCrypto)
    private val walletBalanceFiatTv: TextView = rootView.findViewById(R.id.tvBalanceWalletFiat)
    private val radioButtonSelect: RadioButton = rootView.findViewById(R.id.btWalletSelect)

    private fun getWalletCryptoBalance(walletEntity: WalletWithAddressesEntity): String {
        // A null or unparsable balance string is shown as zero instead of failing, so "abc" is
        // formatted as 0 and followed by the wallet currency.
        val balance = walletEntity.wallet.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        return "${getCryptoAmountFormat().format(balance)} ${walletEntity.wallet.currency}"
    }

    private fun getWalletFiatBalance(walletEntity: WalletWithAddressesEntity): String {
        val balance = walletEntity.wallet.fiatBalance?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        // The result of fiatIndexByCode is put directly before the formatted amount with no space,
        // and the amount falls back to zero just as the crypto balance does.
        return "${walletEntity.wallet.fiatCurrency?.fiatIndexByCode()}${getFiatAmountFormat().format(balance)}"
    }

    private fun onClickSelect(
        wallet: WalletWithAddressesEntity,
        onSelect: (WalletWithAddressesEntity) -> Unit
    ) {
        // Only this row is checked here, so other rows keep their check until they are rebound
        // with the new id.
        radioButtonSelect.isChecked = true

        onSelect(wallet)
    }

    @SuppressLint("SetTextI18n")
    fun bind(
        walletEntity: WalletWithAddressesEntity,
        previousSelectedWalletId: String?,
        onSelect: (WalletWithAddressesEntity) -> Unit
    ) {
        walletNameTv.text = walletEntity.wallet.name
        walletBalanceCryptoTv.text = "(${getWalletCryptoBalance(walletEntity)})"
        walletBalanceFiatTv.text = getWalletFiatBalance(walletEntity)

        if (previousSelectedWalletId != null) {
            radioButtonSelect.isChecked =
                previousSelectedWalletId == walletEntity.wallet.walletId
        } else {
            radioButtonSelect.isChecked = false
        }

        itemView.setOnClickListener { onClickSelect(walletEntity, onSelect) }
        radioButtonSelect.setOnClickListener { onClickSelect(walletEntity, onSelect) }
    }
}
