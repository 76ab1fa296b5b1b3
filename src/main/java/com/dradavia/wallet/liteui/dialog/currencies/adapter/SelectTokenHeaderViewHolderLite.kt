/*
 * Binds one header row of the token selection list: the platform name, a count of active tokens,
 * the platform icon and a dropdown arrow that reflects whether the group is open. Clicking the row
 * flips the item's expanded flag and then hands the item to the caller's callback.
 */
package com.dradavia.wallet.liteui.dialog.currencies.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.databinding.ItemSelectTokenHeaderLiteBinding
import com.dradavia.wallet.model.util.getPlatformDrawableIdLite
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.TokensItemHeader

class SelectTokenHeaderViewHolderLite(private val view: View) :
    RecyclerView.ViewHolder(view) {
    private val binding by viewBinding(ItemSelectTokenHeaderLiteBinding::bind)

    /**
     * The count is passed twice, once to pick the plural form and once as the format argument, so
     * 1 and 3 can get different wordings that each show their own number. App.instance is
     * force-unwrapped, so this throws if it is not set yet.
     */
    private fun getNumberOfActiveTokens(tokensItem: TokensItemHeader): String {
        val activeTokens = tokensItem.activeTokensCount
        return App.instance!!.resources.getQuantityString(
            R.plurals.lbl_active_tokens,
            activeTokens,
            activeTokens
        )
    }

    /**
     * AppCompatResources may return null here, and setImageDrawable(null) leaves the icon empty.
     */
    private fun getTokenPlatformIcon(tokensItem: TokensItemHeader): Drawable? {
        return AppCompatResources.getDrawable(
            view.context,
            getPlatformDrawableIdLite(tokensItem.platform)
        )
    }

    private fun setArrowExpanded(expanded: Boolean){
        if(expanded){
            binding.ivDropdown.setImageResource(com.dradavia.wallet.liteui.R.drawable.dropdown_selected)
        }else{
            binding.ivDropdown.setImageResource(com.dradavia.wallet.liteui.R.drawable.dropdown_collapsed)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bind(
        tokensItem: TokensItemHeader,
        opened: Boolean,
        onClickTokenHeaderItem: (TokensItemHeader) -> Unit
    ) {
        binding.apply {
            tvNameWallet.text = tokensItem.platform.displayName
            tvNumOfActiveTokens.text = getNumberOfActiveTokens(tokensItem)
            ivProviderIcon.setImageDrawable(
                getTokenPlatformIcon(tokensItem)
            )

        }
        setArrowExpanded(opened)
        // The flag is changed on the item itself before the callback runs, so the callback sees
        // the new state. The arrow is not redrawn here; it waits for the next bind.
        itemView.setOnClickListener {
            tokensItem.expanded = !tokensItem.expanded
            onClickTokenHeaderItem(tokensItem)
        }

        // Show the collapsed arrow as soon as an opened header is pressed; the touch is not consumed
        binding.ivDropdown.setOnTouchListener { view, motionEvent ->
            if(motionEvent.action == MotionEvent.ACTION_DOWN){
                // This uses the opened value captured at bind time, not tokensItem.expanded, so it
                // keeps the bound state until the holder is bound again.
                if(opened){
                    setArrowExpanded(false)
                }
            }
            false
        }
    }
}
