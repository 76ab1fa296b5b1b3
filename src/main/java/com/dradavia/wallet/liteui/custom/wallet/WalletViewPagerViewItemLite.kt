/*
 * Shows one wallet in a currency pager as a balance line and a tinted currency icon. setWallet
 * gives the wallet to WalletViewItemController, and loadWalletInfo fetches its display data in a
 * coroutine. updateUi then writes the balance, reports the max amount to the listener and sets the
 * icon. All coroutines run on the main dispatcher under one Job that follows window attachment.
 * Detaching cancels that Job, and reattaching replaces it and restarts a cancelled load.
 */
package com.dradavia.wallet.liteui.custom.wallet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.helper.view.isSmallScreen
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.custom.exchange.pager.ExchangeCurrencyPagerView
import com.dradavia.wallet.ui.custom.exchange.pager.WalletViewItemController
import com.dradavia.wallet.ui.custom.image.CurrencyImageViewController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class WalletViewPagerViewItemLite @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), CoroutineScope {

    private lateinit var balance: TextView
    private lateinit var currencyIcon: ImageView
    private val imageController = CurrencyImageViewController()

    private var walletListener: ExchangeCurrencyPagerView.WalletPagerListenerListener? = null

    private val controller = WalletViewItemController()

    init {
        // The smaller layout is used on small screens. Inflation must come before bind, because
        // bind looks up views inside the inflated layout.
        View.inflate(context, if (isSmallScreen()) R.layout.view_currency_item_view_pager_lite_480 else R.layout.view_currency_item_view_pager_lite, this)
        bind()
    }

    private fun bind() {
        currencyIcon = findViewById(R.id.currencyIcon)
        balance = findViewById(R.id.balance)
    }


    private suspend fun getColorForCurrency(info: WalletViewItemController.WalletItemUi): Int {
        return imageController.getColorFilter(info.currencyTitle)
    }



    val selectedCurrency: String
        get() = controller.getCurrency()

    val selectedWallet: WalletWithAddressesEntity
        get() = controller.getWallet()

    val selectedWalletId: String
        get() = controller.getWalletId()

    val selectedWalletName: String
        get() = controller.getSelectedWalletName()

    fun setMaxAmountListener(
        maxAmountListener: ExchangeCurrencyPagerView.WalletPagerListenerListener?
    ) {
        this.walletListener = maxAmountListener
    }

    fun setWallet(wallet: WalletWithAddressesEntity) {
        this.controller.setWallet(wallet)
        loadWalletInfo()
    }

    private fun loadWalletInfo() {
        // Cancelling the previous load stops an older, slower lookup from overwriting the data of
        // a newer wallet.
        loadJob?.cancel()
        loadJob = launch {
            val info = controller.getWalletInfo()
            // Rechecks cancellation after the lookup has suspended, so a cancelled or replaced
            // load never touches the views.
            ensureActive()
            updateUi(info)
        }
    }

    fun updateUi(info: WalletViewItemController.WalletItemUi) {
        // The crypto balance comes first, then the fiat balance, with one space between them.
        balance.text = "${info.cryptoWalletBalance} ${info.fiatWalletBalance}"
        balance.isSelected = true //for marquee
        walletListener?.setMaxAmount(info.maxAmount)
        walletListener?.onWalletsBound()
        // The icon is updated in its own coroutine because the tint lookup is a suspend call. The
        // balance text is therefore shown before the icon changes.
        launch {
            currencyIcon.setColorFilter(getColorForCurrency(info))
            currencyIcon.setImageResource(info.currencyIconResId)
        }
    }

    //Coroutine Scope

    private var job: Job = Job()
    /**
     * Every launch runs on the main thread as a child of job, so cancelling job stops all of them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private var loadJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A cancelled Job cannot start new children, so a fresh one is needed before any new
        // launch.
        if (job.isCancelled) job = Job()
        // A load cut off by detaching is restarted here.
        if (loadJob?.isCancelled == true) loadWalletInfo()
    }

    override fun onDetachedFromWindow() {
        // Cancels the pending load and any icon update that is still running.
        job.cancel()
        super.onDetachedFromWindow()
    }

}
