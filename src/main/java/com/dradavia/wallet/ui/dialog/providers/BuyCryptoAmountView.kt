package com.dradavia.wallet.ui.dialog.providers

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.LayoutAmountSwitcherBinding
import com.dradavia.wallet.model.helper.AmountUiHelper
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.runIn
import com.dradavia.wallet.model.helper.symbolByCurrencyTitle
import com.dradavia.wallet.model.helper.toCryptoAmountDoubleOrZero
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountDoubleOrZero
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.ui.custom.Keyboard

import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * View for entering an amount either in crypto or in fiat,
 * with the other amount shown as a second statement.
 *
 * Parts of the layout [R.layout.layout_amount_switcher]:
 * - tv_main_amount - the entered amount
 * - iv_switch_amount - switches between crypto and fiat input
 * @see isSwitchModeEnabled
 * - iv_switch_editable_mode - enters edit mode
 * @see enableEditModeHandler
 * @see enableEditMode()
 * - tv_second_amount - the second statement amount
 * @see recalculateSecondValues()
 * - tv_error - message that shows amount errors
 *
 * Text input is formatted with [AmountUiHelper]; fiat currencies come from
 * FiatCurrencyManager. Entered amounts are published via [viewStateFlow].
 */
class BuyCryptoAmountView : ConstraintLayout {
    private val binding: LayoutAmountSwitcherBinding by viewBinding(LayoutAmountSwitcherBinding::bind)

    /**
     * Handler from the parent component, invoked when this view enters edit mode
     *
     * @see [enableEditMode]
     */
    var enableEditModeHandler: (() -> Unit)? = null

    /**
     * Whether edit mode is enabled. Disabled by default.
     */
    var isEditModeEnabled = false

    /**
     * Allow enter into edit mode. When true. Button with id [R.id.ivSwitchEditableMode]
     * will be visible.
     * [R.id.ivSwitchAmount] should be invisible in this statement
     */
    var isSwitchEditModeEnabled = false

    /**
     * Set when the user enters zero as the first digit, so that
     * the amounts keep the main text colour
     */
    private var isUserEnterFirstZero = false

    /**
     * Max fiat amount, which can be entered
     */
    private var maxFiatAmountValue: Double? = null

    /**
     * Minimum fiat amount, which can be entered
     */
    private var minFiatAmountValue: Double? = null

    /**
     * Allow switch between main and secondary statement
     */
    var isSwitchModeEnabled = true

    private var cryptoCurrency = ""
    private var cryptoCurrencyTitle = ""

    internal var fiatCurrencySymbol = ""
    internal var fiatCurrency = ""

    /**
     * Input amount direction. Need to identify correct currency
     * both for main and secondary amount.
     *
     * In case when user enter crypto
     * [amountCryptoLabel] === [binding].[tvMainAmount] AND
     * [amountFiatLabel] === [binding].[tvSecondAmount]
     *
     * True by default, toggled by [switch]
     */
    internal var isEnterAmountInCrypto = true

    /**
     * Read once from the default locale when the view is built. Changing the locale later does not
     * update it.
     */
    private val separator: Char =
        DecimalFormatSymbols(Locale.getDefault()).decimalSeparator

    // After recreating the View, the text should be restored
    // @see [onSaveInstanceState]
    private var savedMainAmount = ""
    private var savedSecondAmount = ""

    /**
     * Starts at (0.0, 0.0). A StateFlow does not re-emit a value equal to the current one.
     */
    private val _viewStateFlow = MutableStateFlow(Pair(0.0, 0.0))

    /**
     * Emits the entered amounts when they change
     * @return [Pair] values, where first is crypto value and second is fiat value
     */
    val viewStateFlow = _viewStateFlow.asStateFlow()

    internal val amountUiHelper = AmountUiHelper().apply {
        hideLabelWhenEmpty = true
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    ) {
        inflate(context, R.layout.layout_amount_switcher, this)
        addListeners()

        // The symbol and title load in the background, so both stay empty until this block
        // finishes. init runs straight away without waiting for it.
        inWorkerThread {
            fiatCurrencySymbol =
                FiatCurrencyManager.getDefaultFiatCurrency()?.symbol.orEmpty()
            fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()?.title.orEmpty()
        }
        init(attributeSet)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int
    ) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        inflate(context, R.layout.layout_amount_switcher, this)
        addListeners()

