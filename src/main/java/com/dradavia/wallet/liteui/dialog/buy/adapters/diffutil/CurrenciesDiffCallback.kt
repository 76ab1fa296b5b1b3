/*
 * Tells DiffUtil how the old and new SCurrencyItem lists relate when CurrenciesAdapter replaces
 * its data. areItemsTheSame decides identity per subtype by comparing selected fields.
 * areContentsTheSame, which DiffUtil asks only for pairs already judged the same item, compares
 * whole items with equals. Both lists are held by reference and read by position, so they must not
 * change while the diff is computed.
 */
package com.dradavia.wallet.liteui.dialog.buy.adapters.diffutil

import androidx.recyclerview.widget.DiffUtil

import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem

class CurrenciesDiffCallback(
    private val oldData: List<SCurrencyItem>,
    private val newData: List<SCurrencyItem>,
) : DiffUtil.Callback() {
    /**
     * A difference in a field that equals covers but areItemsTheSame does not compare is
     * dispatched as an item change.
     */
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean {
        return oldData[oldItemPosition] == newData[newItemPosition]

    }

    /**
     * Items of different subtypes never match; any pairing not handled below returns false.
     */
    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean {
        val oldItem = oldData[oldItemPosition]
        val newItem = newData[newItemPosition]

        // Identity here includes prise and balanceChangeDirection. A row whose price changes
        // therefore counts as a different item, and DiffUtil reports a removal plus an insertion
        // instead of an in-place change.
        if (oldItem is SCurrencyItem.CurrencyItem && newItem is SCurrencyItem.CurrencyItem) {
            return oldItem.title == newItem.title &&
                    oldItem.prise == newItem.prise &&
                    oldItem.balanceChangeDirection == newItem.balanceChangeDirection &&
                    oldItem.iconLogoId == newItem.iconLogoId &&
                    oldItem.code == newItem.code
        } else if (oldItem is SCurrencyItem.TokenItem && newItem is SCurrencyItem.TokenItem) {
            return oldItem.title == newItem.title &&
                    oldItem.prise == newItem.prise &&
                    oldItem.balanceChangeDirection == newItem.balanceChangeDirection &&
                    oldItem.iconLogoColor == newItem.iconLogoColor &&
                    oldItem.iconLogoPath == newItem.iconLogoPath &&
                    oldItem.iconLogo == newItem.iconLogo
        } else if (oldItem is SCurrencyItem.TokensOtherItem && newItem is SCurrencyItem.TokensOtherItem) {
            // A TokensOtherItem pair matches only when both have the same collapsed state.
            return oldItem.isCollapsed == newItem.isCollapsed
        } else if (oldItem is SCurrencyItem.TokensSelectorItem && newItem is SCurrencyItem.TokensSelectorItem) {
            return oldItem.activeTokensCount == newItem.activeTokensCount &&
                    oldItem.isCollapsed == newItem.isCollapsed
        } else if (oldItem is SCurrencyItem.OtherCurrencyItemHeader && newItem is SCurrencyItem.OtherCurrencyItemHeader
            || oldItem is SCurrencyItem.SelectedCurrencyItemHeader && newItem is SCurrencyItem.SelectedCurrencyItemHeader) {
            // Reached when both items are OtherCurrencyItemHeader or both are
            // SelectedCurrencyItemHeader, since && binds tighter than ||. No fields are compared,
            // so two headers of one kind always count as the same item.
            return true
        }
        return false
    }

    /**
     * DiffUtil uses these sizes to bound the positions it passes to the two compare methods.
     */
    override fun getNewListSize(): Int {
        return newData.size
    }

    override fun getOldListSize(): Int {
        return oldData.size
    }
}
