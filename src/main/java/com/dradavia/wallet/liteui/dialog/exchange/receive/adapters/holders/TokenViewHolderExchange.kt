/*
 * Binds a single token row in the exchange receive list from a TokenItem: logo, title, price text,
 * divider and start margin. A logo comes from a ready bitmap first, then from a path loaded with
 * Glide, and otherwise from a platform placeholder. The view's tag links an async load to the row
 * that asked for it, so recycled rows drop stale bitmaps. The click handler may show a creation
 * progress spinner and then forwards the item to the listener. Only TOKEN rows are accepted, which
 * keeps the cast in bind valid.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holders

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ItemCurrencyNoAmountTokenExchangeLiteBinding
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.holdermanager.IViewHolderVisitorExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange
import com.dradavia.wallet.model.helper.pickColorOfBitmap
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.ui.custom.TokenLogo

class TokenViewHolderExchange : IViewHolderVisitorExchange {

    override fun bind(
        itemView: View,
        adapterData: SCurrencyItemExchange,
        itemClickListener: ((SCurrencyItemExchange) -> Unit)?
    ) {
        val data = adapterData as SCurrencyItemExchange.TokenItem
        val viewBinding = ItemCurrencyNoAmountTokenExchangeLiteBinding.bind(itemView)

        handleClick(itemView, viewBinding, data, itemClickListener)
        // Recycled views may still show the spinner from an earlier click, so each bind hides it
        // first.
        manageCreatingWalletProgressVisibility(viewBinding, false) // by default we should hide it

        // Logo
        val logo: Bitmap? = data.iconLogo
        val logoPath = data.iconLogoPath

        // Clearing the tag makes any Glide load still running for this recycled view fail its tag
        // check and drop its result.
        viewBinding.ivLogoToken.tag = null
        if (logo != null) {
            viewBinding.ivLogoToken.setTokenIcon(logo)
        } else if (logoPath != null) {
            loadTokenLogoFromPath(viewBinding.ivLogoToken, logoPath, data.tokenPlatform)
        } else {
            viewBinding.ivLogoToken.setEmptyTokenIcon(data.tokenPlatform)
        }
        // This applies the item's stored color right away. A path load that finishes later
        // replaces it with a color taken from the loaded bitmap.
        viewBinding.ivLogoToken.setTokenColor(data.iconLogoColor, data.tokenPlatform)
        // Title
        viewBinding.tvCurrencyTitleToken.text = data.title
        viewBinding.tvCurrencyPriceToken.text = data.prise.formattedBase.value
        viewBinding.tvPricePrefixMultiplierCoin.text = data.prise.formattedLabel.value

        val divider = viewBinding.viewDividerCurrencyLite
        manageLastDividerVisibility(divider, data)

        val layout = viewBinding.smlCurrencyItemToken
        manageMarginsForSearch(layout, data)
    }

    override fun getLayout(): Int {
        return R.layout.item_currency_no_amount_token_exchange_lite
    }

    override fun acceptBinding(itemType: ItemTypeExchange): Boolean {
        return itemType == ItemTypeExchange.TOKEN
    }

    private fun handleClick(
        itemView: View,
        viewBinding: ItemCurrencyNoAmountTokenExchangeLiteBinding,
        data: SCurrencyItemExchange.TokenItem,
        itemClickListener: ((SCurrencyItemExchange) -> Unit)?
    ) {
        itemView.setOnClickListener {

            // The spinner appears only for items whose order is exactly Int.MIN_VALUE. Every other
            // item clicks without showing progress.
            manageCreatingWalletProgressVisibility(
                viewBinding = viewBinding,
                isVisible = data.order == Int.MIN_VALUE
            )

            itemClickListener?.invoke(data)
        }
    }

    private fun loadTokenLogoFromPath(
        tokenLogoView: TokenLogo,
        path: String,
        platform: TokenPlatform
    ) {
        // The path is stored as a tag so the callback can confirm the view still belongs to this
        // row. If the row was rebound to another item, the tag differs and the bitmap is
        // discarded.
        tokenLogoView.tag = path
        Glide.with(tokenLogoView)
            .asBitmap()
            .load(path)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    if (tokenLogoView.tag != path) return
                    tokenLogoView.setTokenIcon(resource)
                    tokenLogoView.setTokenColor(
                        color = pickColorOfBitmap(resource),
                        platform = platform
                    )
                }

                // No placeholder is set when the load is cleared, so the view keeps whatever icon
                // it already shows.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun manageCreatingWalletProgressVisibility(
        viewBinding: ItemCurrencyNoAmountTokenExchangeLiteBinding,
        isVisible: Boolean
    ) {
        if (isVisible) {
            viewBinding.progressCreateToken.visibility = View.VISIBLE
        } else {
            viewBinding.progressCreateToken.visibility = View.GONE
        }
    }

    private fun manageLastDividerVisibility(
        divider: View,
        data: SCurrencyItemExchange.TokenItem
    ) {
        // INVISIBLE rather than GONE keeps the row height the same for the last row.
        if (data.isLastItemInList) {
            divider.visibility = View.INVISIBLE
        } else {
            divider.visibility = View.VISIBLE
        }
    }

    private fun manageMarginsForSearch(
        layout: View,
        data: SCurrencyItemExchange.TokenItem
    ) {
        if (data.removeMargins) {
            // The cast expects this layout to be a direct child of the RecyclerView, which means
            // it is the item root. Otherwise it throws.
            val params = layout.layoutParams as RecyclerView.LayoutParams
            params.marginStart = 0
            layout.layoutParams = params
        } else {
            // Both branches set the margin explicitly, because a recycled view keeps the margin
            // from its previous binding.
            val params = layout.layoutParams as RecyclerView.LayoutParams
            params.marginStart = layout.context.resources.getDimensionPixelSize(R.dimen.token_item_margin)
            layout.layoutParams = params
        }
    }
}
