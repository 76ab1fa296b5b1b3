/*
 * Converts an amount typed into one of two linked fields, crypto or fiat, into the other field
 * using an exchange rate, and pushes the texts, labels and hints out through callbacks.
 * handleAmountChanged strips the current label, validates and normalizes the text into
 * typedAmount, then recomputes indicativeAmount and the hints. Input is refused until
 * setCurrenciesLabels or switchCurrencies has set currencyLabel. switchCurrencies flips which side
 * is editable and the rate direction together. getFormattedCryptoAmountInAtomicUnit reads
 * whichever field currently holds the crypto value and scales it to the coin's smallest unit.
 */
package com.dradavia.wallet.model.helper

import com.dradavia.wallet.model.getCoinTypeByCurrencyTitle
import com.dradavia.wallet.model.helper.crypto.eth.convertToWei
import com.dradavia.wallet.model.helper.crypto.eth.getEthPrecisionContext
import com.dradavia.wallet.model.helper.token.toTokenCode
import com.dradavia.wallet.model.util.CoinFamily
import com.dradavia.wallet.model.util.getCoinFamily
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import wallet.core.jni.CoinType
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Helper for cryptocurrency amount logic
 */
class AmountLogicHelper {

    /** Null until the first amount change; empty when the entered amount is blank. */
    var typedAmount: String? = null
        private set

    /**
     * Receives the indicative amount with its label attached, or an empty string when it is
     * cleared.
     */
    var indicativeAmountCallback: ((String) -> Unit)? = null

    var typedAmountCallback: ((String) -> Unit)? = null

    var typedAmountHintCallback: ((String) -> Unit)? = null

    var indicativeHintCallback: ((String) -> Unit)? = null

    /**
     * isCryptoPositionForward is passed the current value of isCryptoAmountEditableNow.
     */
    var currencyLabelCallback: ((label: String, isCryptoPositionForward: Boolean) -> Unit)? = null

    private var fiatCurrencySymbol: String? = null

    private var walletCurrency: String? = null

    private var walletWithAddressesEntity: WalletWithAddressesEntity? = null

    var isCryptoAmountEditableNow = false
        private set

    /**
     * Toggled only together with isCryptoAmountEditableNow, so the two always hold the same value;
     * true multiplies the typed amount by the rate, false divides by it.
     */
    private var reverseRate = false

    private var indicativeAmount: String? = null

    private var currencyLabel: String? = null

    private var exchangeRate: BigDecimal? = null

    fun setExchangeRate(exchangeRate: BigDecimal?) {
        this.exchangeRate = exchangeRate
        // Passing null as the previous amount forces a full recalculation with the new rate, even
        // when the typed amount has not changed.
        updateIndicativeAmount(null)
    }

    /**
     * Strips the currency label from the entered text, validates it and recalculates the
     * indicative amount.
     */
    fun handleAmountChanged(amount: String): Boolean {
        // Typing is rejected until a label exists, so setCurrenciesLabels must be called first.
        val label = currencyLabel ?: return false

        // The label can sit before or after the number depending on which side is editable, so
        // both ends are stripped.
        val trimmedAmount = amount
            .removePrefix(label)
            .removeSuffix(label)

        // Blank text is accepted so the user can clear the field.
        if (trimmedAmount.isNotBlank() && trimmedAmount.toCryptoAmountDoubleOrNull() == null) {
            return false
        }

        // With "." as separator, ".5" becomes "0.5" and "12." becomes "12".
        val newTypedAmount = trimmedAmount
            .addLeadingZeroIfNeed()
            .removeExcessSeparatorIfNeed()
        // The old value lets the calculation skip work when the number itself did not change.
        val oldTypedAmount = typedAmount
        typedAmount = newTypedAmount

        updateIndicativeAmount(oldTypedAmount)

        updateHintCurrencyLabels()

        return true
    }

    fun setCurrenciesLabels(
        walletAddressEntity: WalletWithAddressesEntity?,
        fiatLabel: String
    ) {
        fiatCurrencySymbol = fiatLabel
        // Becomes an empty string when the entity or its currency is missing.
        walletCurrency = walletAddressEntity?.wallet?.currency?.uppercase() ?: ""
        walletWithAddressesEntity = walletAddressEntity
        updateCurrencyLabels()

        // Re-emits the existing typed text with the new label.
        typedAmount?.run { typedAmountCallback?.invoke(combineWithCurrencyLabel()) }
    }

