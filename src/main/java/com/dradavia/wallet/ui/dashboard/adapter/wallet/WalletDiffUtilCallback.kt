/*
 * Lets DiffUtil compare two wallet list snapshots so the adapter updates only the rows that
 * changed. A missing old snapshot counts as an empty list, so the first diff inserts every new
 * row.
 */
package com.dradavia.wallet.ui.dashboard.adapter.wallet

import androidx.recyclerview.widget.DiffUtil
import com.dradavia.wallet.model.helper.checkIfIconSame
import com.dradavia.wallet.model.util.WalletsListUi

class WalletDiffUtilCallback(private val oldWalletsListUi: WalletsListUi?, private val newWalletsListUi: WalletsListUi) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldWalletsListUi?.wallets?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newWalletsListUi.wallets?.size ?: 0
    }

    /**
     * Rows match on both walletId and currency, so a wallet whose currency changes is treated as
     * one row removed and another inserted.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldWallet = oldWalletsListUi?.wallets?.getOrNull(oldItemPosition)?.wallet
        val newWallet = newWalletsListUi.wallets?.getOrNull(newItemPosition)?.wallet
        return oldWallet?.walletId == newWallet?.walletId && oldWallet?.currency == newWallet?.currency
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A change in fiatCurrency or isFiatBalancePrimary affects every row, so all matched rows
        // rebind before any per-item check runs.
        if (oldWalletsListUi?.fiatCurrency != newWalletsListUi.fiatCurrency) return false
        if (oldWalletsListUi?.isFiatBalancePrimary != newWalletsListUi.isFiatBalancePrimary) return false
        val oldEntity = oldWalletsListUi?.wallets?.getOrNull(oldItemPosition)
        val newEntity = newWalletsListUi.wallets?.getOrNull(newItemPosition)
        return oldEntity != null && newEntity != null && oldEntity.contentEquals(newEntity) && oldEntity.wallet.checkIfIconSame(newEntity.wallet)
    }
}
