/*
 * Shows one wallet as a pager item. setWallet gives the wallet to a controller and starts a
 * main-thread coroutine that builds the wallet's display data and renders it. Screen size picks
 * the layout, and only larger screens bind the icon and balance views. A view-level Job is
 * cancelled on detach and replaced on attach, where a load that was cut off is started again.
 * After each render the listener gets the max amount and then a bound notice.
 */
package com.dradavia.wallet.ui.custom.exchange.pager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.isSmallScreen
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.custom.image.CurrencyImageView

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class WalletViewPagerViewItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), CoroutineScope {

    private val controller = WalletViewItemController()

    private var job: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Holds the latest load so a newer setWallet can cancel it, and so attach can tell whether a
     * detach cut it off.
     */
    private var loadJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onDetachedFromWindow cancels job, and a cancelled Job cannot start new children, so a
        // fresh one is needed before launching.
        if (job.isCancelled) job = Job()
        // isCancelled is true only if the load was cancelled before it finished, so a load that
        // completed is not run again.
        if (loadJob?.isCancelled == true) loadWalletInfo()
    }

    override fun onDetachedFromWindow() {
        job.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * These stay null on small screens, where bind never looks them up.
     */
    private var currencyIcon: CurrencyImageView? = null
    private var walletBalance: TextView? = null
    private lateinit var walletNameWithBalance: TextView
    private lateinit var dropdown: ImageView

    init {
        inflate(
            context, if (isSmallScreen()) {
                R.layout.view_currency_item_view_pager_480
            } else {
                R.layout.view_currency_item_view_pager
            }, this
        )
        bind()
    }

    private fun bind() {
        if (!isSmallScreen()) {
            currencyIcon = findViewById(R.id.currencyIcon)
            walletBalance = findViewById(R.id.balance)
        }
        walletNameWithBalance = findViewById(R.id.walletNameWithBalance)
        dropdown = findViewById(R.id.dropdown)
    }

    val selectedCurrency: String
        get() = controller.getCurrency()

    val selectedWallet: WalletWithAddressesEntity
        get() = controller.getWallet()

    val selectedWalletId: String
        get() = controller.getWalletId()

    val selectedWalletName: String
        get() = controller.getSelectedWalletName()

    private var walletListener: ExchangeCurrencyPagerView.WalletPagerListenerListener? = null

    fun setMaxAmountListener(maxAmountListener: ExchangeCurrencyPagerView.WalletPagerListenerListener?) {
        walletListener = maxAmountListener
    }

    fun setWallet(wallet: WalletWithAddressesEntity) {
        controller.setWallet(wallet)
        loadWalletInfo()
    }

    private fun loadWalletInfo() {
        // Cancelling the previous load first means only the most recent setWallet call renders.
        loadJob?.cancel()
        loadJob = launch {
            val info = controller.getWalletInfo()
            // Throws CancellationException if a detach or a newer wallet cancelled the load, so
            // stale info never reaches the views.
            ensureActive()
            updateUi(info)
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateUi(info: WalletViewItemController.WalletItemUi) {
        val isSmallScreen = isSmallScreen()
        if (!isSmallScreen) {
            // -1 means there is no bundled coin icon, so the token image is loaded from its URL
            // instead.
            if (info.currencyIconResId != -1) {
                currencyIcon?.setCoinResId(info.currencyIconResId)
            } else {
                // With no token platform this returns from updateUi, which skips the name,
                // balance, dropdown and listener updates below.
                currencyIcon?.setTokenUrl(info.tokenIconUrl, info.tokenPlatform ?: return)
            }
            walletNameWithBalance.text = info.walletName
            // The crypto amount is shown in bold, followed by the fiat amount in normal weight.
            walletBalance?.text = SpannableStringBuilder().apply {
                append(info.cryptoWalletBalance, StyleSpan(Typeface.BOLD), spanFlag)
                append(info.fiatWalletBalance, StyleSpan(Typeface.NORMAL), spanFlag)
            }
            // A TextView runs marquee scrolling of text that overflows only while it is selected.
            walletBalance?.isSelected = true
        } else {
            // Name and crypto balance share one line, so "Main" with "0.5" gives "Main (0.5)".
            walletNameWithBalance.text = info.walletName + " (" + info.cryptoWalletBalance + ")"
            walletNameWithBalance.isSelected = true
        }
        // With a single wallet there is nothing to choose, so the arrow is hidden and the item
        // disabled.
        dropdown.visible(!info.isWalletSingle)
        isEnabled = !info.isWalletSingle
        // The listener gets the max amount first, then the bound notification.
        walletListener?.setMaxAmount(info.maxAmount)
        walletListener?.onWalletsBound()
    }

    private val spanFlag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
}
