/*
 * Formats and parses money amounts. Factory functions build a new DecimalFormat on each call, and
 * the formats differ only in maximum fraction digits: fiat 2, crypto 8, gas tank 3. The String,
 * Double and BigDecimal extensions go through these factories. Parsing must consume the whole
 * string, or it returns a caller-supplied default. Two further helpers format a BigInteger in
 * scientific notation and check whether typed text has too many decimals.
 */
package com.dradavia.wallet.model.helper

import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.text.ParsePosition
import java.util.Locale

const val SCIENTIFIC_NOTATION_DECIMAL_PLACES_COUNT = 18
const val SCIENTIFIC_NOTATION_DECIMAL_PLACES_PATTERN = "##################"

/**
 * decimalPlaces must be between 0 and 18, because drop rejects a negative count. For example, 2
 * drops 16 of the 18 '#' characters, giving the pattern "0.##E0", so 12345 formats as "1.23e4". A
 * null value keeps all 18 optional digits.
 */
fun BigInteger.formatToScientificNotation(decimalPlaces: Int? = null): String {
    val decimalPlacesPattern =
        decimalPlaces?.let {
            SCIENTIFIC_NOTATION_DECIMAL_PLACES_PATTERN.drop(SCIENTIFIC_NOTATION_DECIMAL_PLACES_COUNT - decimalPlaces)
        }
            ?: SCIENTIFIC_NOTATION_DECIMAL_PLACES_PATTERN
    val numberFormat = DecimalFormat("0.${decimalPlacesPattern}E0", DecimalFormatSymbols.getInstance(Locale.ROOT))
    // The ROOT locale fixes '.' as the separator, and lowercase turns the exponent marker E into
    // e.
    return numberFormat.format(this).lowercase(Locale.ROOT)
}

const val FIAT_MAXIMUM_FRACTION_DIGITS = 2
const val CRYPTO_MAXIMUM_FRACTION_DIGITS = 8
const val ETHEREUM_GAS_TANK_FRACTION_DIGITS = 3

/**
 * Uses the default locale, so separators and grouping follow device settings. isParseBigDecimal
 * makes parse return a BigDecimal, which the `as? BigDecimal` cast in toAmountBigDecimal relies
 * on.
 */
fun getBlankLocalizedAmountFormat() =
    (DecimalFormat.getInstance() as DecimalFormat).apply {
        isGroupingUsed = true
        isParseBigDecimal = true
        roundingMode = RoundingMode.HALF_UP
    }

fun getCryptoAmountFormat(): DecimalFormat = getBlankLocalizedAmountFormat().apply {
    maximumFractionDigits = CRYPTO_MAXIMUM_FRACTION_DIGITS
}

fun getFiatAmountFormat(): DecimalFormat = getBlankLocalizedAmountFormat().apply {
    maximumFractionDigits = FIAT_MAXIMUM_FRACTION_DIGITS
}

fun getGasTankAmountFormat(): DecimalFormat = getBlankLocalizedAmountFormat().apply {
    maximumFractionDigits = ETHEREUM_GAS_TANK_FRACTION_DIGITS
}

/**
 * A fixed '.' separator and no grouping keep this output the same in every locale.
 */
fun getUniversalAmountCryptoFormat(): DecimalFormat = getBlankLocalizedAmountFormat().apply {
    maximumFractionDigits = CRYPTO_MAXIMUM_FRACTION_DIGITS
    isGroupingUsed = false
    decimalFormatSymbols = DecimalFormatSymbols().apply {
        decimalSeparator = '.'
    }
}

fun String.toAmountBigDecimal(
    numberFormat: NumberFormat,
    defaultValue: BigDecimal? = null
): BigDecimal? = when {
    this.isBlank() -> defaultValue
    else -> try {
        // The parse stops at the first character it cannot read. Comparing the stop index with
        // length rejects partial matches: "12abc" parses 12 but stops at index 2, so the default
        // is returned.
        val parsePosition = ParsePosition(0)
        numberFormat.parse(this, parsePosition)
            ?.takeIf { parsePosition.index == length }
            ?.let { it as? BigDecimal }
            ?: defaultValue
    } catch (exception: ParseException) {
        defaultValue
    } catch (exception: NumberFormatException) {
        defaultValue
    }
}