    fun switchCurrencies() {
        isCryptoAmountEditableNow = !isCryptoAmountEditableNow
        reverseRate = !reverseRate

        updateCurrencyLabels()

        // Sends the previous indicative value as the new typed text; typedAmount itself changes
        // only when handleAmountChanged runs.
        indicativeAmount?.run { typedAmountCallback?.invoke(combineWithCurrencyLabel()) }
    }

    /**
     * Bitcoin and XRP families return the plain formatted decimal, ETH is converted to wei, and
     * tokens are scaled by their decimal places; an empty or unparsable amount yields an empty
     * string.
     */
    fun getFormattedCryptoAmountInAtomicUnit(): String{
        var coinType :CoinType? =null

        walletCurrency?.run {
            coinType = getCoinTypeByCurrencyTitle(this.lowercase())
        }

        return when (getCoinFamily(coinType)) {
            CoinFamily.BITCOIN_FAMILY -> getDefaultFormattedCryptoAmount()
            CoinFamily.ETH_FAMILY -> {
                getDefaultFormattedCryptoAmount().toBigDecimalOrNull()?.convertToWei()?.toBigInteger()?.formatToScientificNotation() ?: ""
            }
            CoinFamily.XRP_FAMILY -> getDefaultFormattedCryptoAmount()
            CoinFamily.TOKENS_FAMILY -> {
                walletWithAddressesEntity?.token?.let {
                    // For a token with 6 decimal places, 1.5 becomes 1.5 × 10^6 = 1500000 before
                    // formatting.
                    getDefaultFormattedCryptoAmount().toBigDecimalOrNull(getEthPrecisionContext())?.multiply(BigDecimal(10).pow(it.decimalPlaces))?.toBigInteger()?.formatToScientificNotation(it.decimalPlaces)
                } ?: ""
            }
        }
    }

    private fun getDefaultFormattedCryptoAmount(): String{
        // The crypto value is in the typed field when crypto is editable, otherwise in the
        // indicative field.
        val currentAmount = (if (isCryptoAmountEditableNow) typedAmount else indicativeAmount).orEmpty()
        if (currentAmount.isEmpty()) return currentAmount

        return getUniversalAmountCryptoFormat().run {
            this.format(currentAmount.toCryptoAmountDoubleOrZero())
        }
    }

    private fun String.addLeadingZeroIfNeed(): String {
        val preAmount = this
        val separator = getBlankLocalizedAmountFormat().decimalFormatSymbols.monetaryDecimalSeparator

        return if (preAmount.startsWith(separator)) {
            "0$preAmount"
        } else {
            preAmount
        }
    }

    private fun String.removeExcessSeparatorIfNeed(): String {
        val separator = getBlankLocalizedAmountFormat().decimalFormatSymbols.monetaryDecimalSeparator

        return if (this.endsWith(separator)) {
            // Removes every separator in the text, not only the trailing one.
            this.replace(separator.toString(), "")
        } else {
            this
        }
    }

    private fun updateCurrencyLabels() {
        currencyLabel = getCurrencyLabelString(isCryptoAmountEditableNow).also {
            currencyLabelCallback?.invoke(it, isCryptoAmountEditableNow)
        }
        updateHintCurrencyLabels()
    }

    private fun updateHintCurrencyLabels() {
        // Hints are shown only while the matching field is empty.
        if(!typedAmount.isNullOrBlank()) {
            typedAmountHintCallback?.invoke("")
        } else {
            typedAmountHintCallback?.invoke(getDefaultAmountString(isCryptoAmountEditableNow))
        }

        if(!indicativeAmount.isNullOrBlank()) {
            indicativeHintCallback?.invoke("")
        }else {
            indicativeHintCallback?.invoke(getDefaultAmountString(!isCryptoAmountEditableNow))
        }
    }

