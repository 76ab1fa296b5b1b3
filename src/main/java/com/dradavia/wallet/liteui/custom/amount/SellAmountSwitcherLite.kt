/*
 * Lets the user key in a crypto amount to sell and shows its fiat value underneath. Key presses
 * reach onInputKey, which calls appendAmount or backspace. These rebuild the main text and run it
 * through AmountUiHelper, then recalculateSecondValues derives the fiat line from rate.
 * invalidateInputFields then recolours the text and reports both amounts. No numbers are stored:
 * cryptoAmount and fiatAmount parse them back from the two text views after stripping currency and
 * ≈ symbols. updateRate runs on a worker thread after a currency change, takes a cached rate and
 * then a network rate, and refreshes the labels on the main thread.
 */
package com.dradavia.wallet.liteui.custom.amount

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ViewAmountSwitherLiteBinding
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.helper.AmountUiHelper
import com.dradavia.wallet.model.helper.cryptoAmountFormat
import com.dradavia.wallet.model.helper.fiatAmountFormat
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toAmountBigDecimal
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.ui.custom.Keyboard
import java.math.BigDecimal
import java.text.DecimalFormatSymbols
import java.util.Locale

class SellAmountSwitcherLite @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    companion object {
        /**
         * appendAmount treats a main text equal to this value, once stripped, as "nothing
         * entered".
         */
        private const val EMPTY_AMOUNT_PLACEHOLDER = "0"

        private const val TAG_SUPER = "super"
        private const val TAG_MAIN = "main"
        private const val TAG_SECOND = "second"
        /**
         * Prefixed to every fiat text except the plain zero, and stripped again before parsing.
         */
        private const val APPROX_EQUALS = "\u2248"

