/*
 * Shows an exchange amount as two labels: the main one holds the typed send amount followed by a
 * space and the send currency code, and the second holds the receive amount with the receive code.
 * Keypad presses go through onInputKey into input or backspace, which edit the main label. Each
 * accepted change calls invalidateEnterAmount, which refills one shared request on a main-thread
 * coroutine and hands it to the enter-amount listener. setCurrencies should come before amounts
 * are typed or set, because the labels append and strip those codes. A global layout listener
 * re-checks overlap with the listener's indicative view whenever the vertical position changes.
 */
package com.dradavia.wallet.liteui.custom.amountswitcher

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.LayoutAmountExchangeSwitcherLiteBinding
import com.dradavia.wallet.model.helper.numbers.getDecimalSeparatorDependLocale
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.network.payment.provider.exchange.ExchangePaymentInteractor
import com.dradavia.wallet.model.network.payment.provider.exchange.IExchangePaymentInteractor
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.ExchangeQuoteRequestDto
import com.dradavia.wallet.ui.custom.Keyboard
import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import com.dradavia.wallet.ui.custom.switcher.ExchangeAmountSwitcher
import com.dradavia.wallet.ui.custom.switcher.ViewOverlapListener
import com.dradavia.wallet.ui.operations.payment.enter.exchange.amount.IWalletController
import com.dradavia.wallet.ui.operations.payment.enter.exchange.amount.WalletController
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The view is its own CoroutineScope on Dispatchers.Main. Its job is cancelled on detach and
 * replaced on reattach, so coroutines launched while detached do not run.
 */
class ExchangeAmountSwitcherLite @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), CoroutineScope {

    private val binding: LayoutAmountExchangeSwitcherLiteBinding by viewBinding(LayoutAmountExchangeSwitcherLiteBinding::bind)

    private var enterAmountListener: ExchangeAmountSwitcher.EnterAmountListener? = null
    private var overlapListener: ViewOverlapListener? = null

    private var sendCurrency: CryptoCurrency? = null
    private var receiveCurrency: CryptoCurrency? = null

    private var job: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * One instance is reused for every quote. fillRequest overwrites its fields before
     * formatExchangeQuoteRequestDto prefixes them, so the listener gets the same object each time
     * and sees later changes if it keeps it.
     */
    private val request = ExchangeQuoteRequestDto(
        fromCurrency = "",
        toCurrency = "",
        amount = "0.0",
    )
    private val exchangeInteractor: IExchangePaymentInteractor by lazy { ExchangePaymentInteractor() }
    private val walletController: IWalletController = WalletController()

    /**
     * The layout listener compares against this value, so overlap is only recomputed when y
     * changes, not on every layout pass.
     */
    private var lastVerticalCoordinate: Float = y
    /**
     * detectOverlapping reuses and overwrites these arrays and rectangles on each call. Their
     * starting values come from zeroed arrays and sizes that are not yet measured.
     */
    private val thisViewPositionOnScreen = IntArray(2)
    private val indicativeViewPositionOnScreen = IntArray(2)
    private val currentViewRect = Rect(
        thisViewPositionOnScreen[0],
        thisViewPositionOnScreen[1],
        thisViewPositionOnScreen[0] + measuredWidth,
        thisViewPositionOnScreen[1] + measuredHeight,
    )
    private val indicativeViewRect = Rect(
        indicativeViewPositionOnScreen[0],
        indicativeViewPositionOnScreen[1],
        indicativeViewPositionOnScreen[0],
        indicativeViewPositionOnScreen[1],
    )

