/*
 * Renders an amount entry widget for an exchange: a main field holding the amount typed on a
 * custom keyboard plus the send currency code, and a second field showing a receive amount set
 * from outside. Each accepted key press rewrites the main text, then a coroutine on the main
 * dispatcher copies the currency ids and the parsed amount into one shared quote request and
 * passes it to the EnterAmountListener. setCurrencies should be called before input, because the
 * currency codes are appended to and stripped from the displayed text. A global layout listener
 * reports through ViewOverlapListener whether this view intersects a view that the listener
 * supplies. The flip button is shown only when the interactor allows swapping the two currencies.
 */
package com.dradavia.wallet.ui.custom.switcher

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.numbers.getDecimalSeparatorDependLocale
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.network.payment.provider.exchange.ExchangePaymentInteractor
import com.dradavia.wallet.model.network.payment.provider.exchange.IExchangePaymentInteractor
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.ExchangeQuoteRequestDto
import com.dradavia.wallet.ui.custom.Keyboard
import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import com.dradavia.wallet.ui.operations.payment.enter.exchange.amount.IWalletController
import com.dradavia.wallet.ui.operations.payment.enter.exchange.amount.WalletController
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ExchangeAmountSwitcher @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), CoroutineScope {
    private var enterAmountListener: EnterAmountListener? = null
    /**
     * Built on first use, which is the first runSwitchHandler call.
     */
    private val exchangeInteractor: IExchangePaymentInteractor by lazy { ExchangePaymentInteractor() }
    /**
     * Parent of every coroutine launched here; it is cancelled in onDetachedFromWindow, and after
     * that, launch blocks in this scope no longer start.
     */
    private var job: Job = Job()
    private var overlapListener: ViewOverlapListener? = null
    private val walletController: IWalletController = WalletController()
    //values initializes in a layout file as separated views
    private lateinit var tvMainAmount: TextView
    private lateinit var tvSecondAmount: TextView
    private lateinit var ivSwitchAmount: View
    private lateinit var tvError: TextView
    private lateinit var shimmer: View
    private var sendCurrency: CryptoCurrency? = null
    private var receiveCurrency: CryptoCurrency? = null
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    /**
     * One request object is reused for every amount change, and the listener receives this same
     * instance each time; fillRequest resets the currency fields before the token prefix is added,
     * so the prefix does not pile up across calls.
     */
    private val request = ExchangeQuoteRequestDto("", "", "0.0")
    val enterAmount: String
        get() = getMainTextWithoutCurrency().replace(getDecimalSeparatorDependLocale(), ".")
    val enterAmountDecimal: BigDecimal
        get() = enterAmount.toBigDecimalOrNull() ?: BigDecimal.ZERO
    val receiveAmountLabel: String
        get() = getReceiveAmount().toPlainString()

    /**
     * Declared above init because init registers it; it skips the overlap check unless the view's
     * y position changed since the last layout pass.
     */
    private val overlapLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val curYLoc = this.y
        if (curYLoc != lastVerticalCoordinate) {
            detectOverlapping()
            lastVerticalCoordinate = curYLoc
        }
    }

    init {
        inflate(context, R.layout.layout_amount_exchange_switcher, this)
        tvMainAmount = this.findViewById(R.id.tvMainAmount)
        tvSecondAmount = this.findViewById(R.id.tvSecondAmount)
        ivSwitchAmount = this.findViewById(R.id.ivSwitchAmount)
        tvError = this.findViewById(R.id.tvError)
        shimmer = this.findViewById(R.id.shimmer)
        ivSwitchAmount.setOnClickListener {
            setVisibleFlipButton(false)
            enterAmountListener?.onFlipClicked(getSendCurrencyObj(), getReceiveCurrencyObj(), getReceiveAmount())
        }
        this.viewTreeObserver.addOnGlobalLayoutListener(overlapLayoutListener)
    }

    /**
     * Initialised after init has run, since Kotlin runs property initialisers and init blocks in
     * declaration order; the listener only fires on a later layout pass.
     */
    private var lastVerticalCoordinate = this.y
    private val thisViewPositionOnScreen = IntArray(2)
    private val indicativeViewPositionOnScreen = IntArray(2)
    /**
     * Rect.intersect overwrites the receiver with the intersection, so detectOverlapping resets
     * both rects with set() before each check instead of relying on these initial values.
     */
    private val currentViewRect = Rect(thisViewPositionOnScreen[0],
            thisViewPositionOnScreen[1],
            thisViewPositionOnScreen[0] + this.measuredWidth,
            thisViewPositionOnScreen[1] + this.measuredHeight)
    private val indicativeViewRect = Rect(indicativeViewPositionOnScreen[0],
            indicativeViewPositionOnScreen[1],
            indicativeViewPositionOnScreen[0], indicativeViewPositionOnScreen[1])

    /**
     * Returns false only when the field is already empty, so no request is sent; a result of "0"
     * or empty, for example deleting "5", restores the hint state.
     */
    private fun backspace(): Boolean {
        val current = getMainTextWithoutCurrency()
        if (current == "") {
            return false
        }
        val dropResult = current.dropLast(1)
        setMainText("$dropResult ${sendCurrency?.code}")
        val mainField = getMainTextWithoutCurrency()
        if (mainField == "0" || mainField == "") {
            toDefault()
        }
        return true
    }
    /**
     * Compares on-screen bounds, so views in different parents can be compared; nothing is
     * reported when the listener gives no indicative view.
     */
    private fun detectOverlapping() {
        val indicativeView = overlapListener?.getIndicativeView() ?: return
        this.getLocationOnScreen(thisViewPositionOnScreen)
        indicativeView.getLocationOnScreen(indicativeViewPositionOnScreen)
        currentViewRect.set(thisViewPositionOnScreen[0],
                thisViewPositionOnScreen[1],
                thisViewPositionOnScreen[0] + this.measuredWidth,
                thisViewPositionOnScreen[1] + this.measuredHeight)
        indicativeViewRect.set(indicativeViewPositionOnScreen[0],
                indicativeViewPositionOnScreen[1],
                indicativeViewPositionOnScreen[0] + indicativeView.measuredWidth,
                indicativeViewPositionOnScreen[1] + indicativeView.measuredHeight)
        overlapListener?.setAmountSwitcherOverlapping(currentViewRect.intersect(indicativeViewRect))
    }
    private fun fillRequest() {
        request.fromCurrency = getSendCurrency()
        request.toCurrency = getReceiveCurrency()
        request.amount = getEnteredAmount()
        improveCurrencyNames(sendCurrency, receiveCurrency, request)
    }
    //add platform for tokens
    private fun formatExchangeQuoteRequestDto(request: ExchangeQuoteRequestDto): ExchangeQuoteRequestDto {
        //add platform name for tokens
        if (sendCurrency?.isToken == true) {
            request.fromCurrency = getModifiedCurrencyField(sendCurrency) + request.fromCurrency
        }
        if (receiveCurrency?.isToken == true) {
            request.toCurrency = getModifiedCurrencyField(receiveCurrency) + request.toCurrency
        }
        return request
    }

    /**
     * toPlainString keeps a value such as 0.0000001 from being sent as "1E-7".
     */
    private fun getEnteredAmount(): String {
        val amount =
                getMainTextWithoutCurrency().replace(getDecimalSeparatorDependLocale(), ".")
        return amount.toBigDecimal().toPlainString()
    }
    private fun getMainTextWithoutCurrency(): String {
        // Removes every space and the send currency code, leaving only digits and the separator
        // that input and backspace work on.
        return tvMainAmount.text.toString().replace(" ", "").replace(sendCurrency?.code ?: "", "")
    }

    private fun getModifiedCurrencyField(currency: CryptoCurrency?): String {
        return currency?.platform?.let {
            "${it.name}/"
        } ?: ""
    }
    /** second view */
    private fun getReceiveAmount(): BigDecimal {
        val second = tvSecondAmount.text.toString()
                .replace(" ", "")
                .replace(",", ".")
                .replace("≈", "")
        return second.replace(receiveCurrency?.code ?: "", "").toBigDecimalOrNull() ?: BigDecimal.ZERO
    }

    private fun getReceiveCurrency() = receiveCurrency?.coingeckoId ?: ""
    /**
     * tokenIconUrl is filled only when the currency is a CryptoCurrency.Token, otherwise it is
     * null.
     */
    private fun getReceiveCurrencyObj() = CurrencyBundleObj(
            title = receiveCurrency?.code ?: "",
            coinGeckoId = receiveCurrency?.coingeckoId ?: "",
            tokenIconUrl = (receiveCurrency as? CryptoCurrency.Token)?.iconThumb,
            tokenPlatform = receiveCurrency?.platform)

    /** currencies */
    private fun getSendCurrency() = sendCurrency?.coingeckoId ?: ""
    private fun getSendCurrencyObj() = CurrencyBundleObj(
            title = sendCurrency?.code ?: "",
            coinGeckoId = sendCurrency?.coingeckoId ?: "",
            tokenIconUrl = (sendCurrency as? CryptoCurrency.Token)?.iconThumb,
            tokenPlatform = sendCurrency?.platform)

    private fun improveCurrencyNames(sendCurrency: CryptoCurrency?, receiveCurrency: CryptoCurrency?,
                                     exchangeQuoteRequestDto: ExchangeQuoteRequestDto) {
        exchangeQuoteRequestDto.fromCurrency = sendCurrency?.coingeckoId ?: ""
        exchangeQuoteRequestDto.toCurrency = receiveCurrency?.coingeckoId ?: ""
    }

    /**
     * A second separator is rejected; a leading "0" is replaced by a digit ("0" then 7 gives "7")
     * but kept before a separator ("0" then point gives "0.").
     */
    private fun input(number: Int): Boolean {
        val dot = getDecimalSeparatorDependLocale()
        var inputString = if (number == Keyboard.POINT_KEY_CODE) dot else number.toString()
        val current = getMainTextWithoutCurrency()
        if (number == Keyboard.POINT_KEY_CODE && current.contains(dot)) {
            return false
        }
        if (current == "0") {
            setHint(false)
            inputString = if (inputString == dot) {
                "0$inputString"
            } else inputString
        } else {
            inputString = current + inputString
        }
        setMainText("$inputString ${sendCurrency?.code}")
        return true
    }
    private fun runSwitchHandler() {
        launch {
            // A null answer counts as false, so the button stays hidden.
            val canFlip = exchangeInteractor.isCanFlipCurrencies(getSendCurrencyObj(), getReceiveCurrencyObj())
            setVisibleFlipButton(canFlip == true)
        }
    }
    private fun setHint(isHint: Boolean) {
        val color = if (isHint) R.color.black_alpha_36 else R.color.black_alpha_87
        tvMainAmount.setTextColor(ContextCompat.getColor(context, color))
        tvSecondAmount.setTextColor(ContextCompat.getColor(context, color))
    }
    private fun setMainText(text: String) {
        tvMainAmount.text = text
    }

    private fun setSecondText(text: String) {
        tvSecondAmount.text = text
    }

    /**
     * Runs through this scope, so the change happens on the main dispatcher and is skipped once
     * the view is detached.
     */
    private fun setVisibleFlipButton(isVisible: Boolean) {
        launch { ivSwitchAmount.seeing(isVisible) }
    }

    private fun toDefault() {
        setHint(true)
        setMainText("0 ${sendCurrency?.code}")
        dropSecondAmountToDefault()
    }

    fun dropSecondAmountToDefault() {
        setSecondText("0 ${receiveCurrency?.code}")
    }

    /**
     * user input handlers
     * */
    fun invalidateEnterAmount() {
        // fillRequest must run before formatting, because formatting prefixes whatever ids the
        // request holds at that moment.
        launch {
            fillRequest()
            enterAmountListener?.onAmountChanged(formatExchangeQuoteRequestDto(request))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first prevents a second registration, since init has already added the same
        // listener.
        viewTreeObserver.removeOnGlobalLayoutListener(overlapLayoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(overlapLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(overlapLayoutListener)
        if (!job.isCancelled) {
            job.cancel()
        }
    }
    /**
     * Key code -1 means backspace; a request is sent only when the key actually changed the text.
     */
    fun onInputKey(number: Int) {
        showError(false)
        if (if (number == -1) backspace() else input(number)) {
            invalidateEnterAmount()
        }
    }

    fun onWalletsBound() {
        runSwitchHandler()
    }

    fun setCurrencies(sendCurrency: CryptoCurrency, receiveCurrency: CryptoCurrency) {
        this.sendCurrency = sendCurrency
        this.receiveCurrency = receiveCurrency
    }
    fun setEnterAmountCallback(callback: EnterAmountListener?) {
        this.enterAmountListener = callback
    }

    fun setOverlapListener(listener: ViewOverlapListener?) {
        this.overlapListener = listener
    }

    /**
     * The code is appended without a space when the label lacks it, compared ignoring case;
     * getReceiveAmount strips spaces anyway, so parsing is unaffected.
     */
    fun setReceivedAmount(amountLabel: String) {
        val receiveCurrencyCode = receiveCurrency?.code ?: ""
        val receivedAmount =
                if (amountLabel.contains(receiveCurrencyCode, ignoreCase = true)) amountLabel else amountLabel + receiveCurrency?.code
        setSecondText(receivedAmount)
    }

    fun setSendAmount(receivedAmount: BigDecimal) {
        // compareTo ignores scale, so 0.00 counts as zero.
        if (receivedAmount.compareTo(BigDecimal.ZERO) == 0) toDefault()
        else {
            setHint(false)
            // Pattern "0" with up to 340 fraction digits prints the full value without grouping or
            // exponent, for example 0.00012 rather than 1.2E-4.
            val formatter = DecimalFormat("0")
            formatter.maximumFractionDigits = 340
            val formattedString: String = formatter.format(receivedAmount)
            setMainText("$formattedString ${sendCurrency?.code}")
        }
        // The old receive amount is cleared and a new request sent, so the listener recalculates
        // for the amount set here.
        dropSecondAmountToDefault()
        invalidateEnterAmount()
    }

    /**
     * The error text and the second amount are never visible together.
     */
    fun showError(isShow: Boolean, message: String = "") {
        tvError.seeing(isShow)
        tvError.text = message
        tvSecondAmount.seeing(!isShow)
    }

    interface EnterAmountListener {
        /**
         * Receives the shared request instance, already prefixed for tokens.
         */
        fun onAmountChanged(exchangeQuoteRequestDto: ExchangeQuoteRequestDto)
        /**
         * Called after the flip button hides itself, with the current pair and the parsed receive
         * amount.
         */
        fun onFlipClicked(send: CurrencyBundleObj, receive: CurrencyBundleObj, receivedAmount: BigDecimal)
    }

    companion object {
        private const val APPROX_EQUALS = "\u2248"
        private const val COMMA = ","
        private const val DOUBLE_FRACTION_DIGITS = 340
        private const val EMPTY = ""
        private const val PATTERN = "0"
        private const val POINT = "."
        private const val SPACE = " "
        private const val ZERO = "0"
    }
}
