/*
 * Binds the expandable header row that opens one platform's token section in the exchange receive
 * list. bind casts the item to TokensSelectorItem and sets the drop-down icon and divider from its
 * isCollapsed and isLastItem flags. It then fills in the logo, title and active-token count. A
 * click flips isCollapsed on the item itself and redraws before it tells the listener.
 * acceptBinding limits this holder to TOKEN_HEADER_SELECTED rows, which keeps the cast valid.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holders

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.databinding.ItemTokensHeaderSelectorActiveBinding
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holdermanager.IViewHolderVisitorExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange

class SelectedTokensViewHolderExchange : IViewHolderVisitorExchange {

    override fun bind(
        itemView: View,
        adapterData: SCurrencyItemExchange,
        itemClickListener: ((SCurrencyItemExchange) -> Unit)?
    ) {
        // The cast throws for any other subtype, so this holder has to be picked only through
        // acceptBinding.
        val data = adapterData as SCurrencyItemExchange.TokensSelectorItem
        val viewBinding = ItemTokensHeaderSelectorActiveBinding.bind(itemView)
        val context = itemView.context
        val dropDownView = viewBinding.ivDropDown
        val dividerView = viewBinding.viewDividerCurrencyLite

        handleCollapse(context, dropDownView, dividerView, data)

        viewBinding.ivLogoToken.setImageDrawable(ContextCompat.getDrawable(itemView.context, data.iconLogo))

        with(viewBinding.tvSelectTokensTitle) {
            text = getSectionNameForToken(context, data)
        }

        // The count is passed twice, once to choose the plural form and once as the format
        // argument, so counts such as 1 and 5 can get different wording.
        viewBinding.tvActiveTokens.text = itemView.resources.getQuantityString(
            R.plurals.lbl_active_tokens,
            data.activeTokensCount,
            data.activeTokensCount
        )

        // The click handler captures these views and this data object, so it is set again on every
        // bind and does not act on the previous item of a recycled row.
        setClickListener(
            view = itemView,
            dropDownView = dropDownView,
            dividerView = dividerView,
            data = data,
            itemClickListener = itemClickListener
        )
        // This runs after handleCollapse, so at bind time the last header hides its divider even
        // when expanded, where handleCollapse alone would show it.
        removeLastDivider(dividerView, data)
    }

    override fun getLayout(): Int {
        return com.dradavia.wallet.liteui.R.layout.item_tokens_header_selector_active
    }

    override fun acceptBinding(itemType: ItemTypeExchange): Boolean {
        return itemType == ItemTypeExchange.TOKEN_HEADER_SELECTED
    }

    private fun handleCollapse(
        context: Context,
        dropDownView: ImageView,
        dividerView: View,
        data: SCurrencyItemExchange.TokensSelectorItem
    ) {
        // When collapsed, only the last header hides its divider (INVISIBLE keeps its space). When
        // expanded, this method always shows the divider.
        if (data.isCollapsed) {
            dropDownView.setImageDrawable(
                ContextCompat.getDrawable(context, com.dradavia.wallet.liteui.R.drawable.dropdown_collapsed)
            )
            dividerView.visibility = if (data.isLastItem) View.INVISIBLE else View.VISIBLE

        } else {
            dropDownView.setImageDrawable(
                ContextCompat.getDrawable(context, com.dradavia.wallet.liteui.R.drawable.dropdown_selected)
            )
            dividerView.visibility = View.VISIBLE
        }
    }

    private fun getSectionNameForToken(
        context: Context,
        data: SCurrencyItemExchange.TokensSelectorItem
    ): String {
        return context.getString(
            R.string.lbl_tokens,
            data.tokenPlatform.displayName
        )
    }

    private fun setClickListener(
        view: View,
        dropDownView: ImageView,
        dividerView: View,
        data: SCurrencyItemExchange.TokensSelectorItem,
        itemClickListener: ((SCurrencyItemExchange) -> Unit)?
    ) {

        view.setOnClickListener {
            // The flag is changed on the item object, so the new state survives a rebind for as
            // long as the adapter keeps the same object.
            data.isCollapsed = !data.isCollapsed
            handleCollapse(
                context = view.context,
                dropDownView = dropDownView,
                dividerView = dividerView,
                data = data
            )
            // The redraw comes before the callback, so the arrow flips even if the listener never
            // refreshes the list.
            itemClickListener?.invoke(data)

        }
    }

    private fun removeLastDivider(
        divider: View,
        data: SCurrencyItemExchange.TokensSelectorItem
    ) {
        if(data.isLastItem) {
            divider.visibility = View.INVISIBLE
        }
    }
}
