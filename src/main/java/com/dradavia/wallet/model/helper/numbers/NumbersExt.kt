/*
 * Locale-dependent number helpers: a string reformatter, the default decimal separator, and a
 * DecimalFormat whose decimal places depend on the value's size.
 */
package com.dradavia.wallet.model.helper.numbers

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * Built once on first use, with separators taken from the default format locale.
 */
private val decimalSymbols: DecimalFormatSymbols by lazy {
    DecimalFormatSymbols(Locale.getDefault()).apply {
        decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
        groupingSeparator = DecimalFormatSymbols.getInstance().groupingSeparator
    }
}

private val decimalFormatSymbols
    get() = decimalSymbols

/**
 * Parses through BigDecimal, so no double rounding applies. Any parse or format failure returns
 * the string unchanged.
 */
fun String.formatDependLocale()= try {
    NumberFormat.getNumberInstance(Locale.getDefault()).format(BigDecimal(this))
} catch (e: Exception) {
    this
}

fun getDecimalSeparatorDependLocale(): String = DecimalFormatSymbols.getInstance().decimalSeparator.toString()

/**
 * Values of 1 or more get two decimal places, 0.05 up to 1 get six, and smaller values get eight.
 * NaN fails every comparison and takes the two-place pattern.
 */
fun getLocalizedNumberFormatter(input: Double): DecimalFormat {
    val pattern = when {
        input >= 1 -> "###,###.##"
        input >= 0.05 -> "###,###.######"
        input < 0.05 -> "###,###.########"
        else -> "###,###.##"
    }
    return DecimalFormat(pattern, decimalFormatSymbols)
}
