/*
 * Lists wallets for selection and reports the id of the tapped one through onWalletClick. In the
 * diff, walletId tells rows apart, and equality of the whole SelectWalletUi decides whether a row
 * is rebound. A rebind copies the name, the address and both balances into the item binding.
 */
package com.dradavia.wallet.liteui.dialog.select_wallet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.databinding.ItemWalletBottomSheetBinding

/** Wallets of [SelectWalletBottomSheet]; a tap hands back the wallet id **/
class WalletAdapter(
    private val onWalletClick: (String) -> Unit
) : ListAdapter<SelectWalletUi, WalletAdapter.WalletHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<SelectWalletUi>() {
            override fun areItemsTheSame(oldItem: SelectWalletUi, newItem: SelectWalletUi) = oldItem.walletId == newItem.walletId
            override fun areContentsTheSame(oldItem: SelectWalletUi, newItem: SelectWalletUi) = oldItem == newItem
        }
    }

    /**
     * Keeps the inflated item binding, so onBindViewHolder writes to its views without looking
     * them up.
     */
    class WalletHolder(val binding: ItemWalletBottomSheetBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WalletHolder(ItemWalletBottomSheetBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: WalletHolder, position: Int) {
        val wallet = getItem(position)
        with(holder.binding) {
            tvWalletNameSelectBottomSheet.text = wallet.walletName
            tvWalletAddressSelect.text = wallet.walletAddress
            tvBalanceSelectWalletFiat.text = wallet.walletFiatBalance
            tvSelectWalletBalanceCrypto.text = wallet.walletCryptoBalance
            // The listener is replaced on every bind and captures this wallet, so a recycled row
            // reports the id of the wallet it now shows.
            root.setOnClickListener { onWalletClick(wallet.walletId) }
        }
    }
}
