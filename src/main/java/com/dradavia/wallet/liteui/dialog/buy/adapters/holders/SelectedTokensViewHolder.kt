/*
 * Binds the token-platform header for TOKEN_HEADER_SELECTED items, adding an active-token count
 * line. bind casts to TokensSelectorItem, draws the collapse state, fills the logo, title and
 * count, installs a toggle click handler, then hides the last item's divider. The click handler
 * flips the item's own isCollapsed flag, redraws the arrow and divider, and passes the item to the
 * listener.
 */
package com.dradavia.wallet.liteui.dialog.buy.adapters.holders

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.databinding.ItemTokensHeaderSelectorActiveBinding
import com.dradavia.wallet.liteui.dialog.buy.adapters.ItemType
import com.dradavia.wallet.liteui.dialog.buy.adapters.holdermanager.IViewHolderVisitor
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem

internal class SelectedTokensViewHolder : IViewHolderVisitor {

    /**
     * Formats the app-level tokens label with the platform's display name as its argument.
     */
    private fun getSectionNameForToken(context: Context, data: SCurrencyItem.TokensSelectorItem): String {
        return context.getString(
            com.dradavia.wallet.R.string.lbl_tokens,
            data.tokenPlatform.displayName
        )
    }

    /**
     * Collapsed rows get the collapsed icon and hide the divider only on the last item. Expanded
     * rows get the selected icon and always show the divider. Drawables use liteui's full R name
     * because the imported R is the app one.
     */
    private fun handleCollapse(
        context: Context,
        view: ImageView,
        dividerView: View,
        data: SCurrencyItem.TokensSelectorItem
    ) {
        if (data.isCollapsed) {
            view.setImageDrawable(
                ContextCompat.getDrawable(context, com.dradavia.wallet.liteui.R.drawable.dropdown_collapsed)
            )
            dividerView.visibility = if (data.isLastItem) View.INVISIBLE else View.VISIBLE
        } else {
            view.setImageDrawable(
                ContextCompat.getDrawable(context, com.dradavia.wallet.liteui.R.drawable.dropdown_selected)
            )
            dividerView.visibility = View.VISIBLE
        }
    }

    /**
     * Only hides, so for the last item it wins over handleCollapse when run after it.
     */
    private fun removeLastDivider(divider: View, data: SCurrencyItem.TokensSelectorItem) {
        if (data.isLastItem) {
            divider.visibility = View.INVISIBLE
        }
    }

    private fun setClickListener(
        view: View,
        dropDownView: ImageView,
        dividerView: View,
        data: SCurrencyItem.TokensSelectorItem,
        itemClickListener: ((SCurrencyItem) -> Unit)?
    ) {
        view.setOnClickListener {
            // Flips the state on the shared item, so rebinding the same item keeps it.
            data.isCollapsed = !data.isCollapsed
            handleCollapse(view.context, dropDownView, dividerView, data)
            itemClickListener?.invoke(data)
        }
    }

    override fun acceptBinding(itemType: ItemType): Boolean =
        itemType == ItemType.TOKEN_HEADER_SELECTED

    override fun bind(
        itemView: View,
        adapterData: SCurrencyItem,
        itemClickListener: ((SCurrencyItem) -> Unit)?
    ) {
        val data = adapterData as SCurrencyItem.TokensSelectorItem

        val viewBinding = ItemTokensHeaderSelectorActiveBinding.bind(itemView)

        val dropDownView = viewBinding.ivDropDown
        val dividerView = viewBinding.viewDividerCurrencyLite


        handleCollapse(itemView.context, dropDownView, dividerView, data)

        with(viewBinding) {

            ivLogoToken.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    data.iconLogo
                )
            )

            tvSelectTokensTitle.text = getSectionNameForToken(itemView.context, data)

            // The first count picks the plural form for the locale and the second fills the
            // placeholder. In English, 3 selects the other form and shows 3, while 1 selects the
            // one form.
            tvActiveTokens.text = itemView.resources.getQuantityString(
                R.plurals.lbl_active_tokens,
                data.activeTokensCount,
                data.activeTokensCount
            )
        }

        setClickListener(itemView, dropDownView, dividerView, data, itemClickListener)

        // Runs last, so at bind the last item's divider ends up hidden even if the row is
        // expanded.
        removeLastDivider(dividerView, data)
    }

    override fun getLayout(): Int = com.dradavia.wallet.liteui.R.layout.item_tokens_header_selector_active
}
