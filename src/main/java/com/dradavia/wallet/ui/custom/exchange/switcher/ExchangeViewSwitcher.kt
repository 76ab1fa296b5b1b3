/*
 * A FrameLayout for the exchange screen, holding a send-currency selector, a receive-currency
 * selector, a flip button and a price line with its shimmer. Taps on the selectors and the flip
 * button go either to ExchangeViewSwitcherController, together with the current selections, or to
 * an outside listener. Results come back through setPrice, setSendSelectionCurrency and
 * setReceiveSelectionCurrency, which wrap their updates in inMainThread. setViewState then shows
 * or hides widgets for each ExchangeScreenState. The currencies held by the two selectors are the
 * only selection state. getSelectedData, setReceiveCurrency and updateSelectedRatePrice read them
 * back, so the send side must be chosen before the receive side is set.
 */
package com.dradavia.wallet.ui.custom.exchange.switcher

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.crypto.DEFAULT_DECIMAL_PLACES
import com.dradavia.wallet.ui.custom.exchange.currency.CurrencySelectorViewContract
import com.dradavia.wallet.ui.custom.exchange.currency.CurrencySelectorViewController
import com.dradavia.wallet.ui.custom.exchange.currency.SelectedCurrencyViewBundle
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import java.math.BigDecimal

class ExchangeViewSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ExchangeViewSwitcherContract {

    companion object {
        /**
         * The layout is inflated straight into this FrameLayout by the init block, so its children
         * become direct children of this view.
         */
        private val layout = R.layout.layout_exchange_view_switcher
    }

    /**
     * Every use goes through a safe call, so events raised before setListener, or after it is set
     * to null, are silently dropped.
     */
    private var listener: ExchangeViewSwitcherContract.OnExchangeCurrencyListener? = null

    /**
     * The lateinit views are assigned only in bind(). Touching them before bind() runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currencySelectorViewSend: CurrencySelectorViewContract
    private lateinit var currencySelectorViewReceive: CurrencySelectorViewContract
    private lateinit var ivChangeCurrency: View
    private lateinit var tvCurrencyPrice: TextView
    private lateinit var priceShimmer: View

    /**
     * Property initializers and init blocks run in declaration order, so the controller already
     * exists when init calls bind() and the click lambdas capture it.
     */
    private val controller = ExchangeViewSwitcherController(this)

