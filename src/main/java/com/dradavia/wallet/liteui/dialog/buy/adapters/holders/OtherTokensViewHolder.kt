/*
 * Binds an expandable token-platform header for TOKEN_HEADER_OTHER items. bind casts to
 * TokensOtherItem, sets the logo and title, draws the collapse state, installs a toggle click
 * handler and hides the last item's divider. Collapse state lives in the item's mutable
 * isCollapsed field. The click handler flips that field before redrawing and notifying the
 * listener.
 */
package com.dradavia.wallet.liteui.dialog.buy.adapters.holders

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ItemTokensHeaderSelectorOtherBinding
import com.dradavia.wallet.liteui.dialog.buy.adapters.ItemType
import com.dradavia.wallet.liteui.dialog.buy.adapters.holdermanager.IViewHolderVisitor
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem

internal class OtherTokensViewHolder : IViewHolderVisitor {
    /**
     * Collapsed rows use the collapsed icon and hide the divider only on the last item. Expanded
     * rows use the selected icon and always show the divider.
     */
    private fun handleCollapse(
        context: Context,
        view: ImageView,
        dividerView: View,
        data: SCurrencyItem.TokensOtherItem
    ) {
        if (data.isCollapsed) {
            view.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.dropdown_collapsed)
            )
            dividerView.visibility = if (data.isLastItem) View.INVISIBLE else View.VISIBLE
        } else {
            view.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.dropdown_selected)
            )
            dividerView.visibility = View.VISIBLE
        }
    }

    /**
     * Only hides and never shows, so it overrides handleCollapse just for the last item.
     */
    private fun removeLastDivider(divider: View, data: SCurrencyItem.TokensOtherItem) {
        if (data.isLastItem) {
            divider.visibility = View.INVISIBLE
        }
    }

    private fun setClickListener(
        itemView: View,
        dropDownView: ImageView,
        dividerView: View,
        data: SCurrencyItem.TokensOtherItem,
        itemClickListener: ((SCurrencyItem) -> Unit)?
    ) {
        itemView.setOnClickListener {
            // Mutates the item itself, so the new state persists when the same item is bound
            // again.
            data.isCollapsed = !data.isCollapsed
            handleCollapse(itemView.context, dropDownView, dividerView, data)
            // The listener receives the item after its flag has flipped.
            itemClickListener?.invoke(data)
        }
    }

    override fun acceptBinding(itemType: ItemType): Boolean = itemType == ItemType.TOKEN_HEADER_OTHER

    override fun bind(
        itemView: View,
        adapterData: SCurrencyItem,
        itemClickListener: ((SCurrencyItem) -> Unit)?
    ) {
        val data = adapterData as SCurrencyItem.TokensOtherItem
        val viewBinding = ItemTokensHeaderSelectorOtherBinding.bind(itemView)

        viewBinding.ivLogoToken.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                data.iconLogo
            )
        )

        // The string comes from the app-level R, not liteui, and takes the platform's display name
        // as its format argument.
        viewBinding.tvSelectTokensTitle.text = itemView.context.getString(
            com.dradavia.wallet.R.string.lbl_tokens,
            data.tokenPlatform.displayName
        )

        val dropDownView = viewBinding.ivDropDown
        val dividerView = viewBinding.viewDividerCurrencyLite

        handleCollapse(itemView.context, dropDownView, dividerView, data)

        setClickListener(itemView, dropDownView, dividerView, data, itemClickListener)

        // Runs after handleCollapse, so at bind the last item's divider is hidden even when
        // expanded. A later click goes through handleCollapse alone.
        removeLastDivider(dividerView, data)

    }

    override fun getLayout(): Int = R.layout.item_tokens_header_selector_other
}
