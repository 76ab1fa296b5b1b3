/*
 * Works out, for DiffUtil, how two snapshots of exchange currency rows differ. Each row variant
 * has its own fields that decide whether an old and a new row are the same row. Rows of different
 * variants are never the same. Content equality then uses the items' own equals.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.diffutil

import androidx.recyclerview.widget.DiffUtil

import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange

class CurrenciesDiffCallbackExchange(
    private val oldData: List<SCurrencyItemExchange>,
    private val newData: List<SCurrencyItemExchange>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldData.size
    }

    override fun getNewListSize(): Int {
        return newData.size
    }

    /**
     * Both items must be the same variant and match on every listed field. A CurrencyItem whose
     * prise changes, for example, is not the same row, so DiffUtil removes it and inserts a new
     * one rather than updating it.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newData[newItemPosition]
        val oldItem = oldData[oldItemPosition]
        // CurrencyItem
        if (oldItem is SCurrencyItemExchange.CurrencyItem && newItem is SCurrencyItemExchange.CurrencyItem &&
            oldItem.title == newItem.title && oldItem.prise == newItem.prise
            && oldItem.balanceChangeDirection == newItem.balanceChangeDirection
            && oldItem.iconLogoId == newItem.iconLogoId
            && oldItem.code == newItem.code) {
            return true
        }
        // TokenItem
        if (oldItem is SCurrencyItemExchange.TokenItem && newItem is SCurrencyItemExchange.TokenItem &&
            oldItem.title == newItem.title && oldItem.prise == newItem.prise
            && oldItem.balanceChangeDirection == newItem.balanceChangeDirection
            && oldItem.iconLogoColor == newItem.iconLogoColor
            && oldItem.iconLogoPath == newItem.iconLogoPath
            && oldItem.iconLogo == newItem.iconLogo) {
            return true
        }
        // TokensOtherItem
        if (oldItem is SCurrencyItemExchange.TokensOtherItem && newItem is SCurrencyItemExchange.TokensOtherItem &&
            oldItem.isCollapsed == newItem.isCollapsed) {
            return true
        }
        // TokensSelectorItem
        if (oldItem is SCurrencyItemExchange.TokensSelectorItem && newItem is SCurrencyItemExchange.TokensSelectorItem &&
            oldItem.activeTokensCount == newItem.activeTokensCount && oldItem.isCollapsed == newItem.isCollapsed) {
            return true
        }
        // Headers
        if (oldItem is SCurrencyItemExchange.OtherCurrencyItemHeader && newItem is SCurrencyItemExchange.OtherCurrencyItemHeader ||
            oldItem is SCurrencyItemExchange.SelectedCurrencyItemHeader && newItem is SCurrencyItemExchange.SelectedCurrencyItemHeader) {
            return true
        }
        // Reached for mixed variants, or for a known variant where a compared field differs.
        return false
    }

    /**
     * Called only for pairs that areItemsTheSame accepted. It relies on the equals of the item
     * classes.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldData[oldItemPosition] == newData[newItemPosition]
    }
}