    /**
     * Recalculates the amount in the non-editable field.
     * If there is no exchange rate or the typed amount is blank, the indicative amount is cleared.
     * [previousTypedAmount] lets the calculation keep the current indicative amount when the typed
     * amount didn't change numerically.
     */
    private fun updateIndicativeAmount(previousTypedAmount: String?) {
        // Local copies let the nullable mutable properties be smart-cast below.
        val exchangeRate = exchangeRate
        val typedAmount = typedAmount

        if (exchangeRate == null || typedAmount.isNullOrBlank()) {
            indicativeAmount = ""
            indicativeAmountCallback?.invoke("")
            return
        }

        val newIndicativeAmount = calculateIndicativeAmount(typedAmount, exchangeRate, previousTypedAmount)
        indicativeAmount = newIndicativeAmount

        val currencyLabelString = getCurrencyLabelString(!isCryptoAmountEditableNow)
        // When crypto is editable the indicative field shows fiat, so the symbol goes in front;
        // otherwise the crypto code follows the number.
        val indicativeAmountTextWithLabel = if (isCryptoAmountEditableNow) {
            currencyLabelString + newIndicativeAmount
        } else {
            newIndicativeAmount + currencyLabelString
        }

        indicativeAmountCallback?.invoke(indicativeAmountTextWithLabel)
    }

    private fun calculateIndicativeAmount(
        typedAmount: String, exchangeRate: BigDecimal, previousTypedAmount: String?
    ): String {
        val cryptoDecimalFormat = getCryptoAmountFormat()

        val typedAmountDecimal =
            typedAmount.toAmountBigDecimal(cryptoDecimalFormat) ?: BigDecimal.ZERO
        val previousTypedAmountDecimal =
            previousTypedAmount?.toAmountBigDecimal(getCryptoAmountFormat()) ?: BigDecimal.ZERO

        // Returns the cached indicative amount when the value is numerically the same as the
        // previous one and a previous amount existed.
        if (typedAmountDecimal == previousTypedAmountDecimal && previousTypedAmount != null) {
            return indicativeAmount ?: previousTypedAmount
        }

        // Multiplying 0.5 by a rate of 25000 gives 12500; dividing 100 by 25000 gives 0.004,
        // rounded half-even to 17 decimal places.
        val convertedAmountDecimal = if (reverseRate) {
            typedAmountDecimal * (exchangeRate)
        } else {
            typedAmountDecimal.divide(exchangeRate, 17, RoundingMode.HALF_EVEN)
        }

        return if (isCryptoAmountEditableNow) {
            convertedAmountDecimal.toFiatAmountString()
        } else {
            convertedAmountDecimal.toCryptoAmountString()
        }
    }

    private fun getCurrencyLabelString(isCrypto: Boolean): String {
        return if (isCrypto) {
            " ${walletCurrency ?: ""}".toTokenCode()
        } else {
            fiatCurrencySymbol.orEmpty()
        }
    }

    private fun String.combineWithCurrencyLabel(): String {
        val newBlankAmount = this
        currencyLabel?.let { label ->
            return if (newBlankAmount.contains(label)) {
                newBlankAmount
            } else {
                if (isCryptoAmountEditableNow) newBlankAmount + label else label + newBlankAmount
            }
        }
        return newBlankAmount
    }

    /**
     * Builds a zero placeholder with at least 4 fraction digits for crypto, followed by the code,
     * or 2 for fiat, preceded by the symbol.
     */
    private fun getDefaultAmountString(isCryptoFormat: Boolean): String {
        return if (isCryptoFormat) {
            val amountFormat = getCryptoAmountFormat().apply {
                minimumFractionDigits = HINT_CRYPTO_AMOUNT_MIN_FRACTIONS
            }
            "${amountFormat.format(0L)} ${(walletCurrency ?: "").toTokenCode()}"
        } else {
            val amountFormat = getFiatAmountFormat().apply {
                minimumFractionDigits = HINT_FIAT_AMOUNT_MIN_FRACTIONS
            }
            "${fiatCurrencySymbol.orEmpty()}${amountFormat.format(0L)}"
        }
    }

    companion object {
        private const val HINT_FIAT_AMOUNT_MIN_FRACTIONS = 2
        private const val HINT_CRYPTO_AMOUNT_MIN_FRACTIONS = 4
    }

}
