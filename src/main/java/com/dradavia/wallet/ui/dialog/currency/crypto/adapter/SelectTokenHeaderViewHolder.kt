/*
 * Binds the header row for one token platform group: its label, the plural count of active tokens,
 * the platform icon, the arrow, and a divider whose indent follows the expanded state. Expanding
 * is not handled here: a row click only calls the supplied callback, so the arrow, divider and
 * listeners change only when the adapter binds again with a new opened value. A press on the
 * dropdown handle collapses the arrow and asks the drag listener to start dragging this holder.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.platformDrawableId
import com.dradavia.wallet.ui.dialog.currency.crypto.dialog.StartDragListener

class SelectTokenHeaderViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val tvNumOfActiveTokens = view.findViewById<View>(R.id.tvNumOfActiveTokens) as TextView
    private val viewDividerFirst = view.findViewById<View>(R.id.viewDividerFirst) as View
    private val ivDropdown = view.findViewById<View>(R.id.ivDropdown) as View
    private val ivCurrencyArrow = view.findViewById<View>(R.id.ivCurrencyArrow) as ImageView
    private val ivProviderIcon = view.findViewById<View>(R.id.ivProviderIcon) as ImageView
    private val tvWalletName = view.findViewById<View>(R.id.tvNameWallet) as TextView

    /**
     * Shows the opened arrow when expanded and the closed arrow otherwise; it is called from bind
     * and again when a drag starts.
     */
    private fun setArrowExpanded(expanded: Boolean) {
        ivCurrencyArrow.setImageResource(
            if (expanded) R.drawable.ic_currency_arrow_opened
            else R.drawable.ic_currency_arrow_closed
        )
    }

    private fun setTokenPlatformIcon(platform: TokenPlatform) {
        // The platformDrawableId extension maps the platform to a drawable resource, which is
        // resolved with the row's own context.
        val drawable = ContextCompat.getDrawable(view.context, platform.platformDrawableId)
        ivProviderIcon.setImageDrawable(drawable)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bind(
        tokenItemHeader: TokensItemHeader,
        opened: Boolean,
        dragListener: StartDragListener,
        onClickTokenHeaderItem: () -> Unit,
    ) {

        tvWalletName.text = view.context.getString(R.string.lbl_tokens, tokenItemHeader.platform.displayName)
        val active_token_count = tokenItemHeader.activeTokensCount
        // The count both selects the plural form and fills its format argument, so a count of 1
        // can take the singular text and 3 the plural text showing "3".
        tvNumOfActiveTokens.text = App.instance!!.resources.getQuantityString(
            R.plurals.lbl_active_tokens,
            active_token_count,
            active_token_count
        )

        setArrowExpanded(opened)
        // The icon comes from tokensEntity.platform, while the label above uses the header's own
        // platform field.
        setTokenPlatformIcon(tokenItemHeader.tokensEntity.platform)

        itemView.setOnClickListener {
            onClickTokenHeaderItem()
        }

        (viewDividerFirst.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The divider is indented differently for expanded and collapsed groups; assigning
            // layoutParams back to the view is what makes the new margin apply.
            marginStart = if (opened) App.instance!!.resources.getDimensionPixelOffset(R.dimen.margin_currency_popup_erc20_divider_expanded)
            else App.instance!!.resources.getDimensionPixelOffset(R.dimen.margin_currency_popup_erc20_divider_collapsed)
            viewDividerFirst.layoutParams = this
        }

        // opened is the value captured at bind time, so the arrow reset follows the state of the
        // last bind.
        ivDropdown.setOnTouchListener { _, event ->
            if ((event.action == MotionEvent.ACTION_DOWN)) {
                if (opened) setArrowExpanded(false)
                // The drag starts on ACTION_DOWN, before any move, and false is still returned so
                // the event is not consumed here.
                dragListener.requestDrag(this)
                false
            } else {
                false
            }
        }
    }
}
