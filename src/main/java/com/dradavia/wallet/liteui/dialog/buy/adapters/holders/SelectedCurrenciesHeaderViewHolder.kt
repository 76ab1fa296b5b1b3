/*
 * Header row for HEADER_SELECTED items that supplies only its layout resource.
 */
package com.dradavia.wallet.liteui.dialog.buy.adapters.holders

import android.view.View
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.dialog.buy.adapters.ItemType
import com.dradavia.wallet.liteui.dialog.buy.adapters.holdermanager.IViewHolderVisitor
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem

internal class SelectedCurrenciesHeaderViewHolder : IViewHolderVisitor {

    override fun acceptBinding(itemType: ItemType): Boolean = itemType == ItemType.HEADER_SELECTED

    /**
     * Sets nothing and ignores the click listener, so the row shows its layout unchanged.
     */
    override fun bind(
        itemView: View,
        adapterData: SCurrencyItem,
        itemClickListener: ((SCurrencyItem) -> Unit)?
    ) {

    }

    /**
     * Qualified with liteui's R because the imported R is the app-level one.
     */
    override fun getLayout(): Int = R.layout.item_selected_currency_header
}