        inWorkerThread {
            fiatCurrencySymbol =
                FiatCurrencyManager.getDefaultFiatCurrency()?.symbol.orEmpty()
            fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()?.title.orEmpty()
        }
        init(attributeSet)
    }

    /**
     * Initialize listeners
     */
    private fun addListeners() {
        binding.ivSwitchAmount.setOnDelegateClickListener {
            switch()
        }
        binding.ivSwitchEditableMode.setOnDelegateClickListener {
            enableEditMode()
        }
    }

    /**
     * Try append next digit to main view
     *
     * @return true if operation success
     */
    @SuppressLint("SetTextI18n")
    private fun appendAmount(value: Int): Boolean {
        // Currency text and the approximate sign are stripped first, so the digit is appended to
        // the bare number; the result is then reformatted by amountUiHelper.
        var main = binding.tvMainAmount.text.toString()
            .replace(currency, "")
            .replace(APPROX_EQUALS, "")
        // While only the placeholder "0" is shown, a typed 0 is rejected and only recorded so the
        // colour turns to the main colour. A typed digit replaces the placeholder. A separator
        // keeps it, so "0" plus a separator gives "0," in a locale that uses a comma.
        if (main == EMPTY_AMOUNT_PLACEHOLDER) {
            if (value == 0) {
                isUserEnterFirstZero = true
                return false
            }
            isUserEnterFirstZero = false
            if (value != Keyboard.POINT_KEY_CODE) {
                main = ""
            }
        }
        // -2 is the decimal separator key. It maps to the locale separator, not to a fixed '.'.
        val nextAmount = if (value == Keyboard.POINT_KEY_CODE) separator.toString() else value.toString()

        /*
            Only one separator is allowed
         */
        if (value == Keyboard.POINT_KEY_CODE && main.contains(separator, ignoreCase = true)) {
            return false
        }

        main += nextAmount

        val amount = SpannableStringBuilder(main)
        amountUiHelper.reformatText(amount)
        val formatedAmount = amount.toString()

        setMainText(formatedAmount)
        recalculateSecondValues()
        return true
    }

    /**
     * Remove last digit from main view
     *
     * @return true if operation success
     */
    @SuppressLint("SetTextI18n")
    private fun backspace(): Boolean {
        // dropLast(1) works on the stripped text. For "12 BTC" it removes "2" and leaves "1", not
        // a character of the currency.
        val main =
            binding.tvMainAmount.text.toString().replace(currency, "")
                .replace(APPROX_EQUALS, "")
                .dropLast(1)

        val amount = SpannableStringBuilder(main)
        amountUiHelper.reformatText(amount)
        setMainText(amount.toString())

        // The state is published here as well as in invalidateInputFields, which onInputKey calls
        // after every successful backspace.
        _viewStateFlow.value = Pair(cryptoAmount, fiatAmount)

        // Once the last character is removed, both labels go back to the placeholders and the
        // first-zero flag is cleared, so the hint colour applies again.
        if (main.isBlank()) {
            isUserEnterFirstZero = false
            dropToEmptyDefault()
        }
        return true
    }

    /**
     * Reset both statements to zero amounts
     */
    @SuppressLint("SetTextI18n")
    internal fun dropToEmptyDefault() {
        if (isEnterAmountInCrypto) {
            setMainText("$EMPTY_AMOUNT_PLACEHOLDER $cryptoCurrency")
            setSecondText("$fiatCurrencySymbol$EMPTY_AMOUNT_PLACEHOLDER")
        } else {
            setMainText("$fiatCurrencySymbol$EMPTY_AMOUNT_PLACEHOLDER")
            setSecondText("$EMPTY_AMOUNT_PLACEHOLDER $cryptoCurrencyTitle")
        }
    }

    /**
     * Transfer amount control into edit mode.
     * It hide button [binding].[iv_switch_editable_mode] and
     * show button [binding].[iv_switch_amount]
     *
     * Additionally call invoke [enableEditModeHandler]
     */
    private fun enableEditMode() {
        binding.ivSwitchEditableMode.visibility = View.GONE
        binding.ivSwitchAmount.visibility = View.VISIBLE

        // The handler runs before isEditModeEnabled is set, so inside it the flag still reads
        // false.
        enableEditModeHandler?.invoke()
        isEditModeEnabled = true
    }

    private val amountCryptoLabel: String
        get() = if (isEnterAmountInCrypto) {
            binding.tvMainAmount.text.toString()
        } else {
            binding.tvSecondAmount.text.toString()
        }

    private val amountFiatLabel: String
        get() = if (isEnterAmountInCrypto) {
            binding.tvSecondAmount.text.toString()
        } else {
            binding.tvMainAmount.text.toString()
        }

    /**
     * The crypto label is written as "<amount> <currency>", so the currency is removed together
     * with its leading space.
     */
    private val cryptoAmount: Double
        get() = amountCryptoLabel.replace(
            " $cryptoCurrency", ""
        ).replace(APPROX_EQUALS, "")
            .trim()
            .toCryptoAmountDoubleOrZero()

    /**
     * Crypto currency follows the amount after a space, as in "0 BTC". A fiat symbol comes before
     * it with no space, as in "$0". This matches the formats used in dropToEmptyDefault.
     */
    internal val currency: String
        get() = if (isEnterAmountInCrypto) {
            " $cryptoCurrency"
        } else {
            fiatCurrencySymbol
        }

    private val fiatAmount: Double
        get() = amountFiatLabel.replace(
            fiatCurrencySymbol,
            ""
        )
            .trim()
            .toFiatAmountDoubleOrZero()

    @SuppressLint("Recycle")
    private fun init(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        // The attribute array is recycled in finally, so it is released even if reading the flag
        // or setting the visibility throws.
        val array = context?.obtainStyledAttributes(
            attrs,
            R.styleable.AmountSwitcher
        )
        try {
            isSwitchEditModeEnabled = array?.getBoolean(R.styleable.AmountSwitcher_switchEditModeEnabled, false) ?: false
            initEditableMode()
        } finally {
            array?.recycle()
        }
    }

    /**
     * Initialize edit button. Edit button (referenced above as [binding].[iv_switch_editable_mode])
     * visible only [isSwitchEditModeEnabled] == true and should be hidden in other cases
     */
    private fun initEditableMode() {
        if (isSwitchEditModeEnabled) {
            binding.ivSwitchEditableMode.visibility = View.VISIBLE
            binding.ivSwitchAmount.visibility = View.GONE
        } else {
            binding.ivSwitchEditableMode.visibility = View.GONE
            binding.ivSwitchAmount.visibility = View.VISIBLE
        }
    }

    /**
     * Put currency to primary statement of pointed amount
     */
    private suspend fun insertCurrencyIfNeeded() {
        if (isEnterAmountInCrypto) {
            val amount = amountCryptoLabel
            if (!amount.contains(cryptoCurrency)) {
                setMainText("$amount $cryptoCurrency")
            }
        } else {
            var amount = amountFiatLabel
            val detectCurrency =
                FiatCurrencyManager.getFiatCurrencies()
                    .firstOrNull { amount.contains(it.symbol) }

            // The fiat label still carries a symbol from an earlier fiat currency. That symbol is
            // swapped for the current one and the amount is kept.
            if (!amount.contains(fiatCurrencySymbol) && detectCurrency != null) {
                amount = amount.replace(detectCurrency.symbol, fiatCurrencySymbol)
                setMainText(amount)
            }
        }
    }

    /**
     * Validation method that detect color of main field and push into [viewStateFlow]
     * result of computation from [cryptoAmount] and [fiatAmount]
     */
    internal fun invalidateInputFields() {
        val value = if (isEnterAmountInCrypto) amountCryptoLabel else amountFiatLabel
        val cur = if (isEnterAmountInCrypto) cryptoCurrency else fiatCurrencySymbol
        val amount =
            value.replace(
                cur,
                ""
            ).replace(" ", "")
        val isBlank =
            amount == EMPTY_AMOUNT_PLACEHOLDER || amount.isBlank()
        // The first-zero flag keeps the main colour after the user typed 0, even though the text
        // still equals the placeholder.
        if (!isBlank || isUserEnterFirstZero) {
            binding.tvMainAmount.setTextColor(context.getColor(MAIN_TEXT_COLOR))
            binding.tvSecondAmount.setTextColor(context.getColor(MAIN_TEXT_COLOR))
        } else {
            binding.tvMainAmount.setTextColor(context.getColor(HINT_TEXT_COLOR))
            binding.tvSecondAmount.setTextColor(context.getColor(HINT_TEXT_COLOR))
        }

        _viewStateFlow.value = Pair(
            cryptoAmount,
            fiatAmount
        )
    }

    /**
     * Check statement
     *
     * @return true if amount value on main statement
     * is empty
     */
    internal fun isEnterAmountsIsBlank(): Boolean {
        val enterAmount = binding.tvMainAmount.text.toString().replace(" ", "")
        return enterAmount == EMPTY_AMOUNT_PLACEHOLDER || enterAmount.isBlank()
    }

    /**
     * Updates the second statement text
     */
    @SuppressLint("SetTextI18n")
    internal fun recalculateSecondValues() {
        if (cryptoCurrency.isBlank()) {
            setSecondText("$EMPTY_AMOUNT_PLACEHOLDER $cryptoCurrencyTitle")
            return
        }
        setSecondText(cryptoCurrency)
    }

    /**
     * Replace text of main statement
     *
     * @param text - input value - text
     */
    private fun setMainText(text: String) {
        binding.tvMainAmount.setText(text)
    }

    /**
     * Replace text of second statement
     *
     * @param text - input value - text
     */
    @SuppressLint("SetTextI18n")
    private fun setSecondText(text: String) {
        binding.tvSecondAmount.setText(text)
    }

    private fun switch() {
        // Texts are swapped and the approximate sign is dropped from the former second amount,
        // because it becomes the exact entered value.
        val mainAmount = binding.tvMainAmount.text.toString()
        setMainText(
            binding.tvSecondAmount.text.toString().replace(APPROX_EQUALS, "")
        )
        setSecondText(mainAmount)
        isEnterAmountInCrypto = !isEnterAmountInCrypto

        // Runs after the direction flips, so `currency` already refers to the new main amount.
        amountUiHelper.changeCurrencyLabel(currency, isEnterAmountInCrypto)
    }

    /**
     * Refresh currency labels and input fields
     */
    internal fun updateRate() {
        // The currency lookup and all view changes run on the main thread.
        inWorkerThread {
            Dispatchers.Main.runIn {
                insertCurrencyIfNeeded()

                if (isEnterAmountsIsBlank()) {
                    dropToEmptyDefault()
                }

                amountUiHelper.changeCurrencyLabel(currency, isEnterAmountInCrypto)

                invalidateInputFields()
                recalculateSecondValues()
            }
        }
    }

    /**
     * Hide both [R.id.ivSwitchAmount] and [R.id.ivSwitchEditableMode]
     */
    fun disableSwitchMode() {
        binding.ivSwitchEditableMode.visibility = View.GONE
        binding.ivSwitchAmount.visibility = View.GONE
        isSwitchModeEnabled = false
    }

    /**
     * Hide the error view and show second amount
     */
    fun hideErrorView() {
        binding.tvError.visibility = View.INVISIBLE
        binding.tvSecondAmount.visibility = View.VISIBLE
    }

    /**
     * Delete or add number when button on VirtualKeyboard was clicked:
     * -1 is backspace, -2 is the decimal separator
     */
    fun onInputKey(value: Int) {
        // -1 is backspace. Any other value goes to appendAmount, where -2 is the separator and
        // anything else is a digit.
        val isSuccess = if (value == -1) {
            backspace()
        } else {
            appendAmount(value)
        }
        // Rejected keys change nothing, so nothing is recoloured or republished.
        if (isSuccess) {
            invalidateInputFields()
        }
    }

    @Suppress("MaxLineLength")
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // The view's own state is wrapped in a Bundle with the parent state under TAG_SUPER. A
            // state that is not a Bundle is ignored and nothing is restored.
            super.onRestoreInstanceState(state.getParcelable(TAG_SUPER))
            isEnterAmountInCrypto = state.getBoolean(TAG_DIRECTION)
            savedMainAmount = state.getString(TAG_MAIN).orEmpty()
            savedSecondAmount = state.getString(TAG_SECOND).orEmpty()
            binding.tvMainAmount.setText(savedMainAmount)
            binding.tvSecondAmount.setText(savedSecondAmount)
        }
    }

    /**
     * Save crypto/fiat direction and both amounts
     */
    override fun onSaveInstanceState(): Parcelable =
        Bundle().apply {
            putParcelable(TAG_SUPER, super.onSaveInstanceState())
            putBoolean(TAG_DIRECTION, isEnterAmountInCrypto)
            putString(TAG_MAIN, binding.tvMainAmount.text.toString())
            putString(TAG_SECOND, binding.tvSecondAmount.text.toString())
        }

    fun setCryptoCurrency(currency: String) {
        cryptoCurrency = currency
        updateRate()
    }

    fun setCryptoCurrencyTitle(title: String) {
        cryptoCurrencyTitle = title
    }

    /**
     * Set default crypto amount.
     */
    @SuppressLint("SetTextI18n")
    fun setDefaultAmount(
        cryptoAmount: Double,
        isEnterAmountInCrypto: Boolean = true
    ) {
        this.isEnterAmountInCrypto = isEnterAmountInCrypto

        // The given amount goes to the second label, which is the crypto label only when
        // isEnterAmountInCrypto is false.
        setSecondText("${cryptoAmount.toCryptoAmountString()} $cryptoCurrency")
        recalculateSecondValues()
        invalidateInputFields()
    }

    fun setFiatCurrencySymbol(currencyTitle: String) {
        inWorkerThread {
            val symbol = currencyTitle.symbolByCurrencyTitle()
            fiatCurrencySymbol =
                FiatCurrencyManager.getFiatSymbolsMap()[currencyTitle] ?: symbol
            // a symbol equal to the title gets a trailing space
            if (fiatCurrencySymbol == currencyTitle) {
                fiatCurrencySymbol = "$currencyTitle "
            }

            updateRate()
        }
    }

    /**
     * Set Max fiat amount value for buy crypto flow for all providers
     */
    fun setMaxFiatAmountValueForProviders(maxFiatAmount: Double) {
        maxFiatAmountValue = maxFiatAmount
        // The message is built with the fiat symbol current at call time. A later symbol change
        // does not rebuild it.
        val maxAmountText = fiatCurrencySymbol + maxFiatAmount.toFiatAmountString()
        binding.tvError.apply {
            text = context.getString(R.string.msg_max_fiat_amount, maxAmountText)
        }
    }

    /**
     * Set Minimum fiat amount value for buy crypto flow for all providers
     */
    fun setMinFiatAmountValueForProviders(minFiatAmount: Double) {
        minFiatAmountValue = minFiatAmount
        val minAmountText = fiatCurrencySymbol + minFiatAmount.toFiatAmountString()
        binding.tvError.apply {
            text = context.getString(R.string.msg_pay_minimum, minAmountText)
        }
    }

    /**
     * Show next view with ui stats "error" and hide second amount
     */
    fun showErrorView() {
        // INVISIBLE rather than GONE keeps the second amount's space, so the layout does not shift
        // when the error appears.
        binding.tvError.visibility = View.VISIBLE
        binding.tvSecondAmount.visibility = View.INVISIBLE
    }

    companion object {

        /**
         * These keys link onSaveInstanceState to onRestoreInstanceState and must match in both.
         */
        private const val TAG_SUPER = "super"
        private const val TAG_MAIN = "main"
        private const val TAG_SECOND = "second"
        private const val TAG_DIRECTION = "direction"

        /**
         * Bare number shown when nothing is entered. Callers compare against it after stripping
         * currency and spaces.
         */
        private const val EMPTY_AMOUNT_PLACEHOLDER = "0"

        private val MAIN_TEXT_COLOR = R.color.black_alpha_87
        private val HINT_TEXT_COLOR = R.color.black_alpha_36

        /**
         * The almost-equal sign, added before the derived amount. It is removed before any
         * parsing.
         */
        private const val APPROX_EQUALS: String = "\u2248"
    }
}