fun String.toAmountDouble(
    numberFormat: NumberFormat,
    defaultValue: Double? = null
): Double? = when {
    this.isBlank() -> defaultValue
    else -> try {
        val parsePosition = ParsePosition(0)
        // Any Number returned by parse is widened to Double, so precision beyond a Double is lost.
        numberFormat.parse(this, parsePosition)
            ?.takeIf { parsePosition.index == length }
            ?.toDouble()
            ?: defaultValue
    } catch (exception: ParseException) {
        defaultValue
    } catch (exception: NumberFormatException) {
        defaultValue
    }
}

fun String.toCryptoAmountDoubleOrNull(): Double? = toAmountDouble(
    numberFormat = getCryptoAmountFormat(),
    defaultValue = null
)

fun String.toCryptoAmountDoubleOrZero(): Double = toAmountDouble(
    numberFormat = getCryptoAmountFormat(),
    defaultValue = 0.0
) ?: 0.0

fun Double.toCryptoAmountString(): String {
    return getCryptoAmountFormat().format(this)
}

fun String.toFiatAmountDoubleOrZero(): Double = toAmountDouble(
    numberFormat = getFiatAmountFormat(),
    defaultValue = 0.0
) ?: 0.0

fun Double.toFiatAmountString(): String {
    return getFiatAmountFormat().format(this)
}

/**
 * toBigDecimalOrNull reads only plain '.' notation, whatever the locale. The value is then
 * formatted for the locale, and text it cannot read shows as zero.
 */
fun String.toCryptoAmountString(): String {
    return getCryptoAmountFormat().format(toBigDecimalOrNull() ?: BigDecimal.ZERO)
}

fun String.toFiatAmountString(): String {
    return getFiatAmountFormat().format(toBigDecimalOrNull() ?: BigDecimal.ZERO)
}

fun BigDecimal.toCryptoAmountString(): String {
    return getCryptoAmountFormat().format(this)
}

fun BigDecimal.toFiatAmountString(): String {
    return getFiatAmountFormat().format(this)
}

/**
 * Returns true only when count is 0, the edit starts after the decimal separator, and the text
 * from the separator to the end is longer than the limit. Example: crypto text "1.123456789" has
 * the separator at index 1, so the length is 11 - 1 = 10, which is above 8. With start 2 and count
 * 0, the result is true.
 */
fun isFractionalPartInvalid(
    s: CharSequence?,
    count: Int,
    start: Int,
    isCryptoEditable: Boolean,
    currencyLabel: String?
): Boolean {
    val separator = DecimalFormatSymbols.getInstance().decimalSeparator
    var str = s ?: ""
    if (str.isBlank() || !str.contains(separator)) return false
    // The blank and separator checks run on the raw text; the currency label and spaces are
    // removed only afterwards, so the separator position is measured in the bare number.
    str = str.toString().replace(currencyLabel ?: "", "").replace(" ", "")

    val maxFractionPartLength = if (isCryptoEditable) CRYPTO_MAXIMUM_FRACTION_DIGITS else FIAT_MAXIMUM_FRACTION_DIGITS
    val separatorPosition = str.indexOf(separator)

    // An edit at or before the separator is never reported as invalid.
    if (start <= separatorPosition) {
        return false
    }
    val fractionalPartLength = str.length - separatorPosition
    if (count != 0 || maxFractionPartLength >= fractionalPartLength) return false
    return true
}

// Property forms of the formats above, as callers use them.
val cryptoAmountFormat: DecimalFormat @JvmName("cryptoAmountFormatValue") get() = getCryptoAmountFormat()

val fiatAmountFormat: DecimalFormat @JvmName("fiatAmountFormatValue") get() = getFiatAmountFormat()
