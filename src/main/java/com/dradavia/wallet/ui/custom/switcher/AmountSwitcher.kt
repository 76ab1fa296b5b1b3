/*
 * Amount entry view. Typed keys build mainValue as a string in whichever currency is the main one,
 * and the cryptoAmount and fiatAmount getters convert it through rate. Key input,
 * setDefaultAmount, currency changes and rate arrivals all end in showAmounts, which redraws both
 * lines and notifies the handler. The rate reloads on a worker thread whenever either currency
 * changes, first from the cache and then from the network; results for outdated currencies are
 * dropped. Switching currency takes the current crypto amount and re-enters it through
 * setDefaultAmount.
 */
package com.dradavia.wallet.ui.custom.switcher

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.LayoutAmountSwitcherBinding
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.helper.AmountUiHelper
import com.dradavia.wallet.model.helper.getCryptoAmountFormat
import com.dradavia.wallet.model.helper.getFiatAmountFormat
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toAmountBigDecimal
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.ui.custom.Keyboard
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Amount entry in crypto or in fiat (switched with [R.id.ivSwitchAmount]); the other currency is
 * shown under it, converted with the exchange rate of the crypto to the fiat currency.
 *
 * Keys of [onInputKey]: 0 to 9 digits, -1 backspace, -2 the decimal separator. The amount handler
 * gets the crypto amount, the fiat amount and whether the user typed it.
 */
class AmountSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutAmountSwitcherBinding by viewBinding(LayoutAmountSwitcherBinding::bind)
    private val amountUiHelper = AmountUiHelper().apply { hideLabelWhenEmpty = true }
    /**
     * The locale's decimal separator is what the point key appends and what the single-separator
     * check looks for.
     */
    private val separator = DecimalFormatSymbols(Locale.getDefault()).decimalSeparator.toString()

    private var amountEventHandler: ((crypto: BigDecimal, fiat: BigDecimal, isUserInput: Boolean) -> Unit)? = null
    private var enableEditModeHandler: (() -> Unit)? = null

    var isEditModeEnabled = false
        private set

    /**
     * True while the main (typed) amount is in crypto.
     */
    @get:JvmName("enterAmountInCrypto")
    var isEnterAmountInCrypto = true
        private set

    fun isEnterAmountInCrypto(): Boolean = isEnterAmountInCrypto

    /**
     * This is read from the switchEditModeEnabled XML attribute. When true, only the edit button
     * shows at first, and the switch arrows appear after edit mode is enabled.
     */
    private var isSwitchEditModeEnabled = false
    private var isRecalculateRateDisabled = false
    private var cryptoCurrency = ""
    private var fiatCurrency = ""
    private var fiatCurrencySymbol = ""
    /**
     * Stays ONE until a rate arrives, so fiat equals crypto one to one until then; it is also the
     * fallback when no cached rate parses.
     */
    private var rate = BigDecimal.ONE

    /**
     * The typed number, without currency.
     */
    private var mainValue = ""

    /**
     * The crypto amount given to [setDefaultAmount] for fiat entry: its fiat follows the rate until the user types.
     */
    private var defaultCryptoAmount: BigDecimal? = null

    init {
        // The layout must be inflated before the viewBinding delegate is first read below, because
        // the delegate binds to the inflated children.
        View.inflate(context, R.layout.layout_amount_switcher, this)
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.AmountSwitcher)
            try {
                isSwitchEditModeEnabled = array.getBoolean(R.styleable.AmountSwitcher_switchEditModeEnabled, false)
            } finally {
                array.recycle()
            }
        }
        disableEditMode()
        binding.ivSwitchAmount.setOnClickListener { switch() }
        binding.ivSwitchEditableMode.setOnClickListener { enableEditMode() }
        handleError(null)
        inWorkerThread {
            val fiat = FiatCurrencyManager.getDefaultFiatCurrency()
            inMainThread {
                // The default fiat applies only if setFiatCurrency has not already set one while
                // this lookup ran.
                if (fiatCurrency.isEmpty()) {
                    fiatCurrency = fiat?.title.orEmpty()
                    fiatCurrencySymbol = fiat?.symbol.orEmpty()
                    updateRate()
                }
            }
        }
    }

    /**
     * The entered amount in crypto.
     */
    @get:JvmName("enteredAmount")
    val enterAmount: BigDecimal
        get() = cryptoAmount

    fun getEnterAmount(): BigDecimal = enterAmount

    /**
     * An empty or unparsable mainValue counts as zero. It is parsed with the crypto or fiat
     * format, whichever currency is currently main.
     */
    private val mainAmount: BigDecimal
        get() = mainValue.toAmountBigDecimal(if (isEnterAmountInCrypto) getCryptoAmountFormat() else getFiatAmountFormat())
            ?: BigDecimal.ZERO

    /**
     * In fiat mode, a default crypto amount wins until the user types, so switching back restores
     * the exact value. Otherwise fiat is divided by rate and truncated to 8 places: 100 at rate
     * 30000 gives 0.00333333. A zero rate gives zero instead of dividing.
     */
    private val cryptoAmount: BigDecimal
        get() = when {
            isEnterAmountInCrypto -> mainAmount
            defaultCryptoAmount != null -> defaultCryptoAmount!!
            rate.signum() == 0 -> BigDecimal.ZERO
            else -> mainAmount.divide(rate, CRYPTO_SCALE, RoundingMode.DOWN).stripTrailingZeros()
        }

    /**
     * In crypto mode: 0.5 at rate 2000 gives 1000. In fiat mode the typed amount is returned as
     * is.
     */
    private val fiatAmount: BigDecimal
        get() = if (isEnterAmountInCrypto) cryptoAmount.multiply(rate) else mainAmount

    fun setAmountEventHandler(handler: ((crypto: BigDecimal, fiat: BigDecimal, isUserInput: Boolean) -> Unit)?) {
        amountEventHandler = handler
    }

    fun setEnableEditModeHandler(handler: () -> Unit) {
        enableEditModeHandler = handler
    }

    fun setMaxButtonClick(click: () -> Unit) {
        binding.btnMax.setOnClickListener { click() }
    }

    fun setMaxButtonAvailability(isAvailable: Boolean) {
        binding.btnMax.visible(isAvailable)
    }

    fun onInputKey(number: Int) {
        val newValue = when {
            // Backspace on an empty value is ignored.
            number == -1 -> if (mainValue.isEmpty()) return else mainValue.dropLast(1)
            // The separator is added only once; on an empty value it gets a leading "0", so ""
            // becomes "0" plus the separator.
            number == Keyboard.POINT_KEY_CODE -> if (mainValue.contains(separator)) return else mainValue.ifEmpty { EMPTY_AMOUNT } + separator
            // A lone "0" is replaced by the next digit, and a second 0 is ignored, so no leading
            // zeros pile up.
            mainValue == EMPTY_AMOUNT -> if (number == 0) return else number.toString()
            else -> mainValue + number
        }
        // Any key drops the default crypto amount, so from here on crypto is derived from the
        // typed fiat.
        defaultCryptoAmount = null
        // The new text goes through amountUiHelper.reformatText before it is stored, so mainValue
        // holds the reformatted form that mainAmount later parses.
        mainValue = SpannableStringBuilder(newValue).also { amountUiHelper.reformatText(it) }.toString()
        showAmounts(isUserInput = true)
    }

    /**
     * Shows [amount] of crypto, typed in crypto or (converted) in fiat as [isCrypto] says.
     */
    fun setDefaultAmount(amount: BigDecimal, isCrypto: Boolean = true) {
        isEnterAmountInCrypto = isCrypto
        // Kept only for fiat entry, where the crypto value is the source and the fiat text is
        // derived from it.
        defaultCryptoAmount = amount.takeUnless { isCrypto }
        val value = if (isCrypto) amount.toCryptoAmountString() else amount.multiply(rate).toFiatAmountString()
        // A zero amount leaves mainValue empty, so the hint "0" shows in hint color rather than a
        // typed zero.
        mainValue = if (amount.signum() == 0) "" else value
        showAmounts(isUserInput = false)
    }

    fun setCryptoCurrency(currency: String) {
        cryptoCurrency = currency
        // Any crypto change reloads the rate, so the converted line follows the new pair.
        updateRate()
    }

    fun setFiatCurrency(currency: String) {
        // The symbol lookup runs off the main thread; the currency and its symbol are applied
        // together, and the symbol is empty if the map lacks the currency.
        inWorkerThread {
            val symbol = FiatCurrencyManager.getFiatSymbolsMap()[currency].orEmpty()
            inMainThread {
                fiatCurrency = currency
                fiatCurrencySymbol = symbol
                updateRate()
            }
        }
    }

    /**
     * While disabled, the fiat line is not computed here but set by [setCalculatedFiat].
     */
    fun setDisableRecalculateRate(isDisabled: Boolean) {
        isRecalculateRateDisabled = isDisabled
    }

    fun setCalculatedFiat(calculatedFiat: String) {
        binding.tvSecondAmount.text = calculatedFiat
    }

    fun handleError(error: String?) {
        val hasError = !error.isNullOrBlank()
        binding.tvError.text = error
        binding.tvError.visibility = if (hasError) View.VISIBLE else View.INVISIBLE
        // INVISIBLE rather than GONE keeps the space, so the error and the second amount swap in
        // place.
        binding.tvSecondAmount.visibility = if (hasError) View.INVISIBLE else View.VISIBLE
    }

    fun disableSwitchMode() {
        // With this flag false, a later disableEditMode shows the switch arrows rather than the
        // edit button.
        isSwitchEditModeEnabled = false
        binding.ivSwitchAmount.visible(false)
        binding.ivSwitchEditableMode.visible(false)
    }

    /**
     * With edit mode switchable, the amount is only shown until the edit button is pressed.
     */
    fun disableEditMode() {
        // During init this runs after the attribute is read, so the starting buttons follow the
        // XML flag.
        isEditModeEnabled = false
        binding.ivSwitchEditableMode.visible(isSwitchEditModeEnabled)
        binding.ivSwitchAmount.visible(!isSwitchEditModeEnabled)
    }

    private fun enableEditMode() {
        binding.ivSwitchEditableMode.visible(false)
        binding.ivSwitchAmount.visible(true)
        isEditModeEnabled = true
        enableEditModeHandler?.invoke()
    }

    private fun switch() {
        // The crypto value is read before the flag flips, because cryptoAmount depends on it.
        // Example: 0.5 in crypto at rate 2000 switches to 1000 fiat, keeping 0.5 as the default
        // crypto.
        val crypto = cryptoAmount
        isEnterAmountInCrypto = !isEnterAmountInCrypto
        setDefaultAmount(crypto, isEnterAmountInCrypto)
    }

    /**
     * The cached rate applies at once; the rate from the network replaces it when it arrives.
     */
    private fun updateRate() {
        // If either currency is unknown, the view still redraws with the current rate.
        if (cryptoCurrency.isEmpty() || fiatCurrency.isEmpty()) {
            showAmounts(isUserInput = false)
            return
        }
        // The pair is captured so each callback can compare it with the live fields and drop an
        // answer for currencies changed in the meantime.
        val crypto = cryptoCurrency
        val fiat = fiatCurrency
        inWorkerThread {
            val cached = CurrencyManager.newInstance().getExchangeRateEntityByCodeEntity(crypto, fiat)
                ?.rate?.toBigDecimalOrNull()
            inMainThread {
                if (crypto != cryptoCurrency || fiat != fiatCurrency) return@inMainThread
                // If no cached rate parses, the rate falls back to ONE.
                rate = cached ?: BigDecimal.ONE
                showAmounts(isUserInput = false)
            }
            // The network request starts after the cached lookup. A failure or unparsable rate
            // leaves the current rate in place.
            CurrencyManager.newInstance().getExchangeRateFromNetwork(
                listOf(crypto.getCurrencyCoinGeckoID()),
                listOf(fiat)
            ) { result ->
                val fresh = (result as? NetworkResult.Success)?.data?.firstOrNull()?.rate?.toBigDecimalOrNull()
                if (fresh != null) inMainThread {
                    if (crypto != cryptoCurrency || fiat != fiatCurrency) return@inMainThread
                    rate = fresh
                    showAmounts(isUserInput = false)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showAmounts(isUserInput: Boolean) {
        // In fiat mode with a default crypto amount, the fiat text is rebuilt from it on every
        // redraw, so a later rate updates the shown fiat; a zero default is skipped so the text
        // stays empty.
        defaultCryptoAmount?.takeIf { it.signum() != 0 }?.let { mainValue = it.multiply(rate).toFiatAmountString() }
        val shown = mainValue.ifEmpty { EMPTY_AMOUNT }
        binding.tvMainAmount.text =
            if (isEnterAmountInCrypto) "$shown $cryptoCurrency" else "$fiatCurrencySymbol$shown"
        binding.tvMainAmount.setTextColor(context.getColor(if (mainValue.isEmpty()) HINT_TEXT_COLOR else MAIN_TEXT_COLOR))
        // While recalculation is disabled, the second line keeps whatever setCalculatedFiat last
        // wrote.
        if (!isRecalculateRateDisabled) {
            binding.tvSecondAmount.text = if (isEnterAmountInCrypto) {
                "$APPROX_EQUALS $fiatCurrencySymbol${fiatAmount.toFiatAmountString()}"
            } else {
                "$APPROX_EQUALS ${cryptoAmount.toCryptoAmountString()} $cryptoCurrency"
            }
        }
        // The handler fires on every redraw, including rate arrivals; isUserInput is true only for
        // key input.
        amountEventHandler?.invoke(cryptoAmount, fiatAmount, isUserInput)
    }

    companion object {
        private const val EMPTY_AMOUNT = "0"
        private const val APPROX_EQUALS = "\u2248"
        /**
         * Number of decimal places kept when converting fiat to crypto.
         */
        private const val CRYPTO_SCALE = 8
        private val MAIN_TEXT_COLOR = R.color.black_alpha_87
        private val HINT_TEXT_COLOR = R.color.black_alpha_36
    }
}
