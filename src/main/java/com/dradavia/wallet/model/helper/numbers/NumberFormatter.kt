/*
 * Turns a numeric string into a label-and-number pair. Values of at least 0.01 are only formatted.
 * Smaller values are multiplied into a scaled unit with a label such as "1K". The DecimalFormat
 * pattern comes from getLocalizedNumberFormatter, based on the value's size.
 */
package com.dradavia.wallet.model.helper.numbers

import com.dradavia.wallet.model.helper.toFiatAmountDoubleOrZero
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.log10

object NumberFormatter {
    fun format(input: String): FormattedResult {
        val value = try {
            input.toDouble()
        } catch (e: NumberFormatException) {
            input.toFiatAmountDoubleOrZero()
        } catch (e: Exception) {
            0.0
        }
        return format(value)
    }

    private fun format(input: Double): FormattedResult {
        // The pattern is chosen from the unscaled input, so a small value keeps eight decimal
        // places even after it is multiplied.
        val formatter: DecimalFormat = getLocalizedNumberFormatter(input)
        val baseValue = formatter.format(input)
        val halfAmount = if (input >= 0.01 || input >= Double.MAX_VALUE) {
            FormattedResult(FormattedLabel(), FormattedBase(baseValue))
        } else {
            // Number of decimal places of a small value picks the scale it is shown in
            val exponent = kotlin.math.ceil(abs(log10(input)))
            var amount = 0.0
            val labelValue = when (exponent) {
                in 3.00..5.99 -> {
                    amount = input * 1_000
                    "1K"
                }

                in 6.00..8.99 -> {
                    amount = input * 1_000_000
                    "1M"
                }

                in 9.00..11.99 -> {
                    amount = input * 1_000_000_000
                    "1G"
                }

                in 12.00..14.99 -> {
                    amount = input * 1_000_000_000_000
                    "1T"
                }

                in 15.00..17.99 -> {
                    amount = input * 1_000_000_000_000_000
                    "1P"
                }

                in 18.00..20.99 -> {
                    amount = input * 1_000_000_000_000_000_000
                    "1E"
                }

                else -> ""
            }
            // Outside the listed ranges the label is empty and amount stays 0.0, so the base shows
            // 0. Zero input ends here, because log10(0) is negative infinity.
            FormattedResult(FormattedLabel(labelValue), FormattedBase(formatter.format(amount)))
        }
        return halfAmount
    }
}
