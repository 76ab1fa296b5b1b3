/*
 * Binds one FiatCurrencyItem into a list row: bind sets the icon, code text and radio state from
 * the item, installs a click handler and toggles the divider. The click handler writes the
 * selection back into the item object itself, so the adapter's list keeps the chosen state and the
 * callback receives that same object.
 */
package com.dradavia.wallet.liteui.dialog.currencies.fiat.adapter

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.databinding.ItemDefaultCurrencyLiteBinding
import com.dradavia.wallet.model.helper.view.visible

class DefaultCurrencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val viewBinding: ItemDefaultCurrencyLiteBinding by viewBinding(ItemDefaultCurrencyLiteBinding::bind)

    private fun removeDividerIfLast(isLastItemInList: Boolean) {
        // visible receives false only for the last row, so the divider shows just between rows.
        viewBinding.viewDividerCurrencyLite.visible(!isLastItemInList)
    }

    private fun setDefaultCurrencyCheckbox(item: FiatCurrencyItem) {
        viewBinding.rbSelectCurrency.isChecked = item.isItemSelected
    }

    private fun setDefaultCurrencyIcon(item: FiatCurrencyItem) {
        viewBinding.ivDefaultCurrency.setImageDrawable(
            ResourcesCompat.getDrawable(itemView.resources, item.fiatIconResId, null)
        )
    }

    private fun setFiatCurrencyCode(item: FiatCurrencyItem) {
        viewBinding.tvCurrencyTitle.text = item.fiatCode
    }

    private fun setOnItemClickListener(item: FiatCurrencyItem, itemClickListener: (FiatCurrencyItem) -> Unit) {
        // Each bind replaces the previous listener, so a recycled row always reports the item it
        // was bound to most recently.
        itemView.setOnClickListener {
            item.isItemSelected = true
            viewBinding.rbSelectCurrency.isChecked = item.isItemSelected
            itemClickListener.invoke(item)
        }
    }

    fun bind(item: FiatCurrencyItem, isLastItemInList: Boolean, itemClickListener: (FiatCurrencyItem) -> Unit) {
        setDefaultCurrencyIcon(item)
        setFiatCurrencyCode(item)
        setDefaultCurrencyCheckbox(item)
        setOnItemClickListener(item, itemClickListener)
        removeDividerIfLast(isLastItemInList)
    }
}
