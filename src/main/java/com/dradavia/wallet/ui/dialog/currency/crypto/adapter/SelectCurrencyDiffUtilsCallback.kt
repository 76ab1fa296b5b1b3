/*
 * Tells DiffUtil how the adapter's old and new item lists relate: items match by a per-type key
 * and never across types, and contents never count as equal, so every matched item is also
 * reported as changed and rebound.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.adapter

import androidx.recyclerview.widget.DiffUtil

internal class SelectCurrencyDiffUtilsCallback constructor(
    private val oldStructureList: List<SelectCurrencyItem>,
    private val newStructureList: List<Any>,
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldStructureList[oldItemPosition]
        val updated = newStructureList[newItemPosition]

        if (old is CurrencyItem && updated is CurrencyItem){
            return old.currency.title == updated.currency.title
        }
        if (old is TokenItem && updated is TokenItem){
            return old.tokenWithIcon.token.contract == updated.tokenWithIcon.token.contract
        }
        if (old is TokensItemHeader && updated is TokensItemHeader){
            return old.tokensEntity.id == updated.tokensEntity.id
        }
        // Only pairs of the same subtype can match; a pair of LoadTokenItem rows falls through to
        // false, so loading rows are always removed and reinserted.
        return false
    }

    override fun getNewListSize(): Int {
        return newStructureList.size
    }

    override fun getOldListSize(): Int {
        return oldStructureList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return false
    }
}
