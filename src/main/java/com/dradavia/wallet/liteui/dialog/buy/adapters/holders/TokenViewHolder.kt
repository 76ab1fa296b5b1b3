/*
 * Fills a recycled list row from an SCurrencyItem.TokenItem and tells the list that it handles
 * ItemType.TOKEN and which layout that type uses. bind first resets per-row state: it hides the
 * progress spinner and cancels any pending Glide load. It then chooses an icon source and sets the
 * texts, the divider and the start margin. Last, it installs a click listener that can show the
 * spinner before it forwards the item.
 */
package com.dradavia.wallet.liteui.dialog.buy.adapters.holders

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ItemCurrencyNoAmountTokenBinding
import com.dradavia.wallet.liteui.dialog.buy.adapters.ItemType
import com.dradavia.wallet.liteui.dialog.buy.adapters.holdermanager.IViewHolderVisitor
import com.dradavia.wallet.liteui.dialog.buy.types.BalanceChangeDirection
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem
import com.dradavia.wallet.model.helper.pickColorOfBitmap
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.ui.custom.TokenLogo

/**
 * Has no fields, because all row state lives in the passed itemView, so one instance can bind any
 * number of rows.
 */
internal class TokenViewHolder : IViewHolderVisitor {

    override fun acceptBinding(itemType: ItemType): Boolean {
        return itemType == ItemType.TOKEN
    }

    override fun getLayout(): Int {
        return R.layout.item_currency_no_amount_token
    }

    override fun bind(
        itemView: View,
        adapterData: SCurrencyItem,
        itemClickListener: ((SCurrencyItem) -> Unit)?
    ) {
        // bind needs a TokenItem, and any other SCurrencyItem throws ClassCastException here.
        val data = adapterData as SCurrencyItem.TokenItem
        val viewBinding = ItemCurrencyNoAmountTokenBinding.bind(itemView)

        handleClick(itemView, viewBinding, data, itemClickListener)

        // Recycled views may still show a spinner from an earlier click, so each bind hides it.
        manageCreatingWalletProgressVisibility(viewBinding, false)

        // Cancels a Glide request started for this view by an earlier item, so a late bitmap
        // cannot overwrite this row.
        Glide.with(viewBinding.ivLogoToken).clear(viewBinding.ivLogoToken)
        // Sets the item's color first, and a successful path load later replaces it with a color
        // taken from the bitmap.
        viewBinding.ivLogoToken.setTokenColor(data.iconLogoColor, data.tokenPlatform)

        val iconLogo = data.iconLogo
        // Icon priority: an in-memory iconLogo wins, then an iconLogoPath loaded through Glide,
        // else the platform's empty icon.
        if (iconLogo != null) viewBinding.ivLogoToken.setTokenIcon(iconLogo)
        else {
            if (data.iconLogoPath != null)
                loadTokenLogoFromPath(viewBinding.ivLogoToken, data.iconLogoPath, data.tokenPlatform)
            else viewBinding.ivLogoToken.setEmptyTokenIcon(data.tokenPlatform)
        }

        viewBinding.ivCurrencyBalanceChangeDirectionToken.setImageDrawable(
           getBalanceChangeDirectionDrawable(itemView.context, data.balanceChangeDirection)
        )

        viewBinding.tvCurrencyTitleToken.text = data.title
        viewBinding.tvCurrencyPriceToken.text = data.prise.formattedBase.value
        viewBinding.tvPricePrefixMultiplierCoin.text = data.prise.formattedLabel.value

        manageLastDividerVisibility(viewBinding.viewDividerCurrencyLite, data)

        manageMarginsForSearch(viewBinding.smlCurrencyItemToken, data)

    }

    private fun getBalanceChangeDirectionDrawable(
        context: Context,
        direction: BalanceChangeDirection
    ): Drawable? {
        return when (direction) {
            BalanceChangeDirection.UP -> ContextCompat.getDrawable(context, R.drawable.ic_arrow_up_green)
            BalanceChangeDirection.DOWN -> ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_red)
        }
    }

    private fun handleClick(
        itemView: View,
        viewBinding: ItemCurrencyNoAmountTokenBinding,
        data: SCurrencyItem.TokenItem,
        itemClickListener: ((SCurrencyItem) -> Unit)?
    ) {
        // Each bind replaces the listener, so a click always uses this bind's data and binding.
        itemView.setOnClickListener {
            // Shows the spinner only when order equals Int.MIN_VALUE, and does so before the
            // callback runs.
            manageCreatingWalletProgressVisibility(viewBinding, (data.order == Int.MIN_VALUE))
            itemClickListener?.invoke(data)
        }
    }

    private fun loadTokenLogoFromPath(
        tokenLogoView: TokenLogo,
        path: String,
        platform: TokenPlatform
    ) {
        // Loads as a Bitmap so a color can be picked from it. The CustomViewTarget ties the
        // request to the view, which lets the clear in bind cancel it.
        Glide.with(tokenLogoView)
            .asBitmap()
            .load(path)
            .into(object : CustomViewTarget<TokenLogo, Bitmap>(tokenLogoView) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Both icon and color come from the loaded bitmap, using the color that
                    // pickColorOfBitmap returns.
                    tokenLogoView.setTokenIcon(resource)
                    tokenLogoView.setTokenColor(
                        resource.pickColorOfBitmap(),
                        platform
                    )
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {

                }

                override fun onResourceCleared(placeholder: Drawable?) {

                }
            })
    }

    private fun manageCreatingWalletProgressVisibility(
        viewBinding: ItemCurrencyNoAmountTokenBinding,
        isVisible: Boolean
    ) {
        if (isVisible)
            viewBinding.progressCreateToken.visibility = View.VISIBLE
        else
            viewBinding.progressCreateToken.visibility = View.GONE
    }

    private fun manageLastDividerVisibility(
        divider: View,
        data: SCurrencyItem.TokenItem
    ) {
        // INVISIBLE keeps the divider's space, so the last row stays the same height as the
        // others.
        if (data.isLastItemInList)
            divider.visibility = View.INVISIBLE
        else
            divider.visibility = View.VISIBLE
    }

    private fun manageMarginsForSearch(layout: View, data: SCurrencyItem.TokenItem) {
        // The row's layoutParams must be RecyclerView.LayoutParams, or the cast throws. Both
        // branches set marginStart so a recycled view never keeps the other case's margin, and
        // reassigning layoutParams makes the view lay out again.
        if (data.removeMargins) {
            (layout.layoutParams as RecyclerView.LayoutParams).also {
                it.marginStart = 0
                layout.layoutParams = it
            }
        } else {
            (layout.layoutParams as RecyclerView.LayoutParams).also {
                it.marginStart = layout.context.resources.getDimensionPixelSize(R.dimen.token_item_margin)
                layout.layoutParams = it
            }
        }
    }
}
