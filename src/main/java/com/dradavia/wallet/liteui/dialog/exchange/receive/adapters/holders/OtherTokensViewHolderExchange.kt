/*
 * Binds the collapsible group row for tokens of one platform. It sets the logo and the section
 * title, then sets the dropdown icon and divider from the collapse flag. A click flips that flag
 * on the item itself, redraws the icon and divider, and notifies the listener. The last-item rule
 * is applied after the collapse styling, so it can override the divider set there.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holders

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.databinding.ItemTokensHeaderSelectorOtherBinding
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holdermanager.IViewHolderVisitorExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange

class OtherTokensViewHolderExchange : IViewHolderVisitorExchange {

    override fun bind(
        itemView: View,
        adapterData: SCurrencyItemExchange,
        itemClickListener: ((SCurrencyItemExchange) -> Unit)?
    ) {
        // Throws ClassCastException if the item is not a TokensOtherItem.
        val data = adapterData as SCurrencyItemExchange.TokensOtherItem
        val viewBinding = ItemTokensHeaderSelectorOtherBinding.bind(itemView)
        viewBinding.ivLogoToken.setImageDrawable(ContextCompat.getDrawable(itemView.context, data.iconLogo))
        viewBinding.tvSelectTokensTitle.text = getSectionNameForToken(itemView.context, data)
        val ivDropDown = viewBinding.ivDropDown
        val viewDividerCurrencyLite = viewBinding.viewDividerCurrencyLite
        handleCollapse(itemView.context, ivDropDown, viewDividerCurrencyLite, data)
        setClickListener(
            itemView, ivDropDown, viewDividerCurrencyLite, data, itemClickListener
        )
        removeLastDivider(viewDividerCurrencyLite, data)
    }

    /**
     * Fully qualified because the imported R is the wallet module's R, which supplies the label
     * string but not this layout.
     */
    override fun getLayout(): Int = com.dradavia.wallet.liteui.R.layout.item_tokens_header_selector_other

    override fun acceptBinding(itemType: ItemTypeExchange): Boolean = itemType == ItemTypeExchange.TOKEN_HEADER_OTHER

    private fun getSectionNameForToken(
        context: Context,
        data: SCurrencyItemExchange.TokensOtherItem
    ): String {
        // lbl_tokens is a format string that receives the platform's display name as its argument.
        return context.getString(R.string.lbl_tokens, data.tokenPlatform.displayName)
    }

    private fun handleCollapse(
        context: Context,
        view: ImageView,
        dividerView: View,
        data: SCurrencyItemExchange.TokensOtherItem
    ) {
        // Collapsed shows the collapsed arrow. The divider is hidden only if this group is the
        // last item.
        if (data.isCollapsed) {
            view.setImageDrawable(
                ContextCompat.getDrawable(context, com.dradavia.wallet.liteui.R.drawable.dropdown_collapsed)
            )
            if (data.isLastItem) {
                dividerView.visibility = View.INVISIBLE
            } else {
                dividerView.visibility = View.VISIBLE
            }
        } else {
            view.setImageDrawable(
                ContextCompat.getDrawable(context, com.dradavia.wallet.liteui.R.drawable.dropdown_selected)
            )
            // An expanded group always shows its divider here.
            dividerView.visibility = View.VISIBLE
        }
    }

    private fun setClickListener(
        itemView: View,
        dropDownView: ImageView,
        dividerView: View,
        data: SCurrencyItemExchange.TokensOtherItem,
        itemClickListener: ((SCurrencyItemExchange) -> Unit)?
    ) {
        itemView.setOnClickListener {
            // Switch state collapse
            data.isCollapsed = !data.isCollapsed
            // Redraws at once, without waiting for a rebind, so the arrow changes as soon as the
            // row is tapped.
            handleCollapse(itemView.context, dropDownView, dividerView, data)
            itemClickListener?.invoke(data)
        }
    }

    private fun removeLastDivider(divider: View, data: SCurrencyItemExchange.TokensOtherItem) {
        // It never sets VISIBLE, since handleCollapse has already set the divider. For example, an
        // expanded last group gets VISIBLE from handleCollapse and then INVISIBLE here.
        if (data.isLastItem) {
            divider.visibility = View.INVISIBLE
        }
    }
}
