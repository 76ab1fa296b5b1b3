/*
 * A keypad-driven amount entry view for buying crypto, with a main label holding the typed amount
 * and a second label for the other currency; isEnterAmountInCrypto decides which label is crypto
 * and which is fiat. Keys arrive through onInputKey, go to backspace or appendAmount, which
 * rebuild the main label text, and then invalidateInputFields recolours both labels and publishes
 * the parsed (crypto, fiat) pair on viewStateFlow. Amounts live only as label text and are parsed
 * back by stripping the currency suffix or symbol and the approximate sign. Currency setters store
 * their value and call updateRate, which refreshes everything on the main thread. Direction and
 * both label texts survive recreation through a Bundle.
 */
package com.dradavia.wallet.liteui.custom.amount

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.databinding.LayoutAmountSwitcherLiteBinding
import com.dradavia.wallet.model.helper.AmountUiHelper
import com.dradavia.wallet.model.helper.symbolByCurrencyTitle
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.runIn
import com.dradavia.wallet.model.helper.toCryptoAmountDoubleOrZero
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountDoubleOrZero
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.ui.custom.Keyboard

import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BuyCryptoAmountViewLite : ConstraintLayout {


    companion object {
        /**
         * Prefixed to the second label by setSecondText while the main amount is blank, and
         * stripped again before parsing.
         */
        private const val APPROX_EQUALS = "≈"
        /**
         * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; both must use the
         * same set.
         */
        private const val TAG_SUPER = "super"
        private const val TAG_DIRECTION = "direction"
        private const val TAG_MAIN = "main"
        private const val TAG_SECOND = "second"
        /**
         * Shown in both labels when nothing is entered; isEnterAmountsIsBlank also compares
         * against it.
         */
        private const val EMPTY_AMOUNT_PLACEHOLDER = "0"
    }

    /**
     * Colour resources chosen in invalidateInputFields: hint colour for a zero or blank amount,
     * main colour otherwise.
     */
    private val HINT_TEXT_COLOR = R.color.black_alpha_36
    private val MAIN_TEXT_COLOR = R.color.black_alpha_87

    var enableEditModeHandler: (() -> Unit)? = null

    var isEditModeEnabled = false

    /**
     * Read from the switchEditModeEnabled styled attribute in init, false when absent.
     */
    var isSwitchEditModeEnabled = false

    /**
     * Set when the user presses 0 on a "0" amount, so later invalidateInputFields calls show main
     * colours even though the amount is still zero.
     */
    private var isUserEnterFirstZero = false

    /**
     * Stored by the provider limit setters and only used to build the tvError message.
     */
    private var maxFiatAmountValue: Double? = null
    private var minFiatAmountValue: Double? = null
    var isSwitchModeEnabled = true

    /**
     * Appended after a single space to crypto labels, so getCurrency and getCryptoAmount strip " "
     * plus this value.
     */
    private var cryptoCurrency = ""
    /**
     * Prefixed to fiat labels with no space; starts empty and is filled asynchronously by the
     * constructors and setFiatCurrencySymbol.
     */
    internal var fiatCurrencySymbol: String = ""
    internal var fiatCurrency: String = ""
    /**
     * True means the main label is crypto and the second is fiat; false swaps them.
     */
    internal var isEnterAmountInCrypto = true


    /**
     * Locale decimal separator, for example ',' in many European locales; used both as the text
     * for the point key and to block a second point.
     */
    private val separator =
        DecimalFormatSymbols(Locale.getDefault()).decimalSeparator

    private var savedMainAmount = ""
    private var savedSecondAmount = ""

    /**
     * Pair of (crypto, fiat) amounts; written by backspace and invalidateInputFields.
     */
    private val _viewStateFlow = MutableStateFlow(0.0 to 0.0)
    val viewStateFlow: StateFlow<Pair<Double, Double>> = _viewStateFlow.asStateFlow()

    private val viewBinding: LayoutAmountSwitcherLiteBinding by viewBinding(LayoutAmountSwitcherLiteBinding::bind)

    @Suppress("MemberVisibilityCanBePrivate")
    internal val amountUiHelper = AmountUiHelper().apply {
        hideLabelWhenEmpty = true
    }

    /**
     * Default fiat symbol and title are loaded off the main thread, so labels built before that
     * finishes use empty strings; attributes are read synchronously afterwards.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(context, com.dradavia.wallet.liteui.R.layout.layout_amount_switcher_lite, this)
        inWorkerThread {
            fiatCurrencySymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol.orEmpty()
            fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()?.title.orEmpty()
        }
        init(attributeSet)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        inflate(context, com.dradavia.wallet.liteui.R.layout.layout_amount_switcher_lite, this)
        inWorkerThread {
            fiatCurrencySymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol.orEmpty()
            fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()?.title.orEmpty()
        }
        init(attributeSet)
    }

    /**
     * Returns true only when the main text changed, which is what makes onInputKey recolour and
     * publish. On "0", pressing 0 only sets the flag and returns false, another digit replaces the
     * zero ("0" + 5 gives "5"), and the point keeps it ("0" + point gives "0." with the locale
     * separator). A second point is rejected, so "12." stays as it is.
     */
    @SuppressLint("SetTextI18n")
    private fun appendAmount(number: Int): Boolean {
        val mainAmount = viewBinding.tvMainAmount.text.toString()
        var result = mainAmount
            .replace(getCurrency(), "")
            .replace(APPROX_EQUALS, "")
        if (result == "0") {
            if (number == 0) {
                isUserEnterFirstZero = true
                return false
            }
            isUserEnterFirstZero = false
            result = if (number == Keyboard.POINT_KEY_CODE) "0" else ""
        }
        val symbol = if (number == Keyboard.POINT_KEY_CODE) separator else number.toString()
        if (number == Keyboard.POINT_KEY_CODE && mainAmount.contains(separator, ignoreCase = true))
            return false
        result += symbol
        val mainScreenAmountBuilder = SpannableStringBuilder(result)
        amountUiHelper.reformatText(mainScreenAmountBuilder)
        setMainText(mainScreenAmountBuilder.toString())
        recalculateSecondValues()
        return true
    }

    @SuppressLint("SetTextI18n")
    private fun backspace(): Boolean {
        val result =
            viewBinding.tvMainAmount.text.toString()
                .replace(getCurrency(), "")
                .replace(APPROX_EQUALS, "")
                .dropLast(1)

        val mainScreenAmountBuilder = SpannableStringBuilder(result)
        amountUiHelper.reformatText(mainScreenAmountBuilder)
        setMainText(mainScreenAmountBuilder.toString())

        _viewStateFlow.value = getCryptoAmount() to getFiatAmount()
        if (result.isBlank()) {
            isUserEnterFirstZero = false
            dropToEmptyDefault()
        }
        return true
    }

    @SuppressLint("SetTextI18n")
    internal fun dropToEmptyDefault() {
        if (isEnterAmountInCrypto) {
            setMainText("$EMPTY_AMOUNT_PLACEHOLDER $cryptoCurrency")
            setSecondText("$fiatCurrencySymbol$EMPTY_AMOUNT_PLACEHOLDER")
        } else {
            setMainText("$fiatCurrencySymbol$EMPTY_AMOUNT_PLACEHOLDER")
            setSecondText("$EMPTY_AMOUNT_PLACEHOLDER $cryptoCurrency")
        }
    }

    /**
     * Maps the direction to the label holding each currency; getAmountFiatLabel below is the
     * mirror image.
     */
    private fun getAmountCryptoLabel() = if (isEnterAmountInCrypto)
        viewBinding.tvMainAmount.text.toString() else viewBinding.tvSecondAmount.text.toString()

    private fun getAmountFiatLabel() = if (isEnterAmountInCrypto)
        viewBinding.tvSecondAmount.text.toString() else viewBinding.tvMainAmount.text.toString()

    /**
     * Strips the suffix and approximate sign, then trims; for example "≈ 0.5 BTC" becomes "0.5"
     * and parses to 0.5, while unparsable text yields zero.
     */
    private fun getCryptoAmount(): Double {
        val currencyLabel = getAmountCryptoLabel()
        val preProcess = currencyLabel.replace(" $cryptoCurrency", "")
            .replace(APPROX_EQUALS, "").trim()

        return preProcess.toCryptoAmountDoubleOrZero()
    }

    /**
     * Text to remove from the main label before editing: a space plus the crypto title in crypto
     * mode, the bare fiat symbol otherwise.
     */
    internal fun getCurrency() = if (isEnterAmountInCrypto) " $cryptoCurrency" else fiatCurrencySymbol

    /**
     * Removes only the fiat symbol and trims before parsing; an unparsable label yields zero.
     */
    private fun getFiatAmount(): Double {
        val fiatLabel = getAmountFiatLabel()
        val preProcess = fiatLabel.replace(fiatCurrencySymbol, "").trim()

        return preProcess.toFiatAmountDoubleOrZero()
    }


    /**
     * Null attributes leave the default; the typed array is recycled in finally even if the read
     * throws.
     */
    private fun init(attrs: AttributeSet?) {
        if (attrs == null) return

        val typedArray: TypedArray? =
            context?.obtainStyledAttributes(attrs, R.styleable.AmountSwitcher)

        try {
            isSwitchEditModeEnabled = typedArray?.getBoolean(R.styleable.AmountSwitcher_switchEditModeEnabled, false) ?: false

        } finally {
            typedArray?.recycle()
        }
    }

    /**
     * In crypto mode it appends the crypto title when the label lacks it. In fiat mode it finds
     * the first known fiat symbol present in the label and, if the current symbol is missing,
     * swaps it in, so "€10" becomes "$10" after the symbol changed to "$".
     */
    private suspend fun insertCurrencyIfNeeded() {
        if (isEnterAmountInCrypto) {
            val fixAmount = getAmountCryptoLabel()
            if (!fixAmount.contains(cryptoCurrency))
                setMainText("$fixAmount $cryptoCurrency")
        } else {
            var mainLabel = getAmountFiatLabel()
            val fiatCurrencyList = FiatCurrencyManager.getFiatCurrencies()
            val symbol = fiatCurrencyList?.firstOrNull { mainLabel.contains(it.symbol) }

            if (!mainLabel.contains(fiatCurrencySymbol) && symbol != null) {
                mainLabel = mainLabel.replace(symbol.symbol, fiatCurrencySymbol)
                setMainText(mainLabel)
            }

        }
    }

    /**
     * Removes the active currency and all spaces, so "0 BTC" becomes "0" and shows hint colours
     * unless the first-zero flag is set; colours are applied to both labels together before the
     * pair is published.
     */
    internal fun invalidateInputFields() {
        val balance: String = if (isEnterAmountInCrypto) getAmountCryptoLabel() else
            getAmountFiatLabel()
        val sanitizedBalance =
            balance
                .replace(if (isEnterAmountInCrypto) cryptoCurrency else fiatCurrencySymbol, "")
                .replace(" ", "")



        if ((sanitizedBalance == "0" || sanitizedBalance.isBlank()) && !isUserEnterFirstZero) {
            viewBinding.tvMainAmount.setTextColor(context.getColor(HINT_TEXT_COLOR))
            viewBinding.tvSecondAmount.setTextColor(context.getColor(HINT_TEXT_COLOR))
        } else {
            viewBinding.tvMainAmount.setTextColor(context.getColor(MAIN_TEXT_COLOR))
            viewBinding.tvSecondAmount.setTextColor(context.getColor(MAIN_TEXT_COLOR))
        }

        _viewStateFlow.value = getCryptoAmount() to getFiatAmount()
    }

    /**
     * Removes spaces and the fiat symbol only: "$0" becomes "0" and counts as blank, while "0 BTC"
     * becomes "0BTC" and does not.
     */
    internal fun isEnterAmountsIsBlank(): Boolean {
        val mainAmount = viewBinding.tvMainAmount.text.toString()
        val sanitizedMainAmount = mainAmount.replace(" ", "")
            .replace(fiatCurrencySymbol, "")

        return sanitizedMainAmount == EMPTY_AMOUNT_PLACEHOLDER || sanitizedMainAmount.isBlank()
    }

    @SuppressLint("SetTextI18n")
    internal fun recalculateSecondValues() {
        if (isEnterAmountInCrypto) {
            if (cryptoCurrency.isBlank())
                setSecondText("$EMPTY_AMOUNT_PLACEHOLDER $cryptoCurrency")
            else
                setSecondText(cryptoCurrency)
        } else {
            if (getFiatAmount() == 0.0)
                setSecondText("$EMPTY_AMOUNT_PLACEHOLDER $cryptoCurrency")
            else
                setSecondText(getAmountCryptoLabel())
        }
    }

    private fun setMainText(text: String) {
        viewBinding.tvMainAmount.text = text
    }

    @SuppressLint("SetTextI18n")
    private fun setSecondText(text: String) {
        val fixText = if (isEnterAmountsIsBlank()) "$APPROX_EQUALS $text" else text
        viewBinding.tvSecondAmount.text = fixText
    }


    /**
     * insertCurrencyIfNeeded is posted to the main thread. All label and colour updates run on the
     * main thread.
     */
    internal fun updateRate() {
        inWorkerThread {
            Dispatchers.Main.runIn {
                insertCurrencyIfNeeded()
                if (isEnterAmountsIsBlank()) dropToEmptyDefault()
                amountUiHelper.changeCurrencyLabel(getCurrency(), isEnterAmountInCrypto)
                invalidateInputFields()
                recalculateSecondValues()
            }
        }
    }

    fun disableSwitchMode() {
        isSwitchModeEnabled = false
    }

    fun hideErrorView() {
        viewBinding.tvSecondAmount.visibility = VISIBLE
        viewBinding.tvError.visibility = GONE
    }

    /**
     * -1 means backspace; any other code, including Keyboard.POINT_KEY_CODE, is treated as an
     * appended key.
     */
    fun onInputKey(number: Int) {
        val wasTextUpdate = when (number) {
            -1 -> backspace()
            else -> appendAmount(number)
        }

        if (wasTextUpdate)
            invalidateInputFields()

    }

    /**
     * Only a Bundle is handled; any other state, including the superclass part, is ignored. Labels
     * come back as raw saved text with no reformatting.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable(TAG_SUPER))
            isEnterAmountInCrypto = state.getBoolean(TAG_DIRECTION)
            savedMainAmount = state.getString(TAG_MAIN).orEmpty()
            savedSecondAmount = state.getString(TAG_SECOND).orEmpty()
            viewBinding.tvMainAmount.text = savedMainAmount
            viewBinding.tvSecondAmount.text = savedSecondAmount
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable(TAG_SUPER, super.onSaveInstanceState())
        bundle.putBoolean(TAG_DIRECTION, isEnterAmountInCrypto)
        bundle.putString(TAG_MAIN, viewBinding.tvMainAmount.text.toString())
        bundle.putString(TAG_SECOND, viewBinding.tvSecondAmount.text.toString())
        return bundle
    }

    /**
     * Only writes in fiat mode, where crypto is the second label. Either this method or
     * setSecondText adds the "≈ " prefix, never both, because both check isEnterAmountsIsBlank.
     */
    fun setCryptoAmount(amount: String) {
        if (!isEnterAmountInCrypto) {
            setSecondText(if (isEnterAmountsIsBlank()) amount else APPROX_EQUALS + " " + amount)
        }
    }

    /**
     * Unlike setCryptoCurrencyTitle below, this also refreshes every label through updateRate.
     */
    fun setCryptoCurrency(currency: String) {
        cryptoCurrency = currency
        updateRate()
    }

    /**
     * Stores the title only; labels keep their text until the next refresh.
     */
    fun setCryptoCurrencyTitle(title: String) {
        cryptoCurrency = title
    }


    @SuppressLint("SetTextI18n")
    fun setDefaultAmount(cryptoAmount: Double, isEnterAmountInCrypto: Boolean = true) {
        this.isEnterAmountInCrypto = isEnterAmountInCrypto
        if (isEnterAmountInCrypto) setMainText("${cryptoAmount.toCryptoAmountString()} $cryptoCurrency")
        recalculateSecondValues()
        if (!isEnterAmountInCrypto) setSecondText("${cryptoAmount.toCryptoAmountString()} $cryptoCurrency")
        invalidateInputFields()
    }


    /**
     * Prefers the manager's symbol map and falls back to symbolByCurrencyTitle. When the result
     * equals the title, for example "CHF", a trailing space is added so labels read "CHF 10"
     * rather than "CHF10".
     */
    fun setFiatCurrencySymbol(currencyTitle: String) {
        inWorkerThread {
            val symbol = currencyTitle.symbolByCurrencyTitle()
            fiatCurrencySymbol =
                FiatCurrencyManager.getFiatSymbolsMap()[currencyTitle] ?: symbol

            if (fiatCurrencySymbol == currencyTitle)
                fiatCurrencySymbol = "$currencyTitle "

            updateRate()

        }
    }

    /**
     * Formats the message with the symbol at call time, so a later symbol change leaves the text
     * as it is; the message stays hidden until showErrorView.
     */
    fun setMaxFiatAmountValueForProviders(maxFiatAmount: Double) {
        maxFiatAmountValue = maxFiatAmount
        if (maxFiatAmountValue != null) {
            val valueWithSymbol =
                "$fiatCurrencySymbol${maxFiatAmountValue!!.toFiatAmountString()}"
            viewBinding.tvError.text =
                context.getString(R.string.msg_max_fiat_amount, valueWithSymbol)
        }
    }

    fun setMinFiatAmountValueForProviders(minFiatAmount: Double) {
        minFiatAmountValue = minFiatAmount
        if (minFiatAmountValue != null) {
            val valueWithSymbol =
                "$fiatCurrencySymbol${minFiatAmountValue!!.toFiatAmountString()}"
            viewBinding.tvError.text =
                context.getString(R.string.msg_pay_minimum, valueWithSymbol)
        }
    }


    /**
     * The error replaces the second label; hideErrorView reverses this.
     */
    fun showErrorView() {
        viewBinding.tvSecondAmount.visibility = GONE
        viewBinding.tvError.visibility = VISIBLE
    }

}
