/*
 * Hosts a send wallet item and a receive wallet item in a horizontal scroll view that snaps to one
 * of two pages and updates a two-dot tab indicator to match. The layout is inflated and bound in
 * init, so the lateinit view fields are set before any public method can run. A click on either
 * item turns that item's selected wallet into a crypto currency and passes it, with the wallet id,
 * to the stored listener. The getters read the selected wallets from both items, and their ids are
 * combined into fixed-quote or floating-amount exchange request objects.
 */
package com.dradavia.wallet.ui.custom.exchange.pager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.ExchangeRequestDto
import com.dradavia.wallet.model.util.payment.FixedExchangeRequestDto
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.model.util.web.wallet.toCryptoCurrency
import java.math.BigDecimal

class ExchangeCurrencyPagerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var walletItemSend: WalletViewPagerViewItem
    private lateinit var walletItemReceive: WalletViewPagerViewItem
    private lateinit var horizontalScrollView: HorizontalScrollView
    private lateinit var tabIndicators: TabIndicator
    /**
     * Null until setMaxAmountListener is called, and click callbacks are silently dropped while it
     * is null.
     */
    private var walletListener: WalletPagerListenerListener? = null

    init {
        inflate(context, R.layout.view_exchange_currency_pager_view, this)
        // Must follow inflate, because findViewById can only find views from the layout just added
        // to this view.
        bind()
    }

    /**
     * The touch listener never calls performClick, which is what the suppressed lint check is
     * about.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bind() {
        walletItemSend = findViewById(R.id.walletItemSend)
        walletItemReceive = findViewById(R.id.walletItemReceive)
        horizontalScrollView = findViewById(R.id.horizontalScrollView)
        tabIndicators = findViewById(R.id.tabIndicators)
        // When the touch ends, snap to whichever page is nearer and update the indicator
        horizontalScrollView.setOnTouchListener { _, event ->
            val isReleased = event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL
            if (isReleased) {
                // Snap rule: at or below half of the scroll range goes to the left page, above it
                // to the right. With a scroll range of 600, scrollX 300 snaps left and 301 snaps
                // right.
                val scrollRange = ((horizontalScrollView.getChildAt(0)?.width ?: 0) - horizontalScrollView.width)
                    .coerceAtLeast(0)
                val isLeftSelected = horizontalScrollView.scrollX <= scrollRange / 2
                // Int.MAX_VALUE asks for the far right end, because smoothScrollTo limits the
                // target to the scroll view's own range.
                val position = if (isLeftSelected) 0 else Int.MAX_VALUE
                tabIndicators.setSelectedPosition(if (isLeftSelected) TabIndicator.SelectedPosition.Left else TabIndicator.SelectedPosition.Right)
                // Posting defers the scroll until after the scroll view has handled this release
                // event itself, so that handling does not undo the snap.
                horizontalScrollView.post {
                    horizontalScrollView.smoothScrollTo(position, 0)
                }
            }

            // Returning false leaves the event to the scroll view, so ordinary dragging and
            // flinging keep working.
            false
        }
        walletItemSend.setOnClickListener {
            // If toCryptoCurrency gives null for the selected wallet, the click does nothing and
            // the listener is not told.
            walletItemSend.selectedWallet.toCryptoCurrency()?.let { cryptoCurrency ->
                walletListener?.onClickSend(cryptoCurrency, walletItemSend.selectedWalletId)
            }
        }
        walletItemReceive.setOnClickListener {
            walletItemReceive.selectedWallet.toCryptoCurrency()?.let { cryptoCurrency ->
                walletListener?.onClickReceive(cryptoCurrency, walletItemReceive.selectedWalletId)
            }
        }
    }

    /**
     * Pairs the send and receive wallet ids with a quote id; the floating variant below takes an
     * amount string in place of the quote id.
     */
    fun getExchangeFixedRequestDto(quoteId: String): FixedExchangeRequestDto {
        return FixedExchangeRequestDto(walletItemSend.selectedWalletId, walletItemReceive.selectedWalletId, quoteId)
    }

    fun getExchangeFloatingRequestDto(amount: String): ExchangeRequestDto {
        return ExchangeRequestDto(walletItemSend.selectedWalletId, walletItemReceive.selectedWalletId, amount)
    }

    fun getReceiveWallet(): WalletWithAddressesEntity {
        return walletItemReceive.selectedWallet
    }

    fun getReceiveWalletName(): String {
        return walletItemReceive.selectedWalletName
    }

    fun getSendWallet(): WalletWithAddressesEntity {
        return walletItemSend.selectedWallet
    }

    fun getSendWalletName(): String {
        return walletItemSend.selectedWalletName
    }

    /**
     * The same listener handles this view's clicks and is also given to the send item; the receive
     * item never gets it, and passing null clears both.
     */
    fun setMaxAmountListener(listener: WalletPagerListenerListener?) {
        walletListener = listener
        walletItemSend.setMaxAmountListener(listener)
    }

    fun setOverlapView(overlap: Boolean) {
        tabIndicators.seeing(!overlap)
    }

    /**
     * Only the item changes, while the scroll position and the indicator stay as they were.
     */
    fun setReceiveWallet(walletWithAddressesEntity: WalletWithAddressesEntity) {
        walletItemReceive.setWallet(walletWithAddressesEntity)
    }
    fun setSendWallet(walletWithAddressesEntity: WalletWithAddressesEntity) {
        walletItemSend.setWallet(walletWithAddressesEntity)
    }

    /**
     * onClickSend and onClickReceive are called by the click handlers in bind; nothing in this
     * class calls the other two methods.
     */
    interface WalletPagerListenerListener {
        fun onWalletsBound()
        fun setMaxAmount(amount: BigDecimal)
        fun onClickSend(currency: CryptoCurrency, selectedWalletId: String)
        fun onClickReceive(currency: CryptoCurrency, selectedWalletId: String)
    }
}
