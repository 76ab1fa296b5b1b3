/*
 * Shows a send wallet and a receive wallet as two horizontally scrolling pages for a currency
 * exchange, with a tab indicator that tracks which page is showing. The constructor inflates the
 * layout, and bind() looks up the children and wires touch snapping and click handlers. Callers
 * read the selected wallet ids from both items to build exchange request DTOs. A coroutine scope
 * exists only while the view is attached to a window, so send clicks that need a database check do
 * nothing when detached.
 */
package com.dradavia.wallet.liteui.custom.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.dialog.select_wallet.WalletInteractor
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.ExchangeRequestDto
import com.dradavia.wallet.model.util.payment.FixedExchangeRequestDto
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.model.util.web.wallet.toCryptoCurrency
import com.dradavia.wallet.ui.custom.exchange.pager.ExchangeCurrencyPagerView
import com.dradavia.wallet.ui.custom.exchange.pager.TabIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class ExchangeCurrencyPagerViewLite @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context,
        attrs) {

    private lateinit var walletItemSend: WalletViewPagerViewItemLite
    private lateinit var walletItemReceive: WalletViewPagerViewItemLite
    private lateinit var horizontalScrollView: HorizontalScrollView
    private lateinit var tabIndicators: TabIndicator
    /**
     * Created on first use without synchronization; it is only reached from the send click
     * coroutine, which runs on the main dispatcher.
     */
    private val walletInteractor by lazy(LazyThreadSafetyMode.NONE) {
        WalletInteractor()
    }
    /**
     * Null before attach and after detach; a fresh scope is created on each attach.
     */
    private var pagerScope: CoroutineScope? = null
    private var walletListener: ExchangeCurrencyPagerView.WalletPagerListenerListener? = null

    init {
        // Must run before bind(), because bind() finds these children by id and fills the lateinit
        // fields that every other method reads.
        View.inflate(context, R.layout.view_exchange_currency_pager_view_lite, this)
        bind()
    }

    // Check if there is more than one wallet
    private suspend fun isMoreThanOneWallet(currency: CryptoCurrency, isFilterByZeroBalance: Boolean): Boolean {
        // Only the count matters: more than one wallet means the user has another wallet to switch
        // to.
        val walletList = walletInteractor.getWalletsFromLocalDb(currency, isFilterByZeroBalance)
        return walletList.size > 1
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bind() {
        walletItemSend = findViewById(R.id.walletItemSend)
        walletItemReceive = findViewById(R.id.walletItemReceive)
        horizontalScrollView = findViewById(R.id.horizontalScrollView)
        tabIndicators = findViewById(R.id.tabIndicators)
        // when the touch ends, snap to the nearer page and update the indicator
        horizontalScrollView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                val scrollX = horizontalScrollView.scrollX
                // Child width minus viewport width, floored at zero. Example: child 2000 px and
                // viewport 1000 px give a range of 1000, so scrollX 600 (over 500) picks the right
                // page.
                val scrollRange = ((horizontalScrollView.getChildAt(0)?.width ?: 0) - horizontalScrollView.width)
                    .coerceAtLeast(0)
                // Past half of the scroll range snaps to the right page; Int.MAX_VALUE works
                // because smoothScrollTo clamps to the end of the scroll range.
                val to = if (scrollX > scrollRange / 2) {
                    tabIndicators.setSelectedPosition(TabIndicator.SelectedPosition.Right)
                    Int.MAX_VALUE
                } else {
                    tabIndicators.setSelectedPosition(TabIndicator.SelectedPosition.Left)
                    0
                }
                // Posted so the snap runs after the scroll view has handled this up or cancel
                // event itself.
                horizontalScrollView.post {
                    horizontalScrollView.smoothScrollTo(to, 0)
                }
            }
            // Returning false lets the HorizontalScrollView keep its own scrolling behaviour.
            false
        }


        walletItemSend.setOnClickListener {
            // With no scope, meaning the view is detached, the click is dropped.
            pagerScope?.launch {
                val currency = walletItemSend.selectedWallet.toCryptoCurrency() ?: return@launch

                // Counts only wallets that pass the zero-balance filter; with one or none, the
                // click does nothing.
                if (isMoreThanOneWallet(currency, true)) {
                    walletListener?.onClickSend(currency, walletItemSend.selectedWalletId)
                }
            }

        }

        // Unlike send, there is no wallet-count check, so the listener gets every click that maps
        // to a currency.
        walletItemReceive.setOnClickListener {
            walletItemReceive.selectedWallet.toCryptoCurrency()?.let {
                walletListener?.onClickReceive(it, walletItemReceive.selectedWalletId)
            }
        }

    }

    fun getExchangeFixedRequestDto(quoteId: String): FixedExchangeRequestDto {
        // Argument order is send wallet id, then receive wallet id, then the quote id.
        return FixedExchangeRequestDto(walletItemSend.selectedWalletId, walletItemReceive.selectedWalletId, quoteId)
    }

    fun getExchangeRequestDto(amount: String): ExchangeRequestDto {
        return ExchangeRequestDto(walletItemSend.selectedWalletId, walletItemReceive.selectedWalletId, amount)
    }


    fun getReceiveWallet(): WalletWithAddressesEntity {
        return walletItemReceive.selectedWallet
    }

    fun setReceiveWallet(walletWithAddressesEntity: WalletWithAddressesEntity) {
        walletItemReceive.setWallet(walletWithAddressesEntity)
    }


    fun getReceiveWalletName(): String {
        return walletItemReceive.selectedWalletName
    }


    fun getSendWallet(): WalletWithAddressesEntity {
        return walletItemSend.selectedWallet
    }


    fun setSendWallet(walletWithAddressesEntity: WalletWithAddressesEntity) {
        walletItemSend.setWallet(walletWithAddressesEntity)
    }


    fun getSendWalletName(): String {
        return walletItemSend.selectedWalletName
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new Job on each attach, so a scope cancelled on detach is never reused.
        pagerScope = CoroutineScope(Dispatchers.Main + Job())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pagerScope?.cancel()
        pagerScope = null
    }

    /**
     * Must be called for either click handler to reach a listener; the same listener is also
     * handed to the send item.
     */
    fun setMaxAmountListener(listener: ExchangeCurrencyPagerView.WalletPagerListenerListener?) {
        this.walletListener = listener
        walletItemSend.setMaxAmountListener(walletListener)
    }


    fun setOverlapView(overlap: Boolean) {
        // True hides the tab indicator; false shows it.
        tabIndicators.seeing(!overlap)
    }
}