        private val HINT_TEXT_COLOR = R.color.light_gray
        private val REGULAR_TEXT_COLOR = com.dradavia.wallet.R.color.dark_jungle_green
    }

    private val binding: ViewAmountSwitherLiteBinding by viewBinding(ViewAmountSwitherLiteBinding::bind)
    internal val amountUiHelper = AmountUiHelper().apply {
        hideLabelWhenEmpty = true
    }

    /**
     * Receives the crypto and fiat amounts parsed from the labels each time invalidateInputFields
     * runs.
     */
    var amountEventHandler: ((BigDecimal, BigDecimal) -> Unit)? = null
    var enableEditModeHandler: (() -> Unit)? = null

    private var cryptoCurrency = ""
    private var fiatCurrencySymbol = ""
    private var fiatCurrency = ""
    /**
     * Fiat units per crypto unit. It stays ONE until updateRate finds a parseable rate and falls
     * back to ONE otherwise, so 3 crypto then shows as 3 fiat.
     */
    internal var rate = BigDecimal.ONE

    /**
     * Set by any key press and cleared when backspace leaves the text empty or "0"; it lets a zero
     * amount keep the regular colour once typing has begun.
     */
    private var inputKeyWasFirstTriggered = false
    /**
     * True after 0 is typed onto the placeholder, which forces the hint colour.
     */
    private var isUserEnterFirstZero = false
    private val separator: String =
        DecimalFormatSymbols(Locale.getDefault()).decimalSeparator.toString()


    private var savedMainAmount: String = ""
    private var savedSecondAmount: String = ""

    init {
        View.inflate(context, R.layout.view_amount_swither_lite, this)

        // Loaded off the main thread, so until this finishes the symbol is empty and the zero fiat
        // text shows only "0".
        inWorkerThread {
            fiatCurrencySymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol.orEmpty()

            fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()?.title.orEmpty()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun appendAmount(number: Int): Boolean {
        // The currency suffix and ≈ are removed so only the number is compared, e.g. "0 BTC"
        // becomes "0".
        val currentMainAmount = binding.tvMainAmount.text.toString()
        var fixedAmount = currentMainAmount
            .replace(currency, "")
            .replace(APPROX_EQUALS, "")
        if (fixedAmount == EMPTY_AMOUNT_PLACEHOLDER) {
            // On the placeholder, typing 0 changes nothing and returns false, so no handler fires.
            // Other digits replace the placeholder ("0" then 5 gives "5"), while the point keeps
            // it and gives "0" plus the separator.
            when (number) {
                0 -> {
                    isUserEnterFirstZero = true
                    return false
                }
                else -> {
                    isUserEnterFirstZero = false
                    if (number != Keyboard.POINT_KEY_CODE) {
                        fixedAmount = ""
                    }
                }
            }
        }
        val digitStr = if (number == Keyboard.POINT_KEY_CODE) separator else number.toString()
        // A second separator is rejected so the amount keeps one decimal point.
        if (digitStr == separator && currentMainAmount.contains(separator, true)) return false
        val newMainTextRaw = fixedAmount + digitStr
        // reformatText edits the builder in place before the text is shown.
        val newValue = SpannableStringBuilder(newMainTextRaw)
            .also { amountUiHelper.reformatText(it) }
            .toString()

        // The main text must be set first, because recalculateSecondValues reads cryptoAmount back
        // from the view.
        setMainText(newValue)
        recalculateSecondValues()
        return true
    }

    @SuppressLint("SetTextI18n")
    private fun backspace(): Boolean {
        // Remove currency or approx symbols
        val currentTextRaw = binding.tvMainAmount.text.toString()
            .replace(currency, "")
            .replace(APPROX_EQUALS, "")
        // Drops the last character of the stripped text, e.g. "12.5" becomes "12.", which also
        // removes any suffix.
        val newMainTextRaw = currentTextRaw.dropLast(1)

        val newValue = SpannableStringBuilder(newMainTextRaw)
            .also { amountUiHelper.reformatText(it) }
            .toString()

        setMainText(newValue)
        recalculateSecondValues()

        // When everything is deleted, the flags reset and dropToEmptyDefault replaces the blank
        // text with the zero placeholders.
        if (newMainTextRaw.isBlank()) {
            isUserEnterFirstZero = false
            inputKeyWasFirstTriggered = false
            dropToEmptyDefault()
        }
        // Deleting down to "0" clears the flag so the colour returns to the hint colour.
        if (newMainTextRaw == "0") {
            inputKeyWasFirstTriggered = false
        }
        return true
    }


    /**
     * The error takes the place of the fiat line; a null or blank error hides it and shows the
     * fiat line again.
     */
    fun handleError(error: String?) {
        val hasError = !error.isNullOrBlank()
        binding.tvError.setText(error)
        binding.tvError.seeing(hasError)
        binding.tvSecondAmount.seeing(!hasError)
    }

    @SuppressLint("SetTextI18n")
    internal fun dropToEmptyDefault() {
        setMainText("0 $cryptoCurrency")
        setSecondText("${fiatCurrencySymbol}0")
    }

    private val amountCryptoLabel: String
        get() = binding.tvMainAmount.text.toString()

    private val amountFiatLabel: String
        get() = binding.tvSecondAmount.text.toString()

    /**
     * The flag is set before the change so the recolour sees it. -1 means backspace; every other
     * code, including the point key, is appended. Listeners are notified only when the text
     * actually changed.
     */
    fun onInputKey(number: Int) {
        inputKeyWasFirstTriggered = true
        val changed = when (number) {
            -1 -> backspace()
            else -> appendAmount(number)
        }
        if (changed) invalidateInputFields()
    }

    private val cryptoAmount: BigDecimal
        get() {
            // Strips " code" and ≈; blank or unparseable text gives ZERO.
            val cryptoAmountString = amountCryptoLabel
                .replace(" $cryptoCurrency", "")
                .replace(APPROX_EQUALS, "")
                .trim()

            return cryptoAmountString.toAmountBigDecimal(cryptoAmountFormat) ?: BigDecimal.ZERO
        }

    internal val currency: String
        get() = " $cryptoCurrency"

    private val fiatAmount: BigDecimal
        get() {
            // Parsed the same way as cryptoAmount, but with the fiat symbol and fiat format.
            val fiatAmountString = amountFiatLabel
                .replace(fiatCurrencySymbol, "")
                .replace(APPROX_EQUALS, "")
                .trim()

            return fiatAmountString.toAmountBigDecimal(fiatAmountFormat) ?: BigDecimal.ZERO
        }


    fun setCryptoCurrency(currency: String) {
        // The old suffix is removed before the code changes, so that insertCurrencyIfNeeded can
        // append the new one.
        setMainText(amountCryptoLabel.removeSuffix(this.currency))
        cryptoCurrency = currency
        insertCurrencyIfNeeded()
        inWorkerThread {
            updateRate()
        }
    }

    fun setFiatCurrency(fiatCurrency: String) {
        inWorkerThread {
            // Both fields are assigned on the worker thread before the rate is reloaded.
            this@SellAmountSwitcherLite.fiatCurrency = fiatCurrency
            fiatCurrencySymbol = FiatCurrencyManager.getFiatSymbolsMap()[fiatCurrency].orEmpty()
            updateRate()
        }
    }

    private fun insertCurrencyIfNeeded() {
        val amountCryptoLabel = amountCryptoLabel
        // Blank text and text that already holds the code are left untouched.
        if (!amountCryptoLabel.contains(cryptoCurrency) && amountCryptoLabel.isNotBlank()) {
            setMainText("${amountCryptoLabel.trim()}$currency")
        }
    }

    /**
     * refreshes the main amount color and notifies the amount handler
     * */
    internal fun invalidateInputFields() {
        invalidateInputTextColor()
        amountEventHandler?.invoke(cryptoAmount, fiatAmount)
    }

    private fun invalidateInputTextColor() {
        // Regular colour applies when the amount is non-zero or a key has been pressed, unless the
        // last entry was a leading 0.
        val color = if ((cryptoAmount != BigDecimal.ZERO || inputKeyWasFirstTriggered) && !isUserEnterFirstZero)
            REGULAR_TEXT_COLOR
        else
            HINT_TEXT_COLOR
        binding.tvMainAmount.setTextColor(context.getColor(color))
    }


    val enterAmount: BigDecimal
        get() = cryptoAmount


    /**
     * Spaces are removed, and only an exact "0" or an empty result counts as blank.
     */
    internal fun isEnterAmountsIsBlank(): Boolean {
        return binding.tvMainAmount.text.toString().replace(" ", "") == "0" ||
                binding.tvMainAmount.text.toString().replace(" ", "").isBlank()
    }

    /**
     * recalculates the fiat amount with the exchange rate
     * */
    @SuppressLint("SetTextI18n")
    internal fun recalculateSecondValues() {
        // For example, 2 crypto at rate 30000 gives 60000, which is formatted and then prefixed by
        // setSecondText.
        val newSecondValue = cryptoAmount.multiply(rate)
        setSecondText("${fiatCurrencySymbol}${newSecondValue.toFiatAmountString()}")
    }

    /**
     * immediately update the text of the main amount field
     * */
    private fun setMainText(text: String) {
        binding.tvMainAmount.setText(text)
    }

    @SuppressLint("SetTextI18n")
    private fun setSecondText(text: String) {
        // Only the exact text symbol+"0" is shown bare; any other text gets "≈ " in front.
        val displayText = if (text == "${fiatCurrencySymbol}0")
            text
        else
            "$APPROX_EQUALS $text"
        binding.tvSecondAmount.setText(displayText)
    }

    /**
     * load a fiat currency to digital currency exchange rate
     * */
    internal suspend fun updateRate() {
        // These snapshots let the network callback discard a result when either currency changed
        // in the meantime.
        val crypto = cryptoCurrency
        val fiat = fiatCurrency
        // The cached rate is applied first; a missing or unparseable rate resets to ONE.
        CurrencyManager.newInstance()
            .getExchangeRateEntityByCodeEntity(cryptoCurrency, fiatCurrency)?.rate
            ?.toBigDecimalOrNull()?.also { decimalRate ->
                rate = decimalRate
            }
            ?: run {
                rate = BigDecimal.ONE
            }

        // Only the first entry of a successful result is used; a failure leaves the cached rate in
        // place.
        CurrencyManager.newInstance().getExchangeRateFromNetwork(
            listOf(crypto.getCurrencyCoinGeckoID()),
            listOf(fiat)
        ) { exchangeRateResult ->
            if (crypto != cryptoCurrency || fiat != fiatCurrency) return@getExchangeRateFromNetwork
            if (exchangeRateResult is NetworkResult.Success) {
                exchangeRateResult.data.first().let { rateModel ->
                    rate = rateModel.rate.toBigDecimalOrNull() ?: BigDecimal.ONE
                    inMainThread {
                        recalculateSecondValues()
                        invalidateInputFields()
                    }
                }
            }
        }

        // Refreshes with whatever rate is set when this runs; a later network result refreshes the
        // labels again.
        inMainThread {
            insertCurrencyIfNeeded()
            if (isEnterAmountsIsBlank()) dropToEmptyDefault()
            amountUiHelper.changeCurrencyLabel(currencyLabel = currency, isCryptoEditable = true)
            invalidateInputFields()
            recalculateSecondValues()
        }
    }

    /**
     * Stores the raw texts, including the suffix and ≈, exactly as displayed.
     */
    override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putParcelable(TAG_SUPER, super.onSaveInstanceState())
        putString(TAG_MAIN, binding.tvMainAmount.text.toString())
        putString(TAG_SECOND, binding.tvSecondAmount.text.toString())
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable(TAG_SUPER))
            savedMainAmount = state.getString(TAG_MAIN) ?: ""
            savedSecondAmount = state.getString(TAG_SECOND) ?: ""
            // The second text is set directly rather than through setSecondText, so ≈ is not added
            // twice.
            if (savedMainAmount.isNotBlank()) setMainText(savedMainAmount)
            if (savedSecondAmount.isNotBlank()) binding.tvSecondAmount.setText(savedSecondAmount)
        }
    }

    /**
     * Goes through setSecondText, so ≈ is added unless the text equals symbol+"0".
     */
    fun setCalculatedFiat(calculatedFiat: String) {
        setSecondText(calculatedFiat)
    }

    @SuppressLint("SetTextI18n")
    fun setDefaultAmount(cryptoAmount: Double) {
        // Shows the formatted amount with its currency suffix, then recomputes the fiat line and
        // notifies the handler.
        setMainText("${cryptoAmount.toCryptoAmountString()} $cryptoCurrency")
        recalculateSecondValues()
        invalidateInputFields()
    }
}