    private val overlapLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // The local copy makes sure the same y is both compared and stored.
        val y = y
        if (y != lastVerticalCoordinate) {
            detectOverlapping()
            lastVerticalCoordinate = y
        }
    }

    init {
        View.inflate(context, R.layout.layout_amount_exchange_switcher_lite, this)

        binding.apply {
            // The flip button hides itself and passes both currency bundles and the parsed receive
            // amount to the listener. runSwitchHandler decides when it shows again.
            ivSwitchAmount.setOnClickListener {
                ivSwitchAmount.seeing(false)
                enterAmountListener?.onFlipClicked(
                    getSendCurrencyObj(),
                    getReceiveCurrencyObj(),
                    getReceiveAmount(),
                )
            }
        }

        // Re-check overlapping with the indicative view whenever this view moves vertically
        viewTreeObserver.addOnGlobalLayoutListener(overlapLayoutListener)
    }

    /**
     * Removing before adding keeps a single registration even though init registered it already. A
     * job cancelled by an earlier detach is replaced so that launch works again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (job.isCancelled) job = Job()
        viewTreeObserver.removeOnGlobalLayoutListener(overlapLayoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(overlapLayoutListener)
    }

    override fun onDetachedFromWindow() {
        // Cancelling here drops pending quote and flip-availability coroutines.
        job.cancel()
        viewTreeObserver.removeOnGlobalLayoutListener(overlapLayoutListener)
        super.onDetachedFromWindow()
    }

    fun setCurrencies(sendCurrency: CryptoCurrency, receiveCurrency: CryptoCurrency) {
        this@ExchangeAmountSwitcherLite.sendCurrency = sendCurrency
        this@ExchangeAmountSwitcherLite.receiveCurrency = receiveCurrency
    }

    /**
     * The code is appended with no space when missing, so "12.5" with code ETH becomes "12.5ETH".
     * With no receive currency, contains("") is true and nothing is appended.
     */
    fun setReceivedAmount(amountLabel: String) {
        var newAmountLabel = amountLabel
        if (!newAmountLabel.contains(receiveCurrency?.code ?: EMPTY)) {
            newAmountLabel += receiveCurrency?.code
        }
        setSecondText(newAmountLabel)
    }

    /**
     * Spaces and the send code are stripped and the locale separator becomes a point: "1,5 BTC"
     * with separator "," gives "1.5".
     */
    fun getEnterAmount(): String = getMainTextWithoutCurrency().replace(getDecimalSeparatorDependLocale(), POINT)

    /**
     * Text that does not parse, such as an empty label, yields zero instead of throwing.
     */
    fun getEnterAmountDecimal(): BigDecimal =
        getMainTextWithoutCurrency().replace(getDecimalSeparatorDependLocale(), POINT).toBigDecimalOrNull() ?: BigDecimal.ZERO

    fun getReceiveAmountLabel(): String = getReceiveAmount().toPlainString()

    /**
     * Zero by value resets to the hint state. Otherwise pattern "0" prints the value without
     * grouping and drops trailing zeros, so 12.50 is shown as "12.5". Either way the receive label
     * is reset and a new quote is requested.
     */
    fun setSendAmount(receivedAmount: BigDecimal) {
        // compareTo ignores scale, so 0.00 counts as zero.
        if (receivedAmount.compareTo(BigDecimal.ZERO) == 0) {
            toDefault()
        } else {
            setHint(false)
            val string = DecimalFormat(PATTERN)
                .apply { maximumFractionDigits = DOUBLE_FRACTION_DIGITS }
                .format(receivedAmount)
            setMainText("$string ${sendCurrency?.code}")
        }
        dropSecondAmountToDefault()
        invalidateEnterAmount()
    }

    fun setEnterAmountCallback(callback: ExchangeAmountSwitcher.EnterAmountListener?) {
        enterAmountListener = callback
    }

    fun setOverlapListener(listener: ViewOverlapListener?) {
        overlapListener = listener
    }

    /**
     * Re-evaluates whether the flip button may be shown for the current currencies.
     */
    fun onWalletsBound() {
        runSwitchHandler()
    }

    /**
     * The error and the receive amount are never shown together. The message is replaced even when
     * hiding.
     */
    fun showError(isShow: Boolean, message: String = "") {
        binding.tvError.apply {
            seeing(isShow)
            text = message
        }
        binding.tvSecondAmount.seeing(!isShow)
    }

    // -1 is the backspace key, any other value is passed on as input
    fun onInputKey(number: Int) {
        val buildInResult = when (number) {
            -1 -> backspace()
            else -> input(number = number)
        }
        // backspace always returns true, so only a rejected second separator skips the quote
        // request.
        if (buildInResult) {
            invalidateEnterAmount()
        }
    }

    fun invalidateEnterAmount() {
        // fillRequest and the listener call both run on the main dispatcher, after the current key
        // handling returns.
        launch {
            fillRequest()
            enterAmountListener?.onAmountChanged(formatExchangeQuoteRequestDto(request))
        }
    }

    /**
     * Missing currencies give empty title and id. An icon URL is only set for the Token subtype.
     */
    private fun getSendCurrencyObj() = CurrencyBundleObj(
        title = sendCurrency?.code ?: EMPTY,
        coinGeckoId = sendCurrency?.coingeckoId ?: EMPTY,
        tokenIconUrl = (sendCurrency as? CryptoCurrency.Token)?.iconThumb,
        tokenPlatform = sendCurrency?.platform,
    )

    private fun getReceiveCurrencyObj() = CurrencyBundleObj(
        title = receiveCurrency?.code ?: EMPTY,
        coinGeckoId = receiveCurrency?.coingeckoId ?: EMPTY,
        tokenIconUrl = (receiveCurrency as? CryptoCurrency.Token)?.iconThumb,
        tokenPlatform = receiveCurrency?.platform,
    )

    /**
     * A null answer from the interactor counts as false and hides the flip button.
     */
    private fun runSwitchHandler() {
        launch {
            binding.ivSwitchAmount.seeing(
                exchangeInteractor.isCanFlipCurrencies(
                    getSendCurrencyObj(),
                    getReceiveCurrencyObj()
                ) == true
            )
        }
    }

    // -2 is the decimal separator key
    private fun input(number: Int): Boolean {
        val decimalSeparator = getDecimalSeparatorDependLocale()
        val sum = getMainTextWithoutCurrency()
        val amount = when {
            number == Keyboard.POINT_KEY_CODE -> {
                // A second separator is refused. Returning false keeps the label as it was and
                // sends no quote request.
                if (sum.contains(decimalSeparator, true)) return false
                decimalSeparator
            }

            else -> number.toString()
        }
        val newSum = when {
            // When the label is the default "0", a digit replaces it instead of being appended,
            // and a separator becomes "0" plus the separator. For example, "0" then 5 gives "5",
            // and "0" then 0 stays "0". In every case the hint colours are turned off.
            sum == ZERO -> {
                setHint(false)
                when {
                    amount == decimalSeparator -> ZERO + amount
                    else -> amount
                }
            }

            else -> sum + amount
        }
        // The space before the code is what getMainTextWithoutCurrency strips.
        setMainText("$newSum ${sendCurrency?.code}")
        return true
    }

    private fun backspace(): Boolean {
        val amount = getMainTextWithoutCurrency()
        // Nothing is left to delete, but true is still returned, so a quote request is sent
        // anyway.
        if (amount == EMPTY) return true

        var newAmount = amount

        newAmount = newAmount.dropLast(1)
        newAmount = "$newAmount ${sendCurrency?.code}"
        setMainText(newAmount)

        newAmount = getMainTextWithoutCurrency()
        // Going from "7" to "" or from "0," to "0" restores the hint state. "0,5" becomes "0," and
        // stays as it is.
        if (newAmount == ZERO || newAmount == EMPTY) {
            toDefault()
        }
        return true
    }

    private fun toDefault() {
        setHint(true)
        setMainText("$ZERO ${sendCurrency?.code}")
        dropSecondAmountToDefault()
    }

    /**
     * Public so callers can clear the receive label. It writes "0" plus a space and the receive
     * code.
     */
    fun dropSecondAmountToDefault() = setSecondText("$ZERO ${receiveCurrency?.code}")

    /**
     * Every space is removed first, then the code. The result keeps the locale's decimal
     * separator.
     */
    private fun getMainTextWithoutCurrency(): String =
        binding.tvMainAmount.text
            .toString()
            .replace(SPACE, EMPTY)
            .replace(sendCurrency?.code ?: EMPTY, EMPTY)

    /**
     * Spaces, APPROX_EQUALS and the code are removed and commas become points: a label of "12,5
     * ETH" parses to 12.5. Text that does not parse yields zero.
     */
    private fun getReceiveAmount(): BigDecimal = binding.tvSecondAmount.text
        .toString()
        .replace(SPACE, EMPTY)
        .replace(COMMA, POINT)
        .replace(APPROX_EQUALS, EMPTY)
        .replace(receiveCurrency?.code ?: EMPTY, EMPTY)
        .toBigDecimalOrNull() ?: BigDecimal.ZERO

    private fun detectOverlapping() {
        // With no listener or indicative view, no overlap state is reported.
        val indicativeView = overlapListener?.getIndicativeView() ?: return

        getLocationOnScreen(thisViewPositionOnScreen)
        indicativeView.getLocationOnScreen(indicativeViewPositionOnScreen)
        currentViewRect.set(
            thisViewPositionOnScreen[0],
            thisViewPositionOnScreen[1],
            thisViewPositionOnScreen[0] + measuredWidth,
            thisViewPositionOnScreen[1] + measuredHeight,
        )
        indicativeViewRect.set(
            indicativeViewPositionOnScreen[0],
            indicativeViewPositionOnScreen[1],
            indicativeViewPositionOnScreen[0] + indicativeView.measuredWidth,
            indicativeViewPositionOnScreen[1] + indicativeView.measuredHeight,
        )
        // Rect.intersect returns whether the rectangles overlap and also shrinks currentViewRect
        // to the overlap. That is why both rectangles are set again before every check.
        overlapListener?.setAmountSwitcherOverlapping(
            currentViewRect.intersect(indicativeViewRect)
        )
    }

    private fun setMainText(text: String) {
        binding.tvMainAmount.text = text
    }

    private fun setSecondText(text: String) {
        binding.tvSecondAmount.text = text
    }

    /**
     * Both labels switch together between the light hint colour and the normal dark colour.
     */
    private fun setHint(isHint: Boolean) {
        val resColorId = when {
            isHint -> R.color.light_gray
            else -> R.color.dark_jungle_green
        }
        binding.tvMainAmount.setTextColor(ContextCompat.getColor(context, resColorId))
        binding.tvSecondAmount.setTextColor(ContextCompat.getColor(context, resColorId))
    }

    private fun fillRequest() {
        with(request) {
            fromCurrency = sendCurrency?.coingeckoId ?: EMPTY
            toCurrency = receiveCurrency?.coingeckoId ?: EMPTY
            // The amount is normalised to a point-separated plain string before it is sent.
            amount = getEnteredAmount()
            improveCurrencyNames(sendCurrencyCode = sendCurrency, receiveCurrencyCode = receiveCurrency, this)
        }
    }

    private fun improveCurrencyNames(
        sendCurrencyCode: CryptoCurrency?,
        receiveCurrencyCode: CryptoCurrency?,
        exchangeQuoteRequestDto: ExchangeQuoteRequestDto,
    ) {
        exchangeQuoteRequestDto.apply {
            fromCurrency = sendCurrencyCode?.coingeckoId ?: EMPTY
            toCurrency = receiveCurrencyCode?.coingeckoId ?: EMPTY
        }
    }

    /**
     * Tokens get "platformName/" in front of their id, so id "tok" on a platform named P becomes
     * "P/tok". This is only correct because fillRequest resets the ids first, so the prefix is
     * never added twice.
     */
    private fun formatExchangeQuoteRequestDto(request: ExchangeQuoteRequestDto): ExchangeQuoteRequestDto {
        request.apply {
            if (sendCurrency?.isToken == true) {
                fromCurrency = getModifiedCurrencyField(sendCurrency) + fromCurrency
            }
            if (receiveCurrency?.isToken == true) {
                toCurrency = getModifiedCurrencyField(receiveCurrency) + toCurrency
            }
        }
        return request
    }

    /**
     * toPlainString avoids exponent notation: "0.00000001" stays as it is instead of becoming
     * "1E-8".
     */
    private fun getEnteredAmount(): String = getMainTextWithoutCurrency()
        .replace(getDecimalSeparatorDependLocale(), POINT)
        .toBigDecimal()
        .toPlainString()

    private fun getModifiedCurrencyField(currency: CryptoCurrency?): String {
        // A missing currency or platform gives no prefix.
        val platform = currency?.platform ?: return EMPTY
        return "${platform.name}/"
    }

    companion object {
        private const val DOUBLE_FRACTION_DIGITS = 340

        private const val PATTERN = "0"
        private const val ZERO = "0"
        private const val COMMA = ","
        private const val EMPTY = ""
        private const val SPACE = " "
        private const val APPROX_EQUALS = "\u2248"
        private const val POINT = "."
    }
}