    init {
        // Inflation must come first because bind() looks up the inflated children with
        // findViewById.
        View.inflate(context, layout, this)
        bind()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bind() {
        // The cast throws ClassCastException if the view with this id in the layout does not
        // implement CurrencySelectorViewContract.
        currencySelectorViewSend = findViewById<View>(R.id.currencySelectorViewSend) as CurrencySelectorViewContract
        currencySelectorViewSend.setType(CurrencySelectorViewController.TypeSelector.Send)
        currencySelectorViewReceive = findViewById<View>(R.id.currencySelectorViewReceive) as CurrencySelectorViewContract
        priceShimmer = findViewById(R.id.viewShimmerExchangePrice)
        currencySelectorViewReceive.setType(CurrencySelectorViewController.TypeSelector.Receive)
        tvCurrencyPrice = findViewById(R.id.tvCurrencyPrice)
        ivChangeCurrency = findViewById(R.id.ivChangeCurrency)
        // Both current selections are passed as they are, and either may still be null when the
        // flip button is tapped.
        ivChangeCurrency.setOnClickListener {
            controller
                .onFlip(
                    currencySelectorViewSend.getSelectedCurrency(), currencySelectorViewReceive.getSelectedCurrency()
                )
        }
        currencySelectorViewSend.setClickListener {
            // The send tap is routed through the controller, which hands its result to the
            // listener via the callback rather than returning it.
            controller.getSendData(currencySelectorViewSend.getSelectedCurrency()) {
                listener?.onClickSendCurrency(it)
            }
        }
        // The receive selector is opened with the currently selected send currency
        currencySelectorViewReceive.setClickListener {
            listener?.onClickReceiveCurrency(currencySelectorViewSend.getSelectedCurrency())
        }
    }

    /**
     * A null input returns null through the elvis return. A currency with no tokenPlatform becomes
     * a Coin. Otherwise the token row is looked up in the local database by title and platform. If
     * no row is found, the Token is still built, with an empty contract and name and
     * DEFAULT_DECIMAL_PLACES as its decimals.
     */
    private suspend fun wrapSelectedCurrency(selectedCurrency: CurrencyBundleObj?): CryptoCurrency? {
        return if (selectedCurrency?.tokenPlatform == null) {
            CryptoCurrency.Coin(
                selectedCurrency?.title ?: return null,
                selectedCurrency.coinGeckoId
            )
        } else {
            // This database query is why the function and its caller getSelectedData are suspend
            // functions.
            val token = App.localDbInstance.tokensDao().getTokenByTitle(
                title = selectedCurrency.title,
                platform = selectedCurrency.tokenPlatform
            )

            CryptoCurrency.Token(
                tokenCode = selectedCurrency.title,
                tokenCoingeckoId = selectedCurrency.coinGeckoId,
                tokenContract = token?.contract ?: "",
                tokenDecimalPlaces = token?.decimalPlaces ?: DEFAULT_DECIMAL_PLACES,
                name = token?.fullName ?: "",
                tokenPlatform = selectedCurrency.tokenPlatform
            )
        }
    }

    override fun getReceiveSelectedCurrency(): CurrencyBundleObj? {
        return currencySelectorViewReceive.getSelectedCurrency()
    }

    /**
     * Both selections are converted to CryptoCurrency objects. An exception is thrown if either
     * one is missing, so callers must handle the throw and cannot expect a null return in that
     * case.
     */
    override suspend fun getSelectedData(type: ExchangeRateObjType): ExchangeViewSwitcherContract.DefinedData? {
        val firstCrypto = wrapSelectedCurrency(currencySelectorViewSend.getSelectedCurrency())
        val secondCrypto = wrapSelectedCurrency(currencySelectorViewReceive.getSelectedCurrency())

        if (firstCrypto == null) {
            throw Exception("Send currency can't be null")
        }

        if (secondCrypto == null){
            throw Exception("Send currency can't be null")
        }
        // The amount always starts at zero and is not taken from any input on this view.
        val defaultAmount = BigDecimal.ZERO

        return ExchangeViewSwitcherContract.DefinedData(firstCrypto, secondCrypto, defaultAmount, type)
    }

    override fun makeClickableViews() {
        currencySelectorViewSend.enableClickableView()
        currencySelectorViewReceive.enableClickableView()
    }

    override fun runExchangeHandler(sendCurrency: CryptoCurrency?, walletId: String?) {
        // The controller receives the initial send currency and wallet id; this view only passes
        // them through.
        controller.initData(sendCurrency, walletId)
    }

    override fun setListener(listener: ExchangeViewSwitcherContract.OnExchangeCurrencyListener?) {
        this.listener = listener
    }

    /**
     * The text is replaced as given, and a null price leaves the TextView empty.
     */
    fun setPrice(price: String?){
        inMainThread {
            tvCurrencyPrice.text = price
        }
    }

    override fun setReceiveCurrency(receiveCurrency: CurrencyBundleObj?, selectedRateType: ExchangeRateObjType) {
        // A null receive currency is ignored without any change. A missing send selection is
        // treated as an error and throws, so the send side must be set first.
        if (receiveCurrency == null) return

        val sendCurrency = currencySelectorViewSend.getSelectedCurrency()
            ?: throw Exception("Send currency can't be null")

        controller.setReceiveCurrency(sendCurrency, receiveCurrency, selectedRateType)
    }

    fun setReceiveSelectionCurrency(
        selectedCurrencyViewState: SelectedCurrencyViewBundle?
    ) {
        inMainThread {
            currencySelectorViewReceive.setSelectedCurrency(selectedCurrencyViewState)
        }
    }

    /**
     * The state is forwarded to the listener only. It does not change this view; setViewState does
     * that.
     */
    fun setScreenState(state: ExchangeScreenState) {
        listener?.setReceiveViewState(state)
    }

    /**
     * A null currency is ignored. Otherwise the controller decides what follows from the new send
     * currency.
     */
    override fun setSendCurrency(currency: CryptoCurrency?, selectedRateType: ExchangeRateObjType) {
        if (currency == null) return
        controller.setSendCurrency(currency, selectedRateType)
    }

    fun setSendSelectionCurrency(
        selectedCurrencyViewState: SelectedCurrencyViewBundle
    ) {
        inMainThread {
            currencySelectorViewSend.setSelectedCurrency(selectedCurrencyViewState)
        }
    }

    override fun setViewState(state: ExchangeScreenState) {
        // Every state except ProgressFlip sets the clickable mode and the enabled flag of both
        // selectors, plus the visibility of the price, the price shimmer and the flip button.
        // ProgressFlip changes nothing and keeps whatever was shown before. The flip button
        // becomes visible only in RegularFlipped.
        when (state) {
            is ExchangeScreenState.Unknown -> {
                currencySelectorViewSend.setClickableView(ReceiveViewState.Stub)
                currencySelectorViewSend.setVisibleShimmer(false)
                currencySelectorViewSend.enableClickableView()

                currencySelectorViewReceive.setClickableView(ReceiveViewState.Stub)
                currencySelectorViewReceive.setVisibleShimmer(false)
                currencySelectorViewReceive.enableClickableView()

                tvCurrencyPrice.seeing(false)
                priceShimmer.seeing(false)
                ivChangeCurrency.seeing(false)
            }
            is ExchangeScreenState.Regular -> {
                currencySelectorViewSend.setClickableView(ReceiveViewState.Regular)
                currencySelectorViewSend.setVisibleShimmer(false)
                currencySelectorViewSend.enableClickableView()

                currencySelectorViewReceive.setClickableView(ReceiveViewState.Regular)
                currencySelectorViewReceive.setVisibleShimmer(false)
                currencySelectorViewReceive.enableClickableView()

                tvCurrencyPrice.seeing(true)
                priceShimmer.seeing(false)
                ivChangeCurrency.seeing(false)
            }
            is ExchangeScreenState.RegularFlipped -> {
                currencySelectorViewSend.setClickableView(ReceiveViewState.Regular)
                currencySelectorViewSend.setVisibleShimmer(false)
                currencySelectorViewSend.enableClickableView()

                currencySelectorViewReceive.setClickableView(ReceiveViewState.Regular)
                currencySelectorViewReceive.setVisibleShimmer(false)
                currencySelectorViewReceive.enableClickableView()

                tvCurrencyPrice.seeing(true)
                priceShimmer.seeing(false)
                ivChangeCurrency.seeing(true)
            }
            is ExchangeScreenState.Progress -> {
                // Progress hides the price, shows shimmer on both selectors and the price line,
                // and disables both selectors.
                currencySelectorViewSend.setClickableView(ReceiveViewState.NotClickable)
                currencySelectorViewSend.setVisibleShimmer(true)
                currencySelectorViewSend.disableClickableView()

                currencySelectorViewReceive.setClickableView(ReceiveViewState.NotClickable)
                currencySelectorViewReceive.setVisibleShimmer(true)
                currencySelectorViewReceive.disableClickableView()

                tvCurrencyPrice.seeing(false)
                priceShimmer.seeing(true)
                ivChangeCurrency.seeing(false)
            }
            is ExchangeScreenState.ProgressReceive -> {
                // ProgressReceive keeps the send selector looking regular but disabled, while only
                // the receive side shimmers.
                currencySelectorViewSend.setClickableView(ReceiveViewState.Regular)
                currencySelectorViewSend.setVisibleShimmer(false)
                currencySelectorViewSend.disableClickableView()

                currencySelectorViewReceive.setClickableView(ReceiveViewState.NotClickable)
                currencySelectorViewReceive.setVisibleShimmer(true)
                currencySelectorViewReceive.disableClickableView()

                tvCurrencyPrice.seeing(false)
                priceShimmer.seeing(true)
                ivChangeCurrency.seeing(false)
            }
            is ExchangeScreenState.ProgressPrice -> {
                // ProgressPrice disables both selectors. It never touches the receive selector's
                // shimmer, so that shimmer keeps its previous visibility.
                currencySelectorViewSend.setClickableView(ReceiveViewState.Regular)
                currencySelectorViewSend.setVisibleShimmer(false)
                currencySelectorViewSend.disableClickableView()

                currencySelectorViewReceive.setClickableView(ReceiveViewState.Regular)
                currencySelectorViewReceive.disableClickableView()

                tvCurrencyPrice.seeing(false)
                priceShimmer.seeing(true)
                ivChangeCurrency.seeing(false)
            }
            is ExchangeScreenState.NeedReceiveSelect -> {
                // NeedReceiveSelect shows the send side as regular and the receive side as a stub,
                // both clickable, so the user can pick a receive currency.
                currencySelectorViewSend.setClickableView(ReceiveViewState.Regular)
                currencySelectorViewSend.setVisibleShimmer(false)
                currencySelectorViewSend.enableClickableView()

                currencySelectorViewReceive.setClickableView(ReceiveViewState.Stub)
                currencySelectorViewReceive.setVisibleShimmer(false)
                currencySelectorViewReceive.enableClickableView()

                tvCurrencyPrice.seeing(false)
                priceShimmer.seeing(false)
                ivChangeCurrency.seeing(false)
            }
            is ExchangeScreenState.ProgressFlip -> Unit
        }
    }

    override fun showError(message: String) {
        // The message is dropped if no listener is set.
        listener?.showErrorDialog(message)
    }

    override fun updateSelectedRatePrice(selectedRateType: ExchangeRateObjType) {
        // The price is refreshed only when both sides are selected. Otherwise the call does
        // nothing and does not report an error.
        val sendCurrency = currencySelectorViewSend.getSelectedCurrency()
        val receiveCurrency = currencySelectorViewReceive.getSelectedCurrency()
        if (sendCurrency != null && receiveCurrency != null) {
            controller.updateSelectedRatePrice(sendCurrency, receiveCurrency, selectedRateType)
        }
    }

}
